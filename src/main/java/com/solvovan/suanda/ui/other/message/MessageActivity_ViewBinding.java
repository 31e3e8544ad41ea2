/*
 * Connects MessageActivity's title, back icon, tab layout and pager fields to views in the
 * inflated layout. Clicks on the back area go to onViewClicked through a debouncing listener.
 * unbind clears those fields and the listener. It may run only once, because it clears the
 * activity reference and a second call then throws.
 */
package com.solvovan.suanda.ui.other.message;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;
import com.solvovan.suanda.view.xtablayout.XTabLayout;

public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity activity;

    private View viewTopbarLeft;

    public MessageActivity_ViewBinding(final MessageActivity activity, View source) {

        this.activity = activity;

        activity.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
        activity.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
        activity.xTabLayout = Utils.findRequiredViewAsType(source, R.id.message_XTabLayout, "field 'xTabLayout'", XTabLayout.class);
        activity.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);

        // The back area is kept in a field only so that unbind can detach its listener.
        viewTopbarLeft = Utils.findRequiredView(source, R.id.topbar_left, "method 'onViewClicked'");
        viewTopbarLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        // The local copy lets the activity's fields be cleared after the reference held here has
        // been dropped.
        MessageActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.title = null;
        target.topLeftIV = null;

        target.xTabLayout = null;

        target.viewPager = null;

        viewTopbarLeft.setOnClickListener(null);
        viewTopbarLeft = null;

    }

}
