/*
 * Wires ReturnBondActivity to its layout. The constructor looks up three views into the activity's
 * fields and routes clicks on three others to its onClick, and unbind undoes both. The click views
 * are kept in fields so that unbind can remove their listeners.
 */
package com.solvovan.suanda.ui.bike.returnbond;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class ReturnBondActivity_ViewBinding implements Unbinder {
  private ReturnBondActivity target;

  private View viewTopbarLeft;

  private View viewReturnBt;

  private View viewCallService;

  public ReturnBondActivity_ViewBinding(final ReturnBondActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    target.bikeIv = Utils.findRequiredViewAsType(source, R.id.returnbond_bike_iv, "field 'bikeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
    viewTopbarLeft = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a quick double
    // tap on return_bt does not send two refund requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_bt, "method 'onClick'");
    viewReturnBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_service, "method 'onClick'");
    viewCallService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReturnBondActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topLeftIV = null;
    target.bikeIv = null;

    viewTopbarLeft.setOnClickListener(null);
    viewTopbarLeft = null;
    viewReturnBt.setOnClickListener(null);
    viewReturnBt = null;
    viewCallService.setOnClickListener(null);
    viewCallService = null;
  }
}
