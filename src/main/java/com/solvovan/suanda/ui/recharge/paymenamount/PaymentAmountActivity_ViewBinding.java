/*
 * Connects PaymentAmountActivity's view fields and its click handler to the inflated layout
 * through ButterKnife's Utils. The constructor finds each required id in source, casts it to the
 * field's type and stores it on the target. The pay button, both pay icons and the rule link all
 * send their clicks to onViewClicked. unbind undoes this once, clearing the fields and listeners
 * so the layout no longer refers to the activity.
 */
package com.solvovan.suanda.ui.recharge.paymenamount;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class PaymentAmountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the binding as cleared.
   */
  private PaymentAmountActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View rechargeBtView;
  private View alipayIvView;
  private View wechatIvView;
  private View ruleView;

  public PaymentAmountActivity_ViewBinding(final PaymentAmountActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is not in source or is of another type; the quoted text names the field in
    // that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
    target.payMoneyTv = Utils.findRequiredViewAsType(source, R.id.recharge_pay, "field 'payMoneyTv'", TextView.class);
    target.rechargeTypeTv = Utils.findRequiredViewAsType(source, R.id.recharge_type, "field 'rechargeTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge_bt, "field 'rechargeBt' and method 'onViewClicked'");
    target.rechargeBt = Utils.castView(view, R.id.recharge_bt, "field 'rechargeBt'", Button.class);
    rechargeBtView = view;
    // DebouncingOnClickListener ignores further clicks until its reset, posted to the main thread,
    // has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_alipay_select, "field 'alipayIv' and method 'onViewClicked'");
    target.alipayIv = Utils.castView(view, R.id.recharge_alipay_select, "field 'alipayIv'", ImageView.class);
    alipayIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_wechat_select, "field 'wechatIv' and method 'onViewClicked'");
    target.wechatIv = Utils.castView(view, R.id.recharge_wechat_select, "field 'wechatIv'", ImageView.class);
    wechatIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The rule link has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.recharge_rule, "method 'onViewClicked'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentAmountActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.payMoneyTv = null;
    target.rechargeTypeTv = null;
    target.rechargeBt = null;
    target.alipayIv = null;
    target.wechatIv = null;

    rechargeBtView.setOnClickListener(null);
    rechargeBtView = null;
    alipayIvView.setOnClickListener(null);
    alipayIvView = null;
    wechatIvView.setOnClickListener(null);
    wechatIvView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
  }
}
