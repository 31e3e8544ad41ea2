/*
 * Binds the verification layout's two input fields, its title and its back icon to the activity,
 * and routes taps on the submit button and the back area to its onClick. unbind clears those
 * fields and detaches both listeners. It throws if it is called a second time.
 */
package com.solvovan.suanda.ui.user.authentication;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;
import com.solvovan.suanda.view.DelEditText;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  private View submitView;
  private View topLeftView;

  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; for
    // example, creat_number must be a DelEditText.
    target.creat_name_ET = Utils.findRequiredViewAsType(source, R.id.creat_name, "field 'creat_name_ET'", EditText.class);
    target.creat_number_ET = Utils.findRequiredViewAsType(source, R.id.creat_number, "field 'creat_number_ET'", DelEditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'tvTitle'", TextView.class);
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    // Submit and back are click targets only; their views are kept so unbind can remove the
    // listeners.
    view = Utils.findRequiredView(source, R.id.creat_bt, "method 'onClick'");
    submitView = view;
    // The debouncing listener keeps a rapid double tap on submit from sending two verification
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
    topLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticationActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creat_name_ET = null;
    target.creat_number_ET = null;
    target.tvTitle = null;
    target.topLeftIV = null;

    submitView.setOnClickListener(null);
    submitView = null;
    topLeftView.setOnClickListener(null);
    topLeftView = null;
  }
}
