/*
 * Connects EmergencyContactActivity to its layout with ButterKnife. The constructor looks up each
 * view by id, casts it to the field's type and assigns it to the activity. For three views it also
 * attaches a DebouncingOnClickListener that forwards to the activity's onClick. References to
 * those three views are kept so that unbind can detach their listeners and null every field.
 * unbind may run only once.
 */
package com.solvovan.suanda.auth.emergency;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;
import com.solvovan.suanda.view.DelEditText;

public class EmergencyContactActivity_ViewBinding implements Unbinder {
    private EmergencyContactActivity target;

    /**
     * Held only so that unbind can remove the click listeners from these views.
     */
    private View relationZoneView;
    private View submitView;
    private View backView;

    public EmergencyContactActivity_ViewBinding(EmergencyContactActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout; the quoted text
        // names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
        target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
        target.nameET = Utils.findRequiredViewAsType(source, R.id.emergency_linker_name, "field 'nameET'", DelEditText.class);
        target.mobileET = Utils.findRequiredViewAsType(source, R.id.emergency_linker_mobile, "field 'mobileET'", DelEditText.class);
        target.relationTV = Utils.findRequiredViewAsType(source, R.id.emergency_linker_relationship, "field 'relationTV'", TextView.class);

        View view;
        // The same view fills a field and receives a listener, so it is looked up once and then
        // cast with castView.
        view = Utils.findRequiredView(source, R.id.emergency_linker_relationship_zone, "field 'relationZone' and method 'onClick'");
        target.relationZone = Utils.castView(view, R.id.emergency_linker_relationship_zone, "field 'relationZone'", RelativeLayout.class);
        relationZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.submit_bt, "field 'submitBT' and method 'onClick'");
        target.submitBT = Utils.castView(view, R.id.submit_bt, "field 'submitBT'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // The back area gets a listener but no field, so only the view reference is kept.
        view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }


    @Override
    public void unbind() {
        EmergencyContactActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.title = null;
        target.topLeftIV = null;
        target.nameET = null;
        target.mobileET = null;
        target.relationTV = null;
        target.relationZone = null;
        target.submitBT = null;

        // Removing the listeners ensures these views no longer forward clicks to a cleared
        // activity.
        relationZoneView.setOnClickListener(null);
        relationZoneView = null;

        submitView.setOnClickListener(null);
        submitView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
