/*
 * Binds PositionCarActivity's layout. The constructor finds each required view in source, writes
 * it into one of the activity's fields, and gives six views a debouncing click listener that
 * forwards to onViewClicked. Two of them, position_left_bt and position_bt, are both fields and
 * click targets. References to the six clickable views are kept so unbind can detach their
 * listeners; unbind nulls every bound field and may run only once.
 */
package com.solvovan.suanda.ui.bike_route.position_car;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class PositionCarActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled in unbind; null means the bindings are already cleared.
     */
    private PositionCarActivity activity;
    /**
     * The six clickable views are held only so unbind can remove their listeners.
     */
    private View leftButtonView;
    private View playButtonView;
    private View topbarLeftView;
    private View timeView;
    private View topBackView;
    private View navigationView;

    public PositionCarActivity_ViewBinding(final PositionCarActivity activity, View source) {
        this.activity = activity;
        // Each lookup throws if the id is missing from the layout or the view has another type,
        // and names the field from the description string.
        activity.mapViewContainer = Utils.findRequiredViewAsType(source, R.id.map_view_container, "field 'mapViewContainer'", RelativeLayout.class);
        activity.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
        activity.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
        activity.forBellIv = Utils.findRequiredViewAsType(source, R.id.position_imageview, "field 'forBellIv'", ImageView.class);
        View view;
        // position_left_bt is fetched once and then cast to LinearLayout, so the same view serves
        // as the field leftLL and as the listener target.
        view = Utils.findRequiredView(source, R.id.position_left_bt, "field 'leftLL' and method 'onViewClicked'");
        activity.leftLL = Utils.castView(view, R.id.position_left_bt, "field 'leftLL'", LinearLayout.class);
        leftButtonView = view;
        // Every listener passes the clicked view along, and onViewClicked tells the targets apart
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // The id is spelled postition_bikename_tv and must match the layout resource exactly;
        // positon_car_status below works the same way.
        activity.bikeNameTv = Utils.findRequiredViewAsType(source, R.id.postition_bikename_tv, "field 'bikeNameTv'", TextView.class);
        activity.bikeStatusTv = Utils.findRequiredViewAsType(source, R.id.include_position_status_tv, "field 'bikeStatusTv'", TextView.class);
        activity.bikeSpeedTv = Utils.findRequiredViewAsType(source, R.id.include_position_speed_tv, "field 'bikeSpeedTv'", TextView.class);
        activity.bikeDirectionTv = Utils.findRequiredViewAsType(source, R.id.include_position_direction_tv, "field 'bikeDirectionTv'", TextView.class);
        activity.bikeLocationTv = Utils.findRequiredViewAsType(source, R.id.position_loc, "field 'bikeLocationTv'", TextView.class);
        activity.bikeIv = Utils.findRequiredViewAsType(source, R.id.position_car_iv, "field 'bikeIv'", ImageView.class);
        activity.carStatusRl = Utils.findRequiredViewAsType(source, R.id.positon_car_status, "field 'carStatusRl'", RelativeLayout.class);
        // position_bt works the same way, as the field playIv and a click target.
        view = Utils.findRequiredView(source, R.id.position_bt, "field 'playIv' and method 'onViewClicked'");
        // The cast fails if the layout declares position_bt as anything other than an ImageView.
        activity.playIv = Utils.castView(view, R.id.position_bt, "field 'playIv'", ImageView.class);
        playButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // The lookups from here to progressBar are field-only and attach no listener.
        activity.playLL = Utils.findRequiredViewAsType(source, R.id.position_play_ll, "field 'playLL'", LinearLayout.class);
        activity.buttonLL = Utils.findRequiredViewAsType(source, R.id.position_bt_ll, "field 'buttonLL'", LinearLayout.class);
        activity.topLL = Utils.findRequiredViewAsType(source, R.id.position_top_ll, "field 'topLL'", LinearLayout.class);
        // top_rl is bound here as homeTopBar; ChooseTimeActivity's binding uses the same id for
        // topRl in its own layout.
        activity.homeTopBar = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'homeTopBar'", RelativeLayout.class);
        activity.dataTv = Utils.findRequiredViewAsType(source, R.id.top_data_tv, "field 'dataTv'", TextView.class);
        activity.leftTimeTv = Utils.findRequiredViewAsType(source, R.id.position_left_time, "field 'leftTimeTv'", TextView.class);
        activity.rightTimeTv = Utils.findRequiredViewAsType(source, R.id.position_right_time, "field 'rightTimeTv'", TextView.class);
        activity.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarHorizontal, "field 'progressBar'", ProgressBar.class);
        // topbar_left has no field, only a click listener; the image inside it was bound
        // separately as topLeftIV.
        view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onViewClicked'");
        topbarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // carpostion_time_ll, top_back and postiton_navigation_ll are click targets only, with no
        // activity field.
        view = Utils.findRequiredView(source, R.id.carpostion_time_ll, "method 'onViewClicked'");
        timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.top_back, "method 'onViewClicked'");
        topBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.postiton_navigation_ll, "method 'onViewClicked'");
        navigationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PositionCarActivity target = activity;
        // A second call throws, because the first call set activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        // Clearing the fields drops the activity's references to views from this layout.
        target.mapViewContainer = null;
        target.title = null;
        target.topLeftIV = null;
        target.forBellIv = null;
        target.leftLL = null;
        target.bikeNameTv = null;
        target.bikeStatusTv = null;
        target.bikeSpeedTv = null;
        target.bikeDirectionTv = null;
        target.bikeLocationTv = null;
        target.bikeIv = null;
        target.carStatusRl = null;
        target.playIv = null;
        target.playLL = null;
        target.buttonLL = null;
        target.topLL = null;
        target.homeTopBar = null;
        target.dataTv = null;
        target.leftTimeTv = null;
        target.rightTimeTv = null;
        target.progressBar = null;

        // Listeners capture the activity, so each one is removed before the stored view reference
        // is cleared.
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        playButtonView.setOnClickListener(null);
        playButtonView = null;
        topbarLeftView.setOnClickListener(null);
        topbarLeftView = null;
        timeView.setOnClickListener(null);
        timeView = null;
        topBackView.setOnClickListener(null);
        topBackView = null;
        navigationView.setOnClickListener(null);
        navigationView = null;
    }
}
