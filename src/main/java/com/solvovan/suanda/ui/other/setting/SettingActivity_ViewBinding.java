/*
 * Butter Knife style binding that fills SettingActivity's version, title and back-icon fields from
 * the layout. It also routes clicks on the back button, sign-out, feedback, clear-cache, agreement
 * and privacy rows to the activity's single onClick, which switches on the view id. unbind
 * releases everything once, and calling it again throws.
 */
package com.solvovan.suanda.ui.other.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class SettingActivity_ViewBinding implements Unbinder
{
    private SettingActivity target;

    public SettingActivity_ViewBinding(SettingActivity target, View source)
    {
        this.target = target;

        // Each required lookup throws if the id is missing or has the wrong type, and names the
        // field in the error message.
        target.versionTV = Utils.findRequiredViewAsType(source, R.id.setting_version_tv, "field 'versionTV'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
        target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
        // The view is kept in a field so unbind can remove its listener. The same is done for each
        // clickable row below.
        viewtopbar_left = view;
        // The debouncing wrapper ignores rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // Sign-out gets its own listener instance, but it ends in the same onClick as every other
        // row.
        view = Utils.findRequiredView(source, R.id.setting_signout, "method 'onClick'");
        viewsetting_signout = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // Feedback row, bound the same way as the rows around it.
        view = Utils.findRequiredView(source, R.id.setting_feedback_ll, "method 'onClick'");
        viewsetting_feedback_ll = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The clear-cache row leads to cache measuring and clearing in the activity.
        view = Utils.findRequiredView(source, R.id.setting_clearcache_ll, "method 'onClick'");
        viewsetting_clearcache_ll = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The agreement and privacy rows both open web pages from the activity.
        view = Utils.findRequiredView(source, R.id.setting_agreement_ll, "method 'onClick'");
        viewsetting_agreement_ll = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_privacy_ll, "method 'onClick'");
        viewsetting_privacy_ll = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later unbind hits the guard above.
        this.target = null;

        target.versionTV = null;
        target.title = null;
        target.topLeftIV = null;

        // Every listener is detached and its view reference is dropped, so the views no longer
        // reach back into the activity.
        viewtopbar_left.setOnClickListener(null);
        viewtopbar_left = null;
        viewsetting_signout.setOnClickListener(null);
        viewsetting_signout = null;
        viewsetting_feedback_ll.setOnClickListener(null);
        viewsetting_feedback_ll = null;
        viewsetting_clearcache_ll.setOnClickListener(null);
        viewsetting_clearcache_ll = null;
        viewsetting_agreement_ll.setOnClickListener(null);
        viewsetting_agreement_ll = null;
        viewsetting_privacy_ll.setOnClickListener(null);
        viewsetting_privacy_ll = null;
    }

    private View viewtopbar_left;
    private View viewsetting_signout;
    private View viewsetting_feedback_ll;
    private View viewsetting_clearcache_ll;
    private View viewsetting_agreement_ll;
    private View viewsetting_privacy_ll;
}
