/*
 * Connects a CallRescueActivity to the views of its layout. The constructor looks up each required
 * view by id and stores it in the activity's fields. It also hooks five clickable views to the
 * activity's onClick through debouncing listeners. Those five views are kept in this object's own
 * fields so that unbind can detach them later. unbind nulls the activity's view fields and removes
 * every listener. It can succeed once; a second call throws because target is already null.
 */
package com.solvovan.suanda.ui.callrescue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class CallRescueActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind; a null value here means the bindings are already
   * released.
   */
  private CallRescueActivity target;

  /**
   * Views that carry click listeners, stored so unbind can set each listener back to null.
   */
  private View callButtonView;
  private View topbarLeftView;
  private View voicePlayView;
  private View bottomLayoutView;
  private View deleteVoiceView;

  /**
   * The description strings passed to Utils name the bound field or method and are used only in
   * the exception thrown when an id is missing from source or has the wrong type.
   */
  public CallRescueActivity_ViewBinding(final CallRescueActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.callrescue_recyclerView, "field 'imageRecyclerView'", RecyclerView.class);
    target.serviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.callrescue_select_recyclerView, "field 'serviceRecyclerView'", RecyclerView.class);
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.callrescue_time_tv, "field 'timeTV'", TextView.class);
    // This view is both stored in callBt and given a click listener, so it is looked up
    // once and cast afterwards.
    view = Utils.findRequiredView(source, R.id.callrescue_call_bt, "field 'callBt' and method 'onClick'");
    target.callBt = Utils.castView(view, R.id.callrescue_call_bt, "field 'callBt'", TextView.class);
    callButtonView = view;
    // All five listeners forward to the same target.onClick, so the activity tells the views apart
    // by the clicked view's id. Each listener keeps a reference to target through the final
    // parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.locationTV = Utils.findRequiredViewAsType(source, R.id.callrescue_loc_tv, "field 'locationTV'", TextView.class);
    target.voiceTimeTv = Utils.findRequiredViewAsType(source, R.id.include_voice_time, "field 'voiceTimeTv'", TextView.class);
    target.voiceLL = Utils.findRequiredViewAsType(source, R.id.include_voice_ll, "field 'voiceLL'", LinearLayout.class);
    target.voiceTv = Utils.findRequiredViewAsType(source, R.id.callrescue_voice, "field 'voiceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
    topbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_voice_paly, "method 'onClick'");
    voicePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_bottom_ll, "method 'onClick'");
    bottomLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_deleate_voice, "method 'onClick'");
    deleteVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the rest of the method can still
    // reach the activity.
    CallRescueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imageRecyclerView = null;
    target.serviceRecyclerView = null;
    target.topLeftIV = null;
    target.timeTV = null;
    target.callBt = null;
    target.locationTV = null;
    target.voiceTimeTv = null;
    target.voiceLL = null;
    target.voiceTv = null;

    // Removing the listeners drops the anonymous classes that hold target, so these views no
    // longer reference the activity.
    callButtonView.setOnClickListener(null);
    callButtonView = null;
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    voicePlayView.setOnClickListener(null);
    voicePlayView = null;
    bottomLayoutView.setOnClickListener(null);
    bottomLayoutView = null;
    deleteVoiceView.setOnClickListener(null);
    deleteVoiceView = null;
  }
}
