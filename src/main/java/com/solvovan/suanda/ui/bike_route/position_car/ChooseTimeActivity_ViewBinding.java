/*
 * Connects ChooseTimeActivity's layout to its fields and its click handler. The constructor finds
 * each required view in source, writes the text and image views into the activity's
 * package-private fields, and gives five views a debouncing listener that forwards to
 * onViewClicked. It keeps its own references to those five views so that unbind can detach their
 * listeners; unbind also clears the activity fields and may run only once.
 */
package com.solvovan.suanda.ui.bike_route.position_car;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class ChooseTimeActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private ChooseTimeActivity activity;
    /**
     * These five references exist only so unbind can remove the listeners.
     */
    private View topbarLeftView;
    private View dataView;
    private View afterTimeView;
    private View beforeTimeView;
    private View confirmView;

    public ChooseTimeActivity_ViewBinding(final ChooseTimeActivity activity, View source) {
        this.activity = activity;
        // Butter Knife's required lookups throw if the id is missing or the view has another type,
        // and put the quoted description in the message.
        activity.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
        View view;
        // choosetime_data is both the field dataTv and a click target, so it is looked up once,
        // cast for the field, and then given the listener.
        view = Utils.findRequiredView(source, R.id.choosetime_data, "field 'dataTv' and method 'onViewClicked'");
        activity.dataTv = Utils.castView(view, R.id.choosetime_data, "field 'dataTv'", TextView.class);
        dataView = view;
        // The debouncing listener drops clicks that come in quick succession, so a double tap does
        // not open two pickers or finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.choosetime_time_after, "field 'afterTimeTv' and method 'onViewClicked'");
        activity.afterTimeTv = Utils.castView(view, R.id.choosetime_time_after, "field 'afterTimeTv'", TextView.class);
        afterTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.choosetime_time_befor, "field 'beforeTimeTv' and method 'onViewClicked'");
        activity.beforeTimeTv = Utils.castView(view, R.id.choosetime_time_befor, "field 'beforeTimeTv'", TextView.class);
        beforeTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // The image topbar_left_iv is only bound as a field; clicks are taken on the separate
        // topbar_left view below.
        activity.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onViewClicked'");
        topbarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // The confirm button has no field, only a listener, and it is reached through its id in
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.choosetime_bt, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseTimeActivity target = activity;
        // A second call throws, because the first call set activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.topRl = null;
        target.dataTv = null;
        target.afterTimeTv = null;
        target.beforeTimeTv = null;
        target.topLeftIV = null;

        // Each listener is an anonymous class that captures the activity, so it is removed before
        // the view reference is dropped.
        dataView.setOnClickListener(null);
        dataView = null;
        afterTimeView.setOnClickListener(null);
        afterTimeView = null;
        beforeTimeView.setOnClickListener(null);
        beforeTimeView = null;
        topbarLeftView.setOnClickListener(null);
        topbarLeftView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
