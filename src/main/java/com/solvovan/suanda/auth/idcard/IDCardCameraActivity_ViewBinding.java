/*
 * Binds the activity's top bar, step tabs and zoom views from the inflated layout into its
 * package-visible fields by id, and fails if a view is missing or has the wrong type. unbind
 * clears those fields again.
 */
package com.solvovan.suanda.auth.idcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class IDCardCameraActivity_ViewBinding implements Unbinder {
  private IDCardCameraActivity target;

  /**
   * Every lookup is required, so a layout that lacks any of these eight ids fails here rather than
   * leaving a null field.
   */
  public IDCardCameraActivity_ViewBinding(IDCardCameraActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    target.tab_step1 = Utils.findRequiredViewAsType(source, R.id.tab_step1, "field 'tab_step1'", LinearLayout.class);
    target.tab_step2 = Utils.findRequiredViewAsType(source, R.id.tab_step2, "field 'tab_step2'", LinearLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.zoomSeekBar, "field 'seekBar'", SeekBar.class);
    target.zoomLayout = Utils.findRequiredViewAsType(source, R.id.zoomLayout, "field 'zoomLayout'", RelativeLayout.class);
    target.zoomInView = Utils.findRequiredViewAsType(source, R.id.zoomIn, "field 'zoomInView'", ImageView.class);
    target.zoomOutView = Utils.findRequiredViewAsType(source, R.id.zoomOut, "field 'zoomOutView'", ImageView.class);
  }

  @Override
  public void unbind() {
    IDCardCameraActivity target = this.target;
    // A second unbind throws because the first one cleared target; nulling the fields drops this
    // class's references to the activity's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topLeftIV = null;
    target.tab_step1 = null;
    target.tab_step2 = null;
    target.seekBar = null;
    target.zoomLayout = null;
    target.zoomInView = null;
    target.zoomOutView = null;
  }
}
