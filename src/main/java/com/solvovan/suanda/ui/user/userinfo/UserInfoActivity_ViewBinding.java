/*
 * Connects UserInfoActivity's view fields and click handler to its inflated layout. The
 * constructor looks up each required view in source, assigns it to the activity's fields, and
 * routes clicks on five views to UserInfoActivity.onClick. The views that carry listeners are kept
 * in fields. unbind reverses all of this, clearing the activity's fields and detaching those
 * listeners, and it can succeed only once per binding.
 */
package com.solvovan.suanda.ui.user.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    private View certificationView;
    private View avatarView;
    private View avatarZoneView;
    private View backView;
    private View qrcodeView;

    /**
     * findRequiredView and findRequiredViewAsType throw when the id is missing from source or the
     * view has the wrong type, so a layout mismatch fails here rather than later as a null field.
     */
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        // Reused for each clickable view in turn; each one is copied into its own field before the
        // next lookup overwrites it.
        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
        target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
        target.goCertIV = Utils.findRequiredViewAsType(source, R.id.userinfo_gocert_iv, "field 'goCertIV'", ImageView.class);
        target.goCertStatusTV = Utils.findRequiredViewAsType(source, R.id.userinfo_gocret_tv, "field 'goCertStatusTV'", TextView.class);
        target.goQRCodeIV = Utils.findRequiredViewAsType(source, R.id.userinfo_goqrcode_iv, "field 'goQRCodeIV'", ImageView.class);
        // ivUserAvatar is both the headIV field and a click source, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.ivUserAvatar, "field 'headIV' and method 'onClick'");
        target.headIV = Utils.castView(view, R.id.ivUserAvatar, "field 'headIV'", ImageView.class);
        avatarView = view;
        // The debouncing listener drops a click that arrives while a previous one is still
        // pending, so a quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.certStatusIV = Utils.findRequiredViewAsType(source, R.id.userinfo_certstatus_iv, "field 'certStatusIV'", ImageView.class);
        target.nameTV = Utils.findRequiredViewAsType(source, R.id.userinfo_name_tv, "field 'nameTV'", TextView.class);
        target.birthdayTV = Utils.findRequiredViewAsType(source, R.id.userinfo_birthday_tv, "field 'birthdayTV'", TextView.class);
        target.phoneTV = Utils.findRequiredViewAsType(source, R.id.userinfo_phone_tv, "field 'phoneTV'", TextView.class);
        // This lookup and the ones after it only attach listeners; no activity field holds these
        // views.
        view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.certification_ll, "method 'onClick'");
        certificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_avatar_zone, "method 'onClick'");
        avatarZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qrcode_ll, "method 'onClick'");
        qrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second call finds target already null and throws, because the first call clears it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means the activity no longer holds its views once it is unbound.
        target.title = null;
        target.topLeftIV = null;
        target.goCertIV = null;
        target.goCertStatusTV = null;
        target.goQRCodeIV = null;
        target.headIV = null;
        target.certStatusIV = null;
        target.nameTV = null;
        target.birthdayTV = null;
        target.phoneTV = null;

        // Removing each listener drops the view's reference to the anonymous listener, which holds
        // the activity.
        avatarView.setOnClickListener(null);
        avatarView = null;
        backView.setOnClickListener(null);
        backView = null;
        certificationView.setOnClickListener(null);
        certificationView = null;
        avatarZoneView.setOnClickListener(null);
        avatarZoneView = null;
        qrcodeView.setOnClickListener(null);
        qrcodeView = null;
    }
}
