/*
 * Binds FeedbackActivity to its layout. The constructor fills five view fields by id and routes
 * clicks on feedback_commit and topbar_left through debouncing listeners to onViewClicked. The two
 * clicked views are kept here so unbind can remove their listeners. unbind also nulls the
 * activity's fields and throws if it is called again.
 */
package com.solvovan.suanda.ui.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View topbarLeftView;
  private View commitView;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    target.inputET = Utils.findRequiredViewAsType(source, R.id.feedback_input_et, "field 'inputET'", EditText.class);
    target.surplusTV = Utils.findRequiredViewAsType(source, R.id.feedback_surplus_tv, "field 'surplusTV'", TextView.class);
    // The submit button is looked up once as a plain View, cast to Button for commitBT, and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.feedback_commit, "field 'commitBT' and method 'onViewClicked'");
    target.commitBT = Utils.castView(view, R.id.feedback_commit, "field 'commitBT'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onViewClicked'");
    topbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topLeftIV = null;
    target.inputET = null;
    target.surplusTV = null;
    target.commitBT = null;

    // Clearing the listeners drops the anonymous classes that hold target, so the views stop
    // referencing the activity.
    commitView.setOnClickListener(null);
    commitView = null;
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
  }
}
