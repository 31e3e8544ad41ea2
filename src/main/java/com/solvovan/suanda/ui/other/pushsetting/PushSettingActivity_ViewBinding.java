/*
 * Generated view binding for the push settings screen. It fills the title, back icon and list
 * fields from the layout, and sends clicks on the back area to onViewClicked, which closes the
 * screen. unbind clears those fields and detaches the click listener.
 */
package com.solvovan.suanda.ui.other.pushsetting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class PushSettingActivity_ViewBinding implements Unbinder {
    private PushSettingActivity target;

    private View topbarLeftView;

    public PushSettingActivity_ViewBinding(final PushSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the layout lacks the view, so a missing id fails as soon as the
        // screen is built.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'titleTv'", TextView.class);
        target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pushsetting_recyclerview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onViewClicked'");
        topbarLeftView = view;
        // The debouncing listener drops a click that follows another too closely, so a double tap
        // cannot run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PushSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.topLeftIV = null;
        target.recyclerView = null;

        topbarLeftView.setOnClickListener(null);
        topbarLeftView = null;
    }
}
