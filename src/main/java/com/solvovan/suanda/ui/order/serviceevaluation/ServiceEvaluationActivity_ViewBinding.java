/*
 * Connects the evaluation activity to its layout: the constructor looks up each required view by
 * id, assigns it to the matching activity field and wires the confirm button and the top-left back
 * area to the activity's onClick. unbind reverses this, nulling every field and detaching both
 * click listeners, and may be called only once.
 */
package com.solvovan.suanda.ui.order.serviceevaluation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;
import com.solvovan.suanda.view.starView;

public class ServiceEvaluationActivity_ViewBinding implements Unbinder {
  private ServiceEvaluationActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View confirmView;

  private View topbarLeftView;

  public ServiceEvaluationActivity_ViewBinding(final ServiceEvaluationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type, so the layout must contain all of these ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    target.headIV = Utils.findRequiredViewAsType(source, R.id.serviceevaluation_headiv, "field 'headIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.serviceevaluation_name, "field 'nameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.serviceevaluation_confirm, "field 'confirmBt' and method 'onClick'");
    target.confirmBt = Utils.castView(view, R.id.serviceevaluation_confirm, "field 'confirmBt'", Button.class);
    confirmView = view;
    // Clicks pass through a debouncing listener, so a quick burst of taps reaches onClick once
    // instead of submitting repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.appraiseView = Utils.findRequiredViewAsType(source, R.id.appraise_num_sv, "field 'appraiseView'", starView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.appraise_time_sv, "field 'timeView'", starView.class);
    target.serviceTv = Utils.findRequiredViewAsType(source, R.id.serviceevaluation_servicename_tv, "field 'serviceTv'", TextView.class);
    target.appraiseTimeTv = Utils.findRequiredViewAsType(source, R.id.appraise_time_tv, "field 'appraiseTimeTv'", TextView.class);
    target.appraiseNumTv = Utils.findRequiredViewAsType(source, R.id.appraise_num_tv, "field 'appraiseNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
    topbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceEvaluationActivity target = this.target;
    // A second unbind call throws instead of doing nothing, because target is set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topLeftIV = null;
    target.headIV = null;
    target.nameTV = null;
    target.confirmBt = null;
    target.appraiseView = null;
    target.timeView = null;
    target.serviceTv = null;
    target.appraiseTimeTv = null;
    target.appraiseNumTv = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
  }
}
