/*
 * Connects ShareActivity to its layout. The constructor finds each view by id in source, fills the
 * activity's view fields and routes clicks on the top bar's left and right items and on the share
 * button to onViewClicked. The three clickable views are kept here so unbind can detach their
 * listeners and drop every reference, after which the binding is spent.
 */
package com.solvovan.suanda.ui.other.share;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private ShareActivity target;

  /**
   * Kept only so unbind can remove the listener set in the constructor.
   */
  private View viewTopbarRightTv;

  private View viewTopbarLeft;

  private View viewShareBt;

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has another type, so layout and fields must stay in step.
    target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
    // One lookup serves both the rightTV field and the click listener; castView checks its type.
    view = Utils.findRequiredView(source, R.id.topbar_right_tv, "field 'rightTV' and method 'onViewClicked'");
    target.rightTV = Utils.castView(view, R.id.topbar_right_tv, "field 'rightTV'", TextView.class);
    viewTopbarRightTv = view;
    // The debouncing listener drops further clicks until the main thread runs its next posted
    // task, so a double tap does not open the rules page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onViewClicked'");
    viewTopbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_bt, "method 'onViewClicked'");
    viewShareBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rightTV = null;
    target.topLeftIV = null;
    target.webView = null;

    // Removing the listeners releases the anonymous classes that hold the activity through target.
    viewTopbarRightTv.setOnClickListener(null);
    viewTopbarRightTv = null;
    viewTopbarLeft.setOnClickListener(null);
    viewTopbarLeft = null;
    viewShareBt.setOnClickListener(null);
    viewShareBt = null;
  }
}
