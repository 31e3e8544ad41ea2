/*
 * Wires views from an inflated layout into an OrderPendingActivity's fields, sends clicks on four
 * views to its onViewClicked method, and undoes all of this on unbind. The constructor looks up
 * each view by resource id through Utils, which fails if a view is missing or has the wrong type.
 * The four clickable views are also kept in fields of this class so that unbind can detach their
 * listeners. unbind may run only once after construction, because it clears the target reference
 * first and a second call then throws.
 */
package com.solvovan.suanda.ui.orderpending;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.solvovan.suanda.R;

public class OrderPendingActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled. It is null after unbind, which is how a repeated
     * unbind is detected.
     */
    private OrderPendingActivity target;

    private View viewTopbarLeft;
    private View viewOngoingorderCancel;
    private View viewHomeRefreshIv2;
    private View viewHomeRefreshIv4;

    public OrderPendingActivity_ViewBinding(final OrderPendingActivity target, View source) {

        this.target = target;

        // Each lookup passes a description string that appears in the failure message when the id
        // is absent or the view has another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
        target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);

        target.textureMapView = Utils.findRequiredViewAsType(source, R.id.mTexturemap, "field 'textureMapView'", TextureMapView.class);

        target.headIV = Utils.findRequiredViewAsType(source, R.id.incluide_headiv, "field 'headIV'", ImageView.class);
        target.nameTV = Utils.findRequiredViewAsType(source, R.id.ongoing_name_tv, "field 'nameTV'", TextView.class);
        target.scoreTV = Utils.findRequiredViewAsType(source, R.id.ongoing_score_tv, "field 'scoreTV'", TextView.class);
        target.waitingIncludeLL = Utils.findRequiredViewAsType(source, R.id.watting_order_ll, "field 'waitingIncludeLL'", LinearLayout.class);
        target.ongoingIncludeLl = Utils.findRequiredViewAsType(source, R.id.ongoing_ll, "field 'ongoingIncludeLl'", LinearLayout.class);
        target.serviceNameTV = Utils.findRequiredViewAsType(source, R.id.service_type, "field 'serviceNameTV'", TextView.class);
        target.serviceTimeTV = Utils.findRequiredViewAsType(source, R.id.service_time, "field 'serviceTimeTV'", TextView.class);
        target.serviceLocationTV = Utils.findRequiredViewAsType(source, R.id.service_location, "field 'serviceLocationTV'", TextView.class);
        target.serviceTypeTV = Utils.findRequiredViewAsType(source, R.id.watting_order_type_tv, "field 'serviceTypeTV'", TextView.class);

        // Clickable views are found without a type cast and stored here so unbind can remove their
        // listeners. All four pass the clicked view to the same handler.
        viewTopbarLeft = Utils.findRequiredView(source, R.id.topbar_left, "method 'onViewClicked'");
        // DebouncingOnClickListener suppresses clicks that follow each other in quick succession,
        // so a rapid double tap reaches onViewClicked once.
        viewTopbarLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewOngoingorderCancel = Utils.findRequiredView(source, R.id.ongoingorder_cancel, "method 'onViewClicked'");
        viewOngoingorderCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewHomeRefreshIv2 = Utils.findRequiredView(source, R.id.home_refresh_iv2, "method 'onViewClicked'");
        viewHomeRefreshIv2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewHomeRefreshIv4 = Utils.findRequiredView(source, R.id.home_refresh_iv4, "method 'onViewClicked'");
        viewHomeRefreshIv4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        // The activity is copied into a local before the field is cleared, so the statements below
        // can still reach it.
        OrderPendingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these fields drops the activity's references to the view tree.
        target.title = null;
        target.topLeftIV = null;

        target.textureMapView = null;

        target.headIV = null;
        target.nameTV = null;
        target.scoreTV = null;
        target.waitingIncludeLL = null;
        target.ongoingIncludeLl = null;
        target.serviceNameTV = null;
        target.serviceTimeTV = null;
        target.serviceLocationTV = null;
        target.serviceTypeTV = null;

        // Each listener is removed before its field is dropped, so the view no longer holds a
        // handler that refers to the activity.
        viewTopbarLeft.setOnClickListener(null);
        viewTopbarLeft = null;

        viewOngoingorderCancel.setOnClickListener(null);
        viewOngoingorderCancel = null;

        viewHomeRefreshIv2.setOnClickListener(null);
        viewHomeRefreshIv2 = null;

        viewHomeRefreshIv4.setOnClickListener(null);
        viewHomeRefreshIv4 = null;

    }

}
