/*
 * Connects an UnpaidOrderActivity to its layout. The constructor finds each required view under
 * source by id, casts it and stores it in the activity's fields, then sends clicks on three views
 * to the activity's single onClick. Those three views are also kept here so that unbind can detach
 * their listeners. unbind clears the activity's fields and listeners and may run only once; a
 * second call throws.
 */
package com.solvovan.suanda.ui.order.unpaidorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class UnpaidOrderActivity_ViewBinding implements Unbinder {
  private UnpaidOrderActivity target;

  /**
   * Held only so unbind can remove the click listener; the two fields below serve the same
   * purpose.
   */
  private View topbarLeftView;

  private View payButtonView;

  private View includeServiceView;

  public UnpaidOrderActivity_ViewBinding(final UnpaidOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing, so a layout without any of these views fails here and not later with a null.
    target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    target.goodRecyclerView = Utils.findRequiredViewAsType(source, R.id.cancelorder_recyclerview, "field 'goodRecyclerView'", RecyclerView.class);
    target.serviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_recyclerview, "field 'serviceRecyclerView'", RecyclerView.class);
    target.unpayOrderID = Utils.findRequiredViewAsType(source, R.id.unpay_orderid, "field 'unpayOrderID'", TextView.class);
    target.unpayOrderTime = Utils.findRequiredViewAsType(source, R.id.unpay_ordertime, "field 'unpayOrderTime'", TextView.class);
    target.unpayOrderAddress = Utils.findRequiredViewAsType(source, R.id.unpay_orderadress, "field 'unpayOrderAddress'", TextView.class);
    target.unpayOrderEmployee = Utils.findRequiredViewAsType(source, R.id.unpay_orderageter, "field 'unpayOrderEmployee'", TextView.class);
    target.unpayOrderServiceBikeNum = Utils.findRequiredViewAsType(source, R.id.unpay_order_servicebike, "field 'unpayOrderServiceBikeNum'", TextView.class);
    target.unpayOrderMoney = Utils.findRequiredViewAsType(source, R.id.unpay_order_money, "field 'unpayOrderMoney'", TextView.class);
    target.unpayOrderStatus = Utils.findRequiredViewAsType(source, R.id.unpay_order_status, "field 'unpayOrderStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
    topbarLeftView = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself on
    // the main thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views forward to the same onClick, which has to tell them apart by the id of
        // v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.unpay_order_bt, "method 'onClick'");
    payButtonView = view;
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
    UnpaidOrderActivity target = this.target;
    // target is nulled before the fields are cleared, so this check trips on any later call to
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topLeftIV = null;
    target.goodRecyclerView = null;
    target.serviceRecyclerView = null;
    target.unpayOrderID = null;
    target.unpayOrderTime = null;
    target.unpayOrderAddress = null;
    target.unpayOrderEmployee = null;
    target.unpayOrderServiceBikeNum = null;
    target.unpayOrderMoney = null;
    target.unpayOrderStatus = null;

    // Removing the listeners drops the anonymous classes' captured reference to target, so these
    // views no longer keep the activity reachable.
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    includeServiceView.setOnClickListener(null);
    includeServiceView = null;
  }
}
