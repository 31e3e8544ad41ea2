/*
 * Connects GetlocationActivity to its layout. It looks up the title, back-arrow and address views
 * into the activity's fields and routes clicks on the back, confirm and refresh views to
 * onViewClicked, which tells them apart by view id. The three click views are kept so that unbind
 * can detach their listeners. unbind clears everything and may run only once; a second call throws
 * IllegalStateException.
 */
package com.solvovan.suanda.ui.getlocation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class GetlocationActivity_ViewBinding implements Unbinder {
  private GetlocationActivity target;

  private View topbarLeftView;

  private View confirmView;

  private View refreshView;

  public GetlocationActivity_ViewBinding(final GetlocationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.getlocation_loc, "field 'locationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onViewClicked'");
    topbarLeftView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that follows another before the main
    // thread's queue runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.getlocation_bt, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.getlocation_refresh, "method 'onViewClicked'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GetlocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topLeftIV = null;
    target.locationTv = null;

    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
