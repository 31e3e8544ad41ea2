/*
 * Connects LoginActivity's fields and click handling to views in the given source hierarchy. The
 * constructor looks up each required view by id and casts it into the matching field. For the five
 * clickable views it installs a debouncing listener that forwards to target.onClick. References to
 * those views are kept so unbind can detach their listeners. unbind nulls the activity's fields
 * and may run only once.
 */
package com.solvovan.suanda.ui.user.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it becomes null after unbind, which marks the binding as cleared.
     */
    private LoginActivity target;

    /**
     * These references are kept only so unbind can remove the listener from each clickable view.
     */
    private View getCodeView;
    private View loginView;
    private View agreementView;
    private View privacyPolicyView;
    private View topLeftView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, and the description string names the field in that error.
        target.logcodeET = Utils.findRequiredViewAsType(source, R.id.log_code_et, "field 'logcodeET'", EditText.class);
        target.logPhoneET = Utils.findRequiredViewAsType(source, R.id.log_phone_et, "field 'logPhoneET'", EditText.class);
        // This view is both a field and a click source, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.log_getCode, "field 'getCodeTV' and method 'onClick'");
        target.getCodeTV = Utils.castView(view, R.id.log_getCode, "field 'getCodeTV'", TextView.class);
        getCodeView = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so
        // a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.log_bt, "field 'loginBT' and method 'onClick'");
        target.loginBT = Utils.castView(view, R.id.log_bt, "field 'loginBT'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The agreement, privacy and back views are bound for clicks only and have no field on the
        // activity.
        view = Utils.findRequiredView(source, R.id.login_agreement_tv, "method 'onClick'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_privacy_policy_agreement_tv, "method 'onClick'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
        topLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call fails fast instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logcodeET = null;
        target.logPhoneET = null;
        target.getCodeTV = null;
        target.topLeftIV = null;
        target.loginBT = null;

        // Removing each listener drops the anonymous listener's reference to the activity.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
        topLeftView.setOnClickListener(null);
        topLeftView = null;
    }
}
