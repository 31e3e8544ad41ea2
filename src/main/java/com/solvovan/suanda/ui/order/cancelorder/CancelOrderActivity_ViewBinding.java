/*
 * Binds the cancel-order layout to CancelOrderActivity. The constructor finds each required view
 * by id, casts it and assigns it to the matching activity field. It attaches debouncing click
 * listeners to the cancel button and the top bar's left area, and both listeners forward to
 * onViewClicked. unbind reverses all of this, and it can run only once.
 */
package com.solvovan.suanda.ui.order.cancelorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class CancelOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where a null value marks the bindings as already released.
   */
  private CancelOrderActivity target;

  private View viewCancelButton;

  private View viewTopbarLeft;

  /**
   * Each required lookup throws if the id is missing from the layout or the view has another type,
   * and the description string names the field in that error.
   */
  public CancelOrderActivity_ViewBinding(final CancelOrderActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cancelorder_recyclerview, "field 'recyclerView'", RecyclerView.class);
    // The cancel button is both a field and a click target, so it is looked up once and also kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.cancelorder_bt, "field 'cancelButton' and method 'onViewClicked'");
    target.cancelButton = Utils.castView(view, R.id.cancelorder_bt, "field 'cancelButton'", Button.class);
    viewCancelButton = view;
    // The debouncing listener drops clicks that come in quick succession; onViewClicked then tells
    // the two targets apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    target.cancelOrderID = Utils.findRequiredViewAsType(source, R.id.cancelorder_ordernum_tv, "field 'cancelOrderID'", TextView.class);
    target.cancelOrderTime = Utils.findRequiredViewAsType(source, R.id.cancelorder_cancletime_tv, "field 'cancelOrderTime'", TextView.class);
    target.cancelOrderServiceLoc = Utils.findRequiredViewAsType(source, R.id.cancelorder_servicecontent_tv, "field 'cancelOrderServiceLoc'", TextView.class);
    target.cancelOrderBikeNum = Utils.findRequiredViewAsType(source, R.id.cancelorder_bikenum_tv, "field 'cancelOrderBikeNum'", TextView.class);
    target.reasonLengthTV = Utils.findRequiredViewAsType(source, R.id.feedback_surplus_tv, "field 'reasonLengthTV'", TextView.class);
    target.cancelReason = Utils.findRequiredViewAsType(source, R.id.cancel_order_reson_et, "field 'cancelReason'", EditText.class);
    // The top bar's left area has no field and is kept only so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onViewClicked'");
    viewTopbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CancelOrderActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.cancelButton = null;
    target.topLeftIV = null;
    target.cancelOrderID = null;
    target.cancelOrderTime = null;
    target.cancelOrderServiceLoc = null;
    target.cancelOrderBikeNum = null;
    target.reasonLengthTV = null;
    target.cancelReason = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;
    viewTopbarLeft.setOnClickListener(null);
    viewTopbarLeft = null;
  }
}
