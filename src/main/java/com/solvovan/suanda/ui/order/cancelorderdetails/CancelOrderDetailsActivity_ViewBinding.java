/*
 * Connects CancelOrderDetailsActivity's annotated fields and click handler to views in the
 * inflated layout, and later undoes that. The constructor finds each view by id and assigns it
 * straight into the activity's fields. It then gives the two clickable views debounced listeners
 * that both forward to the activity's single onClick. unbind releases everything, and it may run
 * only once.
 */
package com.solvovan.suanda.ui.order.cancelorderdetails;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class CancelOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields. Becoming null marks this binding as released.
   */
  private CancelOrderDetailsActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View topbarLeftView;

  private View includeServiceView;

  public CancelOrderDetailsActivity_ViewBinding(final CancelOrderDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cancelorder_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.orderID = Utils.findRequiredViewAsType(source, R.id.cancelorder_id, "field 'orderID'", TextView.class);
    target.orderCancelTime = Utils.findRequiredViewAsType(source, R.id.cancelorder_time, "field 'orderCancelTime'", TextView.class);
    target.orderCancelLoc = Utils.findRequiredViewAsType(source, R.id.cancelorder_loc, "field 'orderCancelLoc'", TextView.class);
    target.orderCancelPerson = Utils.findRequiredViewAsType(source, R.id.cancelorder_preson, "field 'orderCancelPerson'", TextView.class);
    target.repairBikeNum = Utils.findRequiredViewAsType(source, R.id.cancelorder_repair_bikenum, "field 'repairBikeNum'", TextView.class);
    target.orderCancelReason = Utils.findRequiredViewAsType(source, R.id.cancelorder_reason, "field 'orderCancelReason'", TextView.class);
    target.orderCancelMoney = Utils.findRequiredViewAsType(source, R.id.cancelorder_money, "field 'orderCancelMoney'", TextView.class);
    target.orderCancelStatus = Utils.findRequiredViewAsType(source, R.id.cancelorder_status, "field 'orderCancelStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
    topbarLeftView = view;
    // Both listeners route to the same onClick, which tells them apart by view id. The debouncing
    // wrapper drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.includde_service, "method 'onClick'");
    includeServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CancelOrderDetailsActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topLeftIV = null;
    target.recyclerView = null;
    target.orderID = null;
    target.orderCancelTime = null;
    target.orderCancelLoc = null;
    target.orderCancelPerson = null;
    target.repairBikeNum = null;
    target.orderCancelReason = null;
    target.orderCancelMoney = null;
    target.orderCancelStatus = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    includeServiceView.setOnClickListener(null);
    includeServiceView = null;
  }
}
