/*
 * Binds BindVehicleActivity's views from a layout root and undoes that binding. The constructor
 * looks up each required view by id and casts it into the activity's fields. It then sets
 * debouncing click listeners on the bind button, the top-bar back area and the call area, each
 * calling target.onClick. unbind clears those fields and listeners, and the three clicked views
 * are kept only until then.
 */
package com.solvovan.suanda.ui.bike.bindvehicle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class BindVehicleActivity_ViewBinding implements Unbinder {
  private BindVehicleActivity target;

  /**
   * Kept so unbind can remove listeners; the top-bar and call views have no activity field of
   * their own.
   */
  private View bindButtonView;

  private View topbarLeftView;

  private View callView;

  public BindVehicleActivity_ViewBinding(final BindVehicleActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    target.bindNumTV = Utils.findRequiredViewAsType(source, R.id.bindvechicel_num, "field 'bindNumTV'", EditText.class);
    target.bikeNumTV = Utils.findRequiredViewAsType(source, R.id.bindbike_bikenum_tv, "field 'bikeNumTV'", TextView.class);
    // The description string is used in the error raised when the view is missing;
    // findRequiredView throws rather than returning null.
    view = Utils.findRequiredView(source, R.id.bindvehicle_bind_bt, "field 'bindBT' and method 'onClick'");
    target.bindBT = Utils.castView(view, R.id.bindvehicle_bind_bt, "field 'bindBT'", Button.class);
    bindButtonView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely, so a quick double tap on
    // bind reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.qrcodeIV = Utils.findRequiredViewAsType(source, R.id.bindvehicle_qrcode_iv, "field 'qrcodeIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
    topbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_ll, "method 'onClick'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindVehicleActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topLeftIV = null;
    target.bindNumTV = null;
    target.bikeNumTV = null;
    target.bindBT = null;
    target.qrcodeIV = null;

    bindButtonView.setOnClickListener(null);
    bindButtonView = null;
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
