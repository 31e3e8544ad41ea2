/*
 * Binds the theft-report layout's views to the activity's fields and routes clicks on five views
 * to its single onClick method, which switches on the view id. The constructor looks up each
 * required view in the source view and attaches a debouncing listener. unbind reverses this: it
 * nulls the activity's fields and detaches every listener. The views that carry listeners are kept
 * in this object so unbind can reach them, and unbind may run only once.
 */
package com.solvovan.suanda.ui.report.report_the_theft;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class ReportTheTheftActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ReportTheTheftActivity target;

  private View bikeTheftView;
  private View batteryTheftView;
  private View topLeftView;
  private View submitView;
  private View locationView;

  public ReportTheTheftActivity_ViewBinding(final ReportTheTheftActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'titleTv'", TextView.class);
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.report_et, "field 'editText'", EditText.class);
    target.lastTv = Utils.findRequiredViewAsType(source, R.id.report_last_tv, "field 'lastTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.report_location, "field 'locationTv'", TextView.class);
    // The two theft-type panels are both fields and click targets, so each view is found once,
    // cast into the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.report_biketheft_ll, "field 'bikeTheftLL' and method 'onClick'");
    target.bikeTheftLL = Utils.castView(view, R.id.report_biketheft_ll, "field 'bikeTheftLL'", LinearLayout.class);
    bikeTheftView = view;
    // The debouncing listener guards against rapid repeat taps, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_batterytheft_ll, "field 'batteryTheftLL' and method 'onClick'");
    target.batteryTheftLL = Utils.castView(view, R.id.report_batterytheft_ll, "field 'batteryTheftLL'", LinearLayout.class);
    batteryTheftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Back, submit and the location picker are click targets only, so no activity field is
    // assigned for them.
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
    topLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_bt, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_getlocation, "method 'onClick'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReportTheTheftActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so any later unbind call sees null and fails.
    this.target = null;

    target.titleTv = null;
    target.topLeftIV = null;
    target.editText = null;
    target.lastTv = null;
    target.locationTv = null;
    target.bikeTheftLL = null;
    target.batteryTheftLL = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity after unbinding.
    bikeTheftView.setOnClickListener(null);
    bikeTheftView = null;
    batteryTheftView.setOnClickListener(null);
    batteryTheftView = null;
    topLeftView.setOnClickListener(null);
    topLeftView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    locationView.setOnClickListener(null);
    locationView = null;
  }
}
