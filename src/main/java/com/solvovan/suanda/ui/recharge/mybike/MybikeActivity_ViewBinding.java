/*
 * Connects MybikeActivity to its layout. The constructor finds eight views for the activity's
 * fields and wires six clickable views to onClick: the agreement icon, the back arrow, the pay
 * button, both pay method rows and the agreement link. Only the agreement icon is both a field and
 * a click source; the pay rows are not fields, and the activity reaches them through findViewById.
 * unbind clears the fields, detaches the six listeners and makes the binding unusable.
 */
package com.solvovan.suanda.ui.recharge.mybike;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class MybikeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private MybikeActivity target;

  /**
   * These six view fields exist so unbind can remove the listeners set in the constructor.
   */
  private View viewTopbarLeft;

  private View viewAgreementIv;

  private View viewAlipayLl;

  private View viewPaymentBt;

  private View viewWeachLl;

  private View viewAgreementTv;

  public MybikeActivity_ViewBinding(final MybikeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    target.bikeNumTV = Utils.findRequiredViewAsType(source, R.id.mybike_bikenum, "field 'bikeNumTV'", TextView.class);
    target.nextPayTV = Utils.findRequiredViewAsType(source, R.id.mybike_nextpay, "field 'nextPayTV'", TextView.class);
    target.costTV = Utils.findRequiredViewAsType(source, R.id.mybike_cost, "field 'costTV'", TextView.class);
    target.nextDateTV = Utils.findRequiredViewAsType(source, R.id.mybike_nextdata, "field 'nextDateTV'", TextView.class);
    // One lookup feeds both the agreementIV field and its click listener.
    view = Utils.findRequiredView(source, R.id.mybike_agreement_iv, "field 'agreementIV' and method 'onClick'");
    target.agreementIV = Utils.castView(view, R.id.mybike_agreement_iv, "field 'agreementIV'", ImageView.class);
    viewAgreementIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.carIV = Utils.findRequiredViewAsType(source, R.id.cariv, "field 'carIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
    viewTopbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mybike_payment_bt, "method 'onClick'");
    viewPaymentBt = view;
    // The debouncing listener drops further clicks until the main thread runs its next posted
    // task, so a quick double tap on the pay button does not send two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both pay rows get a listener, but switchPayType disables the selected row, so only the other
    // row delivers clicks.
    view = Utils.findRequiredView(source, R.id.mybike_alipay_ll, "method 'onClick'");
    viewAlipayLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mybike_weach_ll, "method 'onClick'");
    viewWeachLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mybike_agreement_tv, "method 'onClick'");
    viewAgreementTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MybikeActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the activity no longer holds the views.
    target.title = null;
    target.topLeftIV = null;
    target.bikeNumTV = null;
    target.nextPayTV = null;
    target.costTV = null;
    target.nextDateTV = null;
    target.agreementIV = null;
    target.carIV = null;

    // Removing the listeners releases the anonymous classes that hold the activity through target.
    viewAgreementIv.setOnClickListener(null);
    viewAgreementIv = null;
    viewTopbarLeft.setOnClickListener(null);
    viewTopbarLeft = null;
    viewPaymentBt.setOnClickListener(null);
    viewPaymentBt = null;
    viewAlipayLl.setOnClickListener(null);
    viewAlipayLl = null;
    viewWeachLl.setOnClickListener(null);
    viewWeachLl = null;
    viewAgreementTv.setOnClickListener(null);
    viewAgreementTv = null;
  }
}
