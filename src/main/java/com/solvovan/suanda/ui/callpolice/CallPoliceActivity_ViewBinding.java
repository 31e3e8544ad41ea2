/*
 * Connects CallPoliceActivity's view fields and its back-button click to the inflated layout, and
 * undoes both on unbind. The constructor looks up the title, back icon and list by id, failing if
 * one is missing or has the wrong type. It then routes clicks on topbar_left through a debouncing
 * listener to the activity's onClick. unbind may run only once.
 */
package com.solvovan.suanda.ui.callpolice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class CallPoliceActivity_ViewBinding implements Unbinder {
  private CallPoliceActivity activity;

  private View topLeftClickListenerView;

  public CallPoliceActivity_ViewBinding(CallPoliceActivity target, View source) {
    this.activity = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'titleTv'", TextView.class);
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.callpolice_recyclerview, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
    topLeftClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallPoliceActivity target = this.activity;
    // A second unbind finds activity already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.titleTv = null;
    target.topLeftIV = null;
    target.recyclerView = null;

    // The listener is removed so the view no longer holds a path back to the activity.
    topLeftClickListenerView.setOnClickListener(null);
    topLeftClickListenerView = null;

  }
}
