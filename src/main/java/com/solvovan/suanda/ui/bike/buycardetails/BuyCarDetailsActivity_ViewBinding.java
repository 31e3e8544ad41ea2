/*
 * Connects BuyCarDetailsActivity's view fields and clicks to the layout passed as source. The
 * constructor looks up each required id, casts it to the field's type, and routes clicks on the
 * pay button, the top-left back area and the choose-type view to onViewClicked through debouncing
 * listeners. unbind undoes this only once: it nulls the fields and detaches the listeners, and a
 * second call throws IllegalStateException.
 */
package com.solvovan.suanda.ui.bike.buycardetails;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class BuyCarDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and its null state marks the bindings as cleared.
   */
  private BuyCarDetailsActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View rechargeView;

  private View topbarLeftView;

  private View chooseTypeView;

  public BuyCarDetailsActivity_ViewBinding(final BuyCarDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.carIV = Utils.findRequiredViewAsType(source, R.id.cardetails_image, "field 'carIV'", ImageView.class);
    target.carNameTV = Utils.findRequiredViewAsType(source, R.id.cardetails_carname, "field 'carNameTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.cardetails_content, "field 'contentTV'", TextView.class);
    target.priceTV = Utils.findRequiredViewAsType(source, R.id.cardetails_money, "field 'priceTV'", TextView.class);
    target.foregiftTV = Utils.findRequiredViewAsType(source, R.id.cardetails_foregift, "field 'foregiftTV'", TextView.class);
    target.payMoneyTV = Utils.findRequiredViewAsType(source, R.id.cardetails_pay_money, "field 'payMoneyTV'", TextView.class);
    target.payTypeTV = Utils.findRequiredViewAsType(source, R.id.cardetails_pay_type_tv, "field 'payTypeTV'", TextView.class);
    // rechargeBT is both a field and a click source, so it is found as a plain View first and then
    // cast to Button.
    view = Utils.findRequiredView(source, R.id.cardetails_recharge_bt, "field 'rechargeBT' and method 'onViewClicked'");
    target.rechargeBT = Utils.castView(view, R.id.cardetails_recharge_bt, "field 'rechargeBT'", Button.class);
    rechargeView = view;
    // The debouncing listener ignores a tap that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back area is bound only for clicks, and the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onViewClicked'");
    topbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardetails_chosoe_type, "method 'onViewClicked'");
    chooseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuyCarDetailsActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topLeftIV = null;
    target.webView = null;
    target.carIV = null;
    target.carNameTV = null;
    target.contentTV = null;
    target.priceTV = null;
    target.foregiftTV = null;
    target.payMoneyTV = null;
    target.payTypeTV = null;
    target.rechargeBT = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    chooseTypeView.setOnClickListener(null);
    chooseTypeView = null;
  }
}
