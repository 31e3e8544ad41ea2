/*
 * Connects ReportSuccessActivity to the views of a source layout and later disconnects it. The
 * constructor stores the title TextView and back ImageView in the activity's fields and routes
 * clicks on the top-bar back area and the success button to target.onClick. unbind clears all of
 * these and may run only once.
 */
package com.solvovan.suanda.ui.report.report_success;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class ReportSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a non-null value means the bindings are still live.
   */
  private ReportSuccessActivity target;

  /**
   * The clickable view is held here so unbind can remove its listener.
   */
  private View topbarLeftView;

  private View reportSuccessButton;

  public ReportSuccessActivity_ViewBinding(final ReportSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type, and the
    // quoted field name appears in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'titleTv'", TextView.class);
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
    topbarLeftView = view;
    // A DebouncingOnClickListener drops a click that arrives while the previous one is still being
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_success_bt, "method 'onClick'");
    reportSuccessButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReportSuccessActivity target = this.target;
    // A second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.topLeftIV = null;

    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    reportSuccessButton.setOnClickListener(null);
    reportSuccessButton = null;
  }
}
