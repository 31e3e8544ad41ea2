/*
 * Connects HomeActivity to its layout. The constructor finds each required view by id, stores 23
 * of them in the activity's fields and sends clicks from 15 views to the activity's single onClick
 * method, which tells them apart by view id. Three views are both stored and clickable, so these
 * counts overlap. Every clickable view is also kept in a private field of this binding so that
 * unbind can remove its listener. unbind clears the activity's fields and those listeners and may
 * be called once; the target is nulled first, so a repeat call throws.
 */
package com.solvovan.suanda.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;
import com.solvovan.suanda.view.starView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
   */
  private HomeActivity target;

  /**
   * The View fields from here down keep the 15 clickable views for unbind; only three of them, the
   * appointment-time row and the two select tabs, are also stored on the activity.
   */
  private View appointmentTimeView;

  private View selectLeftView;

  private View selectRightView;

  private View topbarLeftView;

  private View nowLocationView;

  private View nowButtonView;

  private View ongoingCallView;

  private View cancelOrderView;

  private View callServiceView;

  private View arrivedView;

  private View ongoingCancelView;

  private View ongoingOrderCallView;

  private View refreshView2;

  private View refreshView4;

  private View refreshView;

  /**
   * Every lookup searches source, so the layout must already be in place; a missing id or a view
   * of another type throws at once instead of leaving a null field.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the lookup fails.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'titleTv'", TextView.class);
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    target.appointmentTV = Utils.findRequiredViewAsType(source, R.id.include_home_appointment_time_tv, "field 'appointmentTV'", TextView.class);
    target.homeNowLocTV = Utils.findRequiredViewAsType(source, R.id.include_home_now_loc_tv, "field 'homeNowLocTV'", TextView.class);
    // Found once as a plain View and then cast to LinearLayout for the field; the same object also
    // gets the click listener, so the field and the click source are one view.
    view = Utils.findRequiredView(source, R.id.include_home_appointment_time_ll, "field 'homeTimePickerLL' and method 'onClick'");
    target.homeTimePickerLL = Utils.castView(view, R.id.include_home_appointment_time_ll, "field 'homeTimePickerLL'", LinearLayout.class);
    appointmentTimeView = view;
    // Each listener captures target, which must be final for the anonymous class to use it; unbind
    // removes the listener, which stops further calls into the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.homeTabFrameLayout = Utils.findRequiredViewAsType(source, R.id.include_home_tab_fl, "field 'homeTabFrameLayout'", RelativeLayout.class);
    target.centerIV = Utils.findRequiredViewAsType(source, R.id.cencer_iv, "field 'centerIV'", ImageView.class);
    target.repairHeadIV = Utils.findRequiredViewAsType(source, R.id.incluide_headiv, "field 'repairHeadIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.ongoing_name_tv, "field 'nameTV'", TextView.class);
    target.scoreTV = Utils.findRequiredViewAsType(source, R.id.ongoing_score_tv, "field 'scoreTV'", TextView.class);
    target.waitingIncludeLL = Utils.findRequiredViewAsType(source, R.id.watting_order_ll, "field 'waitingIncludeLL'", LinearLayout.class);
    target.ongoingIncludeLl = Utils.findRequiredViewAsType(source, R.id.ongoing_ll, "field 'ongoingIncludeLl'", LinearLayout.class);
    target.serviceNameTV = Utils.findRequiredViewAsType(source, R.id.service_type, "field 'serviceNameTV'", TextView.class);
    target.serviceTimeTV = Utils.findRequiredViewAsType(source, R.id.service_time, "field 'serviceTimeTV'", TextView.class);
    target.serviceLocationTV = Utils.findRequiredViewAsType(source, R.id.service_location, "field 'serviceLocationTV'", TextView.class);
    target.serviceTypeTV = Utils.findRequiredViewAsType(source, R.id.watting_order_type_tv, "field 'serviceTypeTV'", TextView.class);
    target.scoreStarView = Utils.findRequiredViewAsType(source, R.id.ongoing_score_view, "field 'scoreStarView'", starView.class);
    target.bottomFl = Utils.findRequiredViewAsType(source, R.id.include_home_now_fl, "field 'bottomFl'", FrameLayout.class);
    target.rescueLL = Utils.findRequiredViewAsType(source, R.id.include_rescue_ll, "field 'rescueLL'", LinearLayout.class);
    // Same pattern as the appointment-time row: the left and right select tabs are stored as
    // TextViews and also forward their clicks.
    view = Utils.findRequiredView(source, R.id.include_home_select_left_tv, "field 'homeSelectLeftTv' and method 'onClick'");
    target.homeSelectLeftTv = Utils.castView(view, R.id.include_home_select_left_tv, "field 'homeSelectLeftTv'", TextView.class);
    selectLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_home_select_right_tv, "field 'homeSelectRightTv' and method 'onClick'");
    target.homeSelectRightTv = Utils.castView(view, R.id.include_home_select_right_tv, "field 'homeSelectRightTv'", TextView.class);
    selectRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The map container and the call-rescue frame are looked up as layouts only and get no
    // listener.
    target.mapViewContainer = Utils.findRequiredViewAsType(source, R.id.map_view_container, "field 'mapViewContainer'", RelativeLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.include_callrescue, "field 'frameLayout'", FrameLayout.class);
    // From here on the bindings are click-only: the view is not written to any activity field, so
    // the activity can react to these ids in onClick but cannot reach the views through this
    // binding.
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
    topbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_home_now_loc_ll, "method 'onClick'");
    nowLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_home_now_bt, "method 'onClick'");
    nowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ongoing_call, "method 'onClick'");
    ongoingCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.watting_cancelorder_tv, "method 'onClick'");
    cancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.watting_callservice_tv, "method 'onClick'");
    callServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ongoing_arrived, "method 'onClick'");
    arrivedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ongoingorder_cancel, "method 'onClick'");
    ongoingCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ongoingorder_call, "method 'onClick'");
    ongoingOrderCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Three refresh images, home_refresh_iv2, home_refresh_iv4 and home_refresh_iv, are bound with
    // the same listener type and forward to the same onClick; they differ only by id.
    view = Utils.findRequiredView(source, R.id.home_refresh_iv2, "method 'onClick'");
    refreshView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_refresh_iv4, "method 'onClick'");
    refreshView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_refresh_iv, "method 'onClick'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor: it first clears the activity's fields, then removes each stored
   * click listener and drops the reference to its view.
   */
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Checked before anything is touched, so a second call fails at once instead of calling
    // setOnClickListener on the View fields nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that reads any of these fields gets null.
    target.titleTv = null;
    target.topLeftIV = null;
    target.appointmentTV = null;
    target.homeNowLocTV = null;
    target.homeTimePickerLL = null;
    target.homeTabFrameLayout = null;
    target.centerIV = null;
    target.repairHeadIV = null;
    target.nameTV = null;
    target.scoreTV = null;
    target.waitingIncludeLL = null;
    target.ongoingIncludeLl = null;
    target.serviceNameTV = null;
    target.serviceTimeTV = null;
    target.serviceLocationTV = null;
    target.serviceTypeTV = null;
    target.scoreStarView = null;
    target.bottomFl = null;
    target.rescueLL = null;
    target.homeSelectLeftTv = null;
    target.homeSelectRightTv = null;
    target.mapViewContainer = null;
    target.frameLayout = null;

    // Each listener holds the activity it was bound to; removing it stops clicks on these views
    // from reaching onClick after unbind.
    appointmentTimeView.setOnClickListener(null);
    appointmentTimeView = null;
    selectLeftView.setOnClickListener(null);
    selectLeftView = null;
    selectRightView.setOnClickListener(null);
    selectRightView = null;
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    nowLocationView.setOnClickListener(null);
    nowLocationView = null;
    nowButtonView.setOnClickListener(null);
    nowButtonView = null;
    ongoingCallView.setOnClickListener(null);
    ongoingCallView = null;
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    callServiceView.setOnClickListener(null);
    callServiceView = null;
    arrivedView.setOnClickListener(null);
    arrivedView = null;
    ongoingCancelView.setOnClickListener(null);
    ongoingCancelView = null;
    ongoingOrderCallView.setOnClickListener(null);
    ongoingOrderCallView = null;
    refreshView2.setOnClickListener(null);
    refreshView2 = null;
    refreshView4.setOnClickListener(null);
    refreshView4 = null;
    // Each pair of lines touches only its own view, so the order in which the 15 click views are
    // released does not matter.
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
