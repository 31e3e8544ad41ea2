/*
 * Runs the rescue-ordering home screen. On the first resume it asks for location permission once.
 * If granted, it starts the map SDK, a location listener and a Baidu map whose centre is
 * reverse-geocoded into the pickup address that new orders carry. The HomePresenter reports back
 * driver info, saved places, nearby repair bikes and the running order through the IHomeView
 * callbacks, and showRunningOrder switches the screen between the ordering panel and the waiting
 * or ongoing order panels. CountDownTimer fields refresh text inside map info windows every
 * second, while a minute-based location timer keeps polling the running order and nearby bikes.
 * Fields such as driver, currentLatLng, orderStartLatLng, bikeLat and bikeLng carry state between
 * these asynchronous callbacks.
 */
package com.solvovan.suanda.ui.home;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cdel.dlpermison.permison.listener.PermissionListener;
import com.cdel.dlpermison.permison.util.PermissionUtils;
import com.cdel.framework.base.utils.DialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.solvovan.bucuo.tools.ContextHolder;
import com.solvovan.bucuo.tools.StringUtils;
import com.solvovan.suanda.R;
import com.solvovan.suanda.auth.util.AuthUtils;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.base.BaseEvent;
import com.solvovan.suanda.bean.BundleBean;
import com.solvovan.suanda.bean.CommonParas;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.DriverPlace;
import com.solvovan.suanda.bean.OrderInfo;
import com.solvovan.suanda.bean.ReapairBikeList;
import com.solvovan.suanda.bean.RepairBikeLocation;
import com.solvovan.suanda.bean.RunningOrder;
import com.solvovan.suanda.location.BaiduLocation;
import com.solvovan.suanda.ui.bike.bindvehicle.BindVehicleActivity;
import com.solvovan.suanda.ui.bike.rentorbuycar.RentOrBuyCarActivity;
import com.solvovan.suanda.ui.bike.returnbond.ReturnBondActivity;
import com.solvovan.suanda.ui.callrescue.CallRescueActivity;
import com.solvovan.suanda.ui.order.cancelorder.CancelOrderActivity;
import com.solvovan.suanda.ui.order.cancelorderdetails.CancelOrderDetailsActivity;
import com.solvovan.suanda.ui.order.serviceevaluation.ServiceEvaluationActivity;
import com.solvovan.suanda.ui.orderpending.OrderPendingActivity;
import com.solvovan.suanda.ui.recharge.paymenamount.PaymentAmountActivity;
import com.solvovan.suanda.ui.recharge.renew_rent_service.RenewRentOrServiceActivity;
import com.solvovan.suanda.ui.user.login.LoginActivity;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.DrivingRouteOverlay;
import com.solvovan.suanda.util.MapUtils;
import com.solvovan.suanda.util.MyUtils;
import com.solvovan.suanda.util.Remember;
import com.solvovan.suanda.util.TimeUtils;
import com.solvovan.suanda.util.ToastUtils;
import com.solvovan.suanda.util.WeakHandler;
import com.solvovan.suanda.view.starView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Serves as the result listener for both geocoding and suggestion search, and as the view that
 * HomePresenter calls back into with driver, order, bike and place data.
 */
public class HomeActivity extends BaseActivity<HomePresenter> implements OnGetGeoCoderResultListener, OnGetSuggestionResultListener,
        IHomeView {

    TextView titleTv;
    ImageView topLeftIV;
    RelativeLayout mapViewContainer;
    ImageView centerIV;
    FrameLayout bottomFl;
    LinearLayout rescueLL;
    TextView homeSelectLeftTv;
    TextView homeSelectRightTv;
    TextView homeNowLocTV;
    RelativeLayout homeTabFrameLayout;
    FrameLayout frameLayout;
    LinearLayout homeTimePickerLL;

    ImageView repairHeadIV;
    TextView nameTV;
    TextView serviceNameTV;
    TextView scoreTV;
    starView scoreStarView;
    /**
     * 未接单
     */
    LinearLayout waitingIncludeLL;
    TextView serviceTypeTV;
    /**
     * 进行中
     */
    LinearLayout ongoingIncludeLl;
    TextView serviceLocationTV;
    TextView serviceTimeTV;
    TextView waitingTimeTV;

    TimePickerView timePicker;
    OptionsPickerView optionsPicker;

    /**
     * orderId, arrangeTime and employeePhone are copied from the last order passed to
     * saveOrderInfo. They are later read by the cancel dialog, the call button, onPaySuccess and
     * the service timer's auto-finish.
     */
    private int orderId;
    private String arrivingTime;
    private String arrangeTime;
    private String employeePhone;

    /**
     * cancelAllTimers stops arrivalTimer, waitTimer, pendingTimer and serviceTimer. locationTimer
     * is stopped only in onDestroy, so order polling keeps running while order panels change.
     */
    private CountDownTimer arrivalTimer;
    private CountDownTimer waitTimer;
    private CountDownTimer pendingTimer;
    private CountDownTimer serviceTimer;
    private CountDownTimer locationTimer;

    private BaiduMap baiduMap;
    /**
     * Target of the map after a pan or zoom finishes; it is sent straight to reverse geocoding.
     */
    private LatLng mapCenter;

    /**
     * Repair bike coordinates kept as strings from showBikeLocation. The arrival timer parses them
     * each tick, and the route listener uses them for the info window and repair-point marker.
     */
    private String bikeLat;
    private String bikeLng;

    private WeakHandler handler;
    /**
     * Set by showArrivedTimeInfoWindow. The service timer writes elapsed time into it only when it
     * is non-null.
     */
    private TextView waitingCountTV;

    TextView appointmentTV;

    /**
     * Pickup fields copied into the BundleBean by createRescueOrder. They are filled by a
     * reverse-geocode result, a picked suggestion or a picked saved place, and the last of these
     * to run wins.
     */
    private String locationName;
    private String locationDesc;
    private String locationLat;
    private String locationLng;
    /**
     * Rebuilt on every location fix and pushed to the map's my-location layer once baiduMap
     * exists.
     */
    private MyLocationData myLocationData;
    private LatLng currentLatLng;
    private String currentCity;
    /**
     * Status of the last saved order; the route listener passes it to showMarkerInfoWindow to
     * choose the info window.
     */
    private int orderStatus;

    CommonParas.Pay_Types payTypes;

    private String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * What-codes for WeakHandler messages; onHandlerMessage also handles the literal code 1, which
     * reloads the running order.
     */
    public final int msgInitLocation = 100;

    public final int msgRefreshOrders = 101;


    /**
     * Icon for the marker that onGetGeoCodeResult drops while a search is active.
     */
    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.rescue_center_positon);

    /**
     * Set to true by typing in the location chooser and cleared by the next successful
     * forward-geocode result, which is the only case in which a marker is drawn.
     */
    boolean isSearching = false;
    /**
     * Makes requestLocationPermission act only once, although onResume posts msgInitLocation on
     * every resume.
     */
    private boolean firstPermissionRequest = true;
    /**
     * 1 sends a computed default arrange time; 2 requires a time picked in appointmentTV.
     * switchOrderMode sets it.
     */
    int orderType = 1;
    private GeoCoder geoCoder = null;

    /**
     * The picker indexes these as parallel levels: day i selects hourOptions.get(i), and hour j of
     * that day selects minuteOptions.get(i).get(j).
     */
    private ArrayList<String> dayOptions = new ArrayList<>();
    private ArrayList<ArrayList<String>> hourOptions = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> minuteOptions = new ArrayList<>();
    LatLng orderStartLatLng;
    Marker geoMarker;
    UiSettings uiSettings;
    BitmapDescriptor myLocationIcon;
    /**
     * Panels drawn over the map whose touches disableMapTouch consumes, so drags on them don't
     * move the map underneath.
     */
    int[] ongoingViewIds = new int[]{R.id.ongoing_ll, R.id.include_home_tab_fl, R.id.watting_order_ll};

    /**
     * Pixel heights of the two bottom background bitmaps, read in initScreenSize and applied to
     * rescueLL by switchOrderMode.
     */
    int nowBgHeight;
    int appointBgHeight;
    int nowBgRes = R.mipmap.rescue_now_bg;
    int appointBgRes = R.mipmap.rescue_appointment_bg;
    int selectedBgRes = R.drawable.border_round_ff_999;
    /**
     * Holds the value the next switchOrderMode call receives, not the mode on screen. Trace: it
     * starts false; startLocation calls switchOrderMode(false), which shows the immediate layout
     * and sets this to true. The next tab click then passes true, which shows the appointment
     * layout and sets it back to false.
     */
    boolean isNowMode = false;
    /**
     * Only the first location fix recentres the map, stores the city, reverse-geocodes and loads
     * bikes; later fixes only move the my-location icon.
     */
    boolean isFirstLocation = true;
    private int bearing = 0;
    TextView nextCallCountTV;
    TextView nextCallTimeTV;

    private SuggestionSearch suggestionSearch = null;
    SuggestionAdapter suggestAdapter;
    DriverPlaceAdapter placeAdapter;
    RecyclerView suggestRecyclerView;
    RecyclerView locationRecyclerView;

    /**
     * 选择位置的弹出窗
     */
    Dialog chooseLocDialog;
    /**
     * 登陆司机信息
     */
    DriverInfo.Driver driver;
    /**
     * Saved places from showDriverPlaces. The chooser dialog builds a new adapter from this list
     * each time it opens, so it shows whatever list was stored last.
     */
    List<DriverPlace.Place> places;
    /**
     * Kept in a field so showRunningOrder can dismiss it when a cancelled order arrives.
     */
    Dialog repairBusyDialog;
    TextView distanceTV;
    /**
     * Screen size in pixels from initScreenSize, used to size the location chooser to the whole
     * screen.
     */
    int screenWidth;
    int screenHeight;
    EditText searchKeyET;
    /**
     * False while the cancel-confirm dialog is open, so repeated polls that still report the
     * cancelled order don't stack more dialogs; each button of that dialog sets it back to true.
     */
    boolean canShowCancel = true;
    CommonParas commonParas;


    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new HomePresenter(this, this);
    }


    @Override
    protected void initView() {
        titleTv.setText(getString(R.string.callRescue));
        topLeftIV.setImageResource(R.mipmap.fanhui);
        disableScoreView();

        // Every message posted to this handler, from onResume or onEvent, goes to
        // onHandlerMessage.
        handler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                onHandlerMessage(msg);
                return false;
            }
        });
    }


    private void onHandlerMessage(Message msg) {
        // msgInitLocation starts the one-time permission and map setup, msgRefreshOrders reloads
        // home info, and 1 reloads the running order once a driver is known.
        switch (msg.what) {
            case msgInitLocation:
                requestLocationPermission();
                break;
            case msgRefreshOrders:
                presenter.loadHomeInfo();
                break;
            case 1:
                if (driver != null) {
                    presenter.loadRunningOrder(driver.getId());
                }
                break;
        }
    }

    private void requestLocationPermission() {
        if (firstPermissionRequest) {
            firstPermissionRequest = false;
            PermissionUtils.requestPermissions(this, new PermissionListener() {
                @Override
                public void onGranted() {
                    // SDK initialisation comes first because the Baidu SDK needs it before the
                    // TextureMapView and search objects in initBaiduMap are created. The location
                    // listener is registered before the map exists and checks baiduMap for null.
                    initSdk();
                    startLocation();
                    initBaiduMap();
                }

                @Override
                public void onDenied() {
                    ToastUtils.showToast(R.string.request_location_failed_msg);
                    // Without location permission the screen closes, because the map, the pickup
                    // address and bike loading all depend on a location.
                    finish();
                }
            }, getString(R.string.request_location_title_msg), getString(R.string.request_location_hint_msg),
                    locationPermissions);
        }
    }

    /**
     * 禁用点击
     */
    private void disableScoreView() {
        scoreStarView.setClickable(false);
    }

    private void initScreenSize() {
        //获取当前屏幕的大小
        DisplayMetrics metric = new DisplayMetrics();
        // Metrics are read from the default display; the pixel size later makes the chooser dialog
        // fill the screen.
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // 宽度（PX）
        screenWidth = metric.widthPixels;
        // 高度（PX）
        screenHeight = metric.heightPixels;

        //获取底部图片的高度
        nowBgHeight = MyUtils.getResourceSize(R.mipmap.rescue_now_bg, activity)[1];
        // Element 1 of getResourceSize is taken as the image height, so the bottom panel matches
        // its background bitmap exactly when switchOrderMode resizes it.
        appointBgHeight = MyUtils.getResourceSize(R.mipmap.rescue_appointment_bg, activity)[1];

        initTypeface();

    }

    private void initTypeface() {
        homeSelectLeftTv.setTypeface(typeface);
        homeSelectRightTv.setTypeface(typeface);
    }

    /**
     * Runs before the content view; the custom style path has to be set before any TextureMapView
     * is built in initBaiduMap.
     */
    @Override
    public void initBeforeCreate() {
        //设置自定义地图样式
        applyCustomMapStyle();
    }

    private void initBaiduMap() {

        TextureMapView mapView = new TextureMapView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A negative top margin of 210 dp in pixels makes the map extend that far above the
        // container, which moves its visible centre up relative to the container.
        layoutParams.topMargin = 0 - DensityUtil.dp2px(80 + 130);

        mapViewContainer.addView(mapView, layoutParams);

        myLocationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.mylocation_icon);

        baiduMap = mapView.getMap();

        rescueCenterIcon = BitmapDescriptorFactory.fromResource(R.mipmap.rescue_center_positon);

        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Custom styling is switched on only after the map reports it has loaded.
                TextureMapView.setMapCustomEnable(true);
            }
        });

        uiSettings = baiduMap.getUiSettings();
        //删除指南针
        uiSettings.setCompassEnabled(false);
        //禁用俯视图
        uiSettings.setOverlookingGesturesEnabled(false);
        //禁用 旋转图
        uiSettings.setRotateGesturesEnabled(false);
        //禁用百度地图上的比例尺
        mapView.showScaleControl(false);
        //去除地图自带的放大缩小控件
        mapView.showZoomControls(false);

        // The my-location layer has to be enabled for the setMyLocationData calls in the location
        // listener to show the icon.
        baiduMap.setMyLocationEnabled(true);

        MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;

        // NORMAL mode draws the icon without moving the camera, true enables direction display,
        // and the two zeros are the accuracy circle fill and stroke colours.
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                locationMode, true, myLocationIcon, 0, 0));

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.overlook(0);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // Both search objects report to this activity through onGetSuggestionResult,
        // onGetGeoCodeResult and onGetReverseGeoCodeResult.
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Each finished pan or zoom reverse-geocodes the new centre;
                // onGetReverseGeoCodeResult then rewrites the pickup fields and the address text.
                mapCenter = mapStatus.target;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(mapCenter).newVersion(0));
            }
        });

        // Called after the map view is added, so the overlay panels that swallow touches are set
        // up once the map exists.
        disableMapTouch();
    }


    /**
     * 设置自定义地图样式
     */
    private void applyCustomMapStyle() {
        try {
            // The style file is read from the app's private files directory; any exception is
            // ignored and the map keeps its default style.
            TextureMapView.setCustomMapStylePath(getFilesDir().getAbsolutePath() + "/custom_configdir.txt");
        } catch (Exception e) {
        }

    }

    private void disableMapTouch() {
        for (int id : ongoingViewIds) {
            findViewById(id).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning true consumes the event, so nothing under the panel, including the
                    // map, receives it.
                    return true;
                }
            });
        }
    }

    private void initTimePicker() {
        // The selected day, hour and minute strings are concatenated as they are into
        // appointmentTV; createRescueOrder later converts that text with formatReservationTime.
        optionsPicker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String selectedDate = dayOptions.get(options1)
                        + hourOptions.get(options1).get(options2)
                        + minuteOptions.get(options1).get(options2).get(options3);
                appointmentTV.setText(selectedDate);
            }
        }).build();
        // hourOptions and minuteOptions are appended to below, so clearing them keeps each reopening
        // at exactly three entries. dayOptions is replaced outright.
        if (dayOptions != null && dayOptions.size() != 0) {
            dayOptions.clear();
        }
        if (hourOptions != null && hourOptions.size() != 0) {
            hourOptions.clear();
        }
        if (minuteOptions != null && minuteOptions.size() != 0) {
            minuteOptions.clear();
        }
        dayOptions = TimeUtils.getDayOptions();

        // Only the first day uses getHourOptions; the second and third days share the shape of
        // getHourList. Minute lists are built the same way, one per hour. Because the picker
        // indexes these lists by day, they must have one entry for each dayOptions entry, and
        // three are built here.
        ArrayList<String> hours1 = TimeUtils.getHourOptions();
        ArrayList<String> hours2 = TimeUtils.getHourList();
        ArrayList<String> hours3 = TimeUtils.getHourList();
        hourOptions.add(hours1);
        hourOptions.add(hours2);
        hourOptions.add(hours3);

        ArrayList<ArrayList<String>> minutes1 = TimeUtils.getMinuteOptions();
        ArrayList<ArrayList<String>> minutes2 = TimeUtils.getMinuteListsForHours();
        ArrayList<ArrayList<String>> minutes3 = TimeUtils.getMinuteListsForHours();
        minuteOptions.add(minutes1);
        minuteOptions.add(minutes2);
        minuteOptions.add(minutes3);

        optionsPicker.setPicker(dayOptions, hourOptions, minuteOptions);
        // The selection is reset to the first option every time the picker is rebuilt and
        // reopened.
        optionsPicker.setSelectOptions(0, 0, 0);
    }


    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.watting_cancelorder_tv:
                showCancelOrderDialog();
                break;
            case R.id.watting_callservice_tv:
            case R.id.ongoingorder_call:
            case R.id.ongoing_arrived:
                showCallDialog();
                break;
            case R.id.include_home_appointment_time_ll:
                initTimePicker();
                optionsPicker.show();
                break;

            case R.id.include_home_now_loc_ll:
                showLocationChooser();
                break;
            case R.id.include_home_now_bt:
                onNowOrderClick();
                break;
            case R.id.include_home_select_left_tv:
                // Both tabs toggle the same way; the tab already selected is disabled by
                // switchOrderMode, so a click can only come from the other tab.
                switchOrderMode(isNowMode);
                break;
            case R.id.include_home_select_right_tv:
                switchOrderMode(isNowMode);
                break;
            case R.id.ongoingorder_cancel:
                // If the arrange time is out of range, the cancel dialog opens. Otherwise the user
                // is told how many minutes to wait, and a countdown of that length updates the
                // open dialog.
                if (TimeUtils.isTimeOutOfRange(arrangeTime)) {
                    showCancelOrderDialog();
                } else {
                    showNextCallDialog(TimeUtils.getMinutesUntil(arrangeTime));
                    startWaitTimer(TimeUtils.getMinutesUntil(arrangeTime));
                }
                break;
            case R.id.ongoing_call:
                if (employeePhone != null) {
                    showContactDialog(employeePhone);

                }
                break;
            case R.id.home_refresh_iv:
            case R.id.home_refresh_iv2:
            case R.id.home_refresh_iv4:
                // Recentres on the latest location fix; nothing happens before the first fix.
                if (currentLatLng != null) {
                    moveMapTo(currentLatLng);
                }
                break;
        }
    }

    /**
     * The parameter picks the layout: true builds the appointment layout with orderType 2, and
     * false builds the immediate layout with orderType 1. The panel height, background, time row
     * visibility and tab colours change together, and the selected tab is disabled.
     */
    private void switchOrderMode(boolean isNowMode) {
        ViewGroup.LayoutParams layoutParams = rescueLL.getLayoutParams();
        if (isNowMode) {
            orderType = 2;
            bottomFl.setBackgroundResource(appointBgRes);
            layoutParams.height = appointBgHeight;
            rescueLL.setLayoutParams(layoutParams);

            findViewById(R.id.include_home_appointment_time_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.include_home_appintment_view).setVisibility(View.VISIBLE);
            homeSelectLeftTv.setBackgroundResource(0);
            homeSelectRightTv.setBackgroundResource(selectedBgRes);
            homeSelectLeftTv.setTextColor(ContextCompat.getColor(activity, R.color.ff_999));
            homeSelectRightTv.setTextColor(ContextCompat.getColor(activity, R.color.ff_333));
            homeSelectLeftTv.setEnabled(true);
            homeSelectRightTv.setEnabled(false);
        } else {
            orderType = 1;
            bottomFl.setBackgroundResource(nowBgRes);
            layoutParams.height = nowBgHeight;
            rescueLL.setLayoutParams(layoutParams);

            findViewById(R.id.include_home_appintment_view).setVisibility(View.GONE);
            findViewById(R.id.include_home_appointment_time_ll).setVisibility(View.GONE);
            homeSelectLeftTv.setTextColor(ContextCompat.getColor(activity, R.color.ff_333));
            homeSelectRightTv.setTextColor(ContextCompat.getColor(activity, R.color.ff_999));
            homeSelectLeftTv.setBackgroundResource(selectedBgRes);
            homeSelectRightTv.setBackgroundResource(0);
            homeSelectLeftTv.setEnabled(false);
            homeSelectRightTv.setEnabled(true);
        }

        // Stores the opposite of the layout just shown, so the next tab click switches back; see
        // the isNowMode field.
        this.isNowMode = !isNowMode;
    }

    private void showCancelOrderDialog() {
        final Dialog dialog = new Dialog(activity, R.style.dialog_black_style);
        dialog.setContentView(R.layout.dialog_ongoing_busy);
        dialog.setCanceledOnTouchOutside(true);

        dialog.findViewById(R.id.dialog_ongoing_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The cancel screen is started 500 ms after the dialog is dismissed, not at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(HomeActivity.this, CancelOrderActivity.class);
                        intent.putExtra("order_id", orderId);
                        startActivity(intent);
                    }
                }, 500);
            }
        });

        dialog.findViewById(R.id.dialog_ongoing_confrim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // This later call wins, so tapping outside does not close the dialog despite the earlier
        // setting.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showRepairBusyDialog() {
        repairBusyDialog = new Dialog(activity, R.style.dialog_black_style);
        repairBusyDialog.setContentView(R.layout.dialog_rapir_busy);
        repairBusyDialog.setCanceledOnTouchOutside(true);

        repairBusyDialog.findViewById(R.id.dialog_rapir_busy_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repairBusyDialog.dismiss();
            }
        });
        repairBusyDialog.findViewById(R.id.dialog_rapir_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repairBusyDialog.dismiss();
            }
        });

        repairBusyDialog.setCanceledOnTouchOutside(false);
        repairBusyDialog.show();
    }

    private void showNextCallDialog(int minutes) {
        final Dialog dialog = new Dialog(activity, R.style.dialog_black_style);
        dialog.setContentView(R.layout.dialog_next_call);
        dialog.setCanceledOnTouchOutside(true);

        // Both text views are kept in fields because waitTimer rewrites them each second while
        // this dialog is open.
        nextCallTimeTV = (TextView) dialog.findViewById(R.id.dialog_next_call_tv1);
        nextCallCountTV = (TextView) dialog.findViewById(R.id.dialog_next_call_tv2);
        nextCallTimeTV.setText("抱歉，请您" + minutes + "分钟后");
        dialog.findViewById(R.id.dialog_next_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_next_call_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showDistanceInfoWindow(String lat, String lng) {
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        View view = layoutInflater.inflate(R.layout.carlocation_market_infowindows, null);
        distanceTV = (TextView) view.findViewById(R.id.carinfowindow_diastance);
        TextView serviceNameTV = (TextView) view.findViewById(R.id.carlovation_type);
        serviceNameTV.setText("距离");

        // The negative y offset of 150 pixels lifts the window above the bike position. The
        // distance text is filled later by the arrival timer through distanceTV, not here.
        InfoWindow infoWindow = new InfoWindow(view, new LatLng(
                Double.valueOf(lat),
                Double.valueOf(lng)), -150);

        baiduMap.showInfoWindow(infoWindow);
    }

    private void showWaitingInfoWindow(String lat, String lng) {
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        View view = layoutInflater.inflate(R.layout.carlocation_market_infowindows, null);


        TextView serviceNameTV = (TextView) view.findViewById(R.id.carlovation_type);
        TextView durationTV = (TextView) view.findViewById(R.id.carinfowindow_diastance);
        durationTV.setText("服务中...");
        serviceNameTV.setText("为您");

        LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));

        baiduMap.showInfoWindow(new InfoWindow(view, latLng, -150));
    }


    private void showFinishedInfoWindow(String lat, String lng) {
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        View view = layoutInflater.inflate(R.layout.carlocation_market_infowindows, null);


        TextView serviceTypeTV = (TextView) view.findViewById(R.id.carlovation_type);
        TextView serviceTV = (TextView) view.findViewById(R.id.carinfowindow_diastance);
        serviceTV.setText("服务");
        serviceTypeTV.setText("已结束");

        LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
        baiduMap.showInfoWindow(new InfoWindow(view, latLng, -200));
    }

    private void showArrivedInfoWindow(String lat, String lng) {
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        View view = layoutInflater.inflate(R.layout.carlocation_market_infowindows, null);

        TextView serviceNameTV = (TextView) view.findViewById(R.id.carlovation_type);
        // waitingTimeTV is filled every second by pendingTimer with the time since arrival.
        waitingTimeTV = (TextView) view.findViewById(R.id.carinfowindow_diastance);
        serviceNameTV.setText("已等待");

        InfoWindow infoWindow = new InfoWindow(view, new LatLng(
                Double.valueOf(lat),
                Double.valueOf(lng)), -20);

        baiduMap.showInfoWindow(infoWindow);
    }


    private void showArrivedTimeInfoWindow(String lat, String lng) {
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        View view = layoutInflater.inflate(R.layout.carlocation_market_infowindows, null);

        TextView serviceNameTV = (TextView) view.findViewById(R.id.carlovation_type);
        // The same layout as the arrived window, but the value view goes to waitingCountTV, which
        // serviceTimer writes.
        waitingCountTV = (TextView) view.findViewById(R.id.carinfowindow_diastance);
        serviceNameTV.setText("已等待");

        InfoWindow infoWindow = new InfoWindow(view, new LatLng(
                Double.valueOf(lat),
                Double.valueOf(lng)), -20);


        baiduMap.showInfoWindow(infoWindow);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelAllTimers leaves out locationTimer, so it is cancelled separately here. Queued
        // handler messages are removed and location updates stop so no callback touches the
        // destroyed screen.
        cancelAllTimers();
        if (locationTimer != null) {
            locationTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        BaiduLocation.stop();
    }


    /**
     * Status 3 shows the distance window, 4 the arrived window, 5 the in-service window and 6 the
     * finished window; any other status shows none.
     */
    private void showMarkerInfoWindow(int status, String lat, String lng) {
        switch (status) {
            case 3:
                showDistanceInfoWindow(lat, lng);
                break;
            case 4:
                showArrivedInfoWindow(lat, lng);
                break;
            case 5:
                showWaitingInfoWindow(lat, lng);
                break;
            case 6:
                showFinishedInfoWindow(lat, lng);
                break;
        }
    }

    private void onNowOrderClick() {
        // Checks run in a fixed order, and each failing check sends the user to one screen and
        // stops: login, then authentication, then ongoing authentication, then emergency contact.
        if (!CommonUtils.isLogin() || driver == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        /**
         * 限定未认证用户操作
         * 认证中 的不允许继续下单
         * 无紧急联系人的，需要输入
         */
        //获取认证信息，判断是否认证
        if (AuthUtils.isNotAuthenticated()) {
            AuthUtils.showAuthPage(this);
            return;
        }
        if (AuthUtils.isAuthing()) {
            showToast(ContextHolder.getString(R.string.authing_not_bike));
            return;
        }
        if (!AuthUtils.hasContactInfo()) {
            AuthUtils.navigateToEmergencyContact();
            return;
        }
        if (driver != null) {
            // Non-company drivers are routed by type and status. Type 0 goes to renting or buying
            // a car. Type 1 goes to binding with status 0, to returning the bond with status 2,
            // and to ordering with any other status. Type 2 goes to binding with status 0 or 2.
            // Other types do nothing.
            if (driver.getIs_company_user() == 0) {
                switch (driver.getType()) {
                    case 0:
                        startActivity(new Intent(this, RentOrBuyCarActivity.class));
                        break;
                    case 1:
                        if (driver.getStatus() == 0) {
                            startActivity(new Intent(this, BindVehicleActivity.class));

                        } else if (driver.getStatus() == 2) {
                            startActivity(new Intent(this, ReturnBondActivity.class));
                        } else {
                            createRescueOrder();
                        }
                        break;
                    case 2:
                        if (driver.getStatus() == 0 || driver.getStatus() == 2) {
                            startActivity(new Intent(this, BindVehicleActivity.class));
                        } else {
                            createRescueOrder();
                        }
                        break;

                }
            } else {
                // Company users skip the vehicle checks and go straight to ordering.
                createRescueOrder();
            }
        }
    }


    private void createRescueOrder() {
        if (!CommonUtils.isLogin() || driver == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // The pickup fields come from whichever happened last: a reverse-geocode result, a picked
        // suggestion or a picked saved place. Any of them can still be null if none has happened.
        BundleBean appointBean = new BundleBean();
        appointBean.setDriver_id(driver.getId());
        appointBean.setLocation_desc(locationDesc);
        appointBean.setLocation_lat(locationLat);
        appointBean.setLocation_lng(locationLng);
        appointBean.setLocation_name(locationName);

        // An appointment order stops with a toast when no time has been picked; trimming makes
        // whitespace-only text count as empty.
        if (orderType == 2) {
            if (appointmentTV.getText().toString().trim().length() == 0) {
                showToast("请选择预约时间");
                return;
            }
            appointBean.setArrange_time(TimeUtils.formatReservationTime(appointmentTV.getText().toString().trim()));
        } else {
            appointBean.setArrange_time(TimeUtils.getDefaultTimeAfterHalfHour());
        }
        appointBean.setOrder_type(orderType);
        Logger.d(appointBean.getOrder_type());
        Intent intent = new Intent(this, CallRescueActivity.class);
        intent.putExtra("appoin_service", appointBean);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Home info is reloaded on every resume. Bikes are reloaded only once a location fix
        // exists.
        presenter.loadHomeInfo();
        if (currentLatLng != null) {
            presenter.loadRepairBikes(currentLatLng.latitude + "", currentLatLng.longitude + "", "10");
        }

        if (CommonUtils.getCommonParas() != null) {
            // commonParas and payTypes are refreshed only when CommonUtils already holds
            // parameters; otherwise the previous values stay.
            payTypes = CommonUtils.getCommonParas().getPay_types();
            commonParas = CommonUtils.getCommonParas();
        }

        // Setup goes through the handler; after the first resume the permission guard turns the
        // message into a no-op.
        handler.sendEmptyMessage(msgInitLocation);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    private void initSdk() {
        SDKInitializer.initialize(this);
        // BD09LL makes every LatLng passed to and from the SDK a Baidu latitude and longitude
        // pair.
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    private void moveMapTo(LatLng position) {
        if (baiduMap != null) {
            MapStatus.Builder builder = new MapStatus.Builder();
            // Zoom 16 is used for every recentre, whether from the first fix or a refresh button.
            builder.target(position).zoom(16.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    private void startLocation() {
        BaiduLocation.init(this);
        BaiduLocation.setLocationListener(new BaiduLocation.MyLocationListener() {
            @Override
            public void onLocationChanged(double longitude, double latitude, String province, String city, String district, float bearing) {
                // Accuracy 0 gives the location icon no accuracy circle; the direction comes from
                // this activity's bearing field.
                myLocationData = new MyLocationData.Builder()
                        .accuracy(0)
                        .direction(HomeActivity.this.bearing)
                        .latitude(latitude)
                        .longitude(longitude).build();
                if (baiduMap != null) {
                    baiduMap.setMyLocationData(myLocationData);
                }
                currentLatLng = new LatLng(latitude, longitude);
                if (isFirstLocation) {
                    // The city shown in the chooser drops the character 市, so a city reported as
                    // 深圳市 is shown and searched as 深圳.
                    currentCity = StringUtils.nullToEmpty(city).replace("市", "");
                    isFirstLocation = false;
                    moveMapTo(currentLatLng);
                    // geoCoder is created by initBaiduMap, which onGranted calls right after this
                    // method returns.
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(currentLatLng).newVersion(0));
                    presenter.loadRepairBikes(latitude + "", longitude + "", "10");
                }
            }
        });
        // This runs once, after permission is granted. It reads the screen sizes, starts polling,
        // loads common parameters and applies the initial immediate layout through
        // switchOrderMode(false).
        initScreenSize();
        startLocationTimer();
        presenter.loadCommonParas();
        switchOrderMode(isNowMode);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A null or failed result shows a toast even when no search is active.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            //未找到相关结果
            showToast("抱歉，未能找到结果");
            return;
        }
        //获取地理编码结果
        if (isSearching) {
            // The previous search marker is removed before the new one is added, so at most one
            // geocode marker is on the map.
            isSearching = false;
            if (geoMarker != null) {
                geoMarker.remove();
            }
            if (baiduMap != null) {
                MarkerOptions overlayOptions = new MarkerOptions()
                        .position(new LatLng(geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude))
                        .icon(markerIcon);
                geoMarker = (Marker) baiduMap.addOverlay(overlayOptions);
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(geoCodeResult.getLocation()));
            }
        }
    }

    private class DriverPlaceAdapter extends BaseQuickAdapter<DriverPlace.Place, BaseViewHolder> {


        /**
         * Lists the saved places in the location chooser, with name and description in the two
         * text views.
         */
        DriverPlaceAdapter(int layoutResId, List<DriverPlace.Place> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DriverPlace.Place item) {
            helper.setText(R.id.item_dialog_tv1, item.getName());
            helper.setText(R.id.item_dialog_tv2, item.getDescription());
        }

    }

    private class SuggestionAdapter extends BaseQuickAdapter<SuggestionResult.SuggestionInfo, BaseViewHolder> {


        /**
         * Lists suggestions with the key as title and address, city and key joined without
         * separators as subtitle.
         */
        SuggestionAdapter(int layoutResId, List<SuggestionResult.SuggestionInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SuggestionResult.SuggestionInfo item) {
            helper.setText(R.id.item_dialog_tv1, item.key);
            helper.setText(R.id.item_dialog_tv2, item.address + item.city + item.key);
        }

    }


    private void showLocationChooser() {
        chooseLocDialog = new Dialog(activity, R.style.dialog_style);
        chooseLocDialog.setContentView(R.layout.dialog_chooseloc);
        chooseLocDialog.setCanceledOnTouchOutside(true);

        // The city text is read again on every keystroke, so suggestion searches stay within the
        // city shown in the chooser.
        searchKeyET = (EditText) chooseLocDialog.findViewById(R.id.searchkey);

        final TextView cityView = (TextView) chooseLocDialog.findViewById(R.id.chooseloc_city);

        cityView.setText(currentCity);

        suggestRecyclerView = (RecyclerView) chooseLocDialog.findViewById(R.id.chooseloc_recyclerview);
        locationRecyclerView = (RecyclerView) chooseLocDialog.findViewById(R.id.chooseloc_location_recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        suggestRecyclerView.setLayoutManager(layoutManager);
        locationRecyclerView.setLayoutManager(layoutManager2);

        // The suggestion list starts empty; onGetSuggestionResult fills it as results arrive.
        suggestAdapter = new SuggestionAdapter(R.layout.item_dialog_chooseloc, null);

        placeAdapter = new DriverPlaceAdapter(R.layout.item_dialog_chooseloc, places);


        suggestRecyclerView.setAdapter(suggestAdapter);

        locationRecyclerView.setAdapter(placeAdapter);

        suggestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SuggestionResult.SuggestionInfo suggest = suggestAdapter.getData().get(position);

                // A picked suggestion sets the name and coordinates and moves the map, but keeps
                // the earlier locationDesc.
                setLocationText(suggest.key);
                locationName = suggest.key;
                locationLat = suggest.pt.latitude + "";
                locationLng = suggest.pt.longitude + "";
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(suggest.pt));
                if (chooseLocDialog.isShowing()) {
                    restoreTopLeft();
                    chooseLocDialog.dismiss();
                }
            }
        });

        placeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                DriverPlace.Place place = placeAdapter.getData().get(position);

                // A saved place sets all four pickup fields. Its coordinates are parsed with
                // Double.valueOf, so they must be numeric text.
                locationName = place.getName();
                locationDesc = place.getDescription();
                locationLat = place.getLatitude() + "";
                locationLng = place.getLongitude() + "";

                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(Double.valueOf(place.getLatitude()), Double.valueOf(place.getLongitude()))));
                setLocationText(place.getName());

                if (chooseLocDialog.isShowing()) {
                    restoreTopLeft();
                    chooseLocDialog.dismiss();
                }

                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(Double.valueOf(place.getLatitude()), Double.valueOf(place.getLongitude()))));


            }
        });

        chooseLocDialog.findViewById(R.id.chooseloc_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreTopLeft();
                chooseLocDialog.dismiss();
            }
        });

        searchKeyET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text shows the saved places; any text hides them, shows suggestions and
                // starts a suggestion request limited to the chosen city.
                if (charSequence.length() <= 0) {
                    suggestRecyclerView.setVisibility(View.GONE);
                    locationRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    suggestRecyclerView.setVisibility(View.VISIBLE);
                    locationRecyclerView.setVisibility(View.GONE);
                    // Marks a search as active, so the next successful forward-geocode result
                    // drops a marker.
                    isSearching = true;
                    suggestionSearch
                            .requestSuggestion(new SuggestionSearchOption()
                                    .keyword(charSequence.toString())
                                    .city(cityView.getText().toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        chooseLocDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first key-up of the back key restores the top-left icon and dismisses.
                // Returning false lets the dialog's own back handling run too.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    restoreTopLeft();
                    dialog.dismiss();
                }
                return false;
            }
        });
        Window window = chooseLocDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width and height are the full screen size from initScreenSize; with bottom gravity the
        // dialog covers the whole screen.
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        window.setAttributes(layoutParams);

        // The back icon stays hidden while the chooser is open. Each way of closing the chooser
        // calls restoreTopLeft to show it again.
        topLeftIV.setVisibility(View.GONE);

        chooseLocDialog.show();

    }

    private void restoreTopLeft() {
        topLeftIV.setVisibility(View.VISIBLE);
    }


    @Override
    public void clearSession() {
        // Clears every map overlay and removes the stored user info and token entries.
        baiduMap.clear();
        Remember.remove("userinfo");
        Remember.remove("remember_token");
    }

    @Override
    public void showDriverInfo(DriverInfo.Driver driver) {
        // The driver is stored first because the timers, order refreshes and onNowOrderClick all
        // read this field. The running order is loaded only if MyUtils.isDriverAvailable accepts
        // the driver, and saved places are always loaded.
        this.driver = driver;

        presenter.saveImageToGallery(this, driver.getHead_img());

        if (MyUtils.isDriverAvailable(driver)) {
            presenter.loadRunningOrder(driver.getId());
        }


        presenter.loadDriverPlaces(driver.getId());
    }

    @Override
    public void showDriverPlaces(DriverPlace locationData) {
        // Only stored here; the chooser shows these places the next time it opens.
        this.places = locationData.getPlaces();
    }

    @Override
    public void showRepairBikes(ReapairBikeList bikes) {
        // Bikes are drawn onto whatever the map already shows. Each reset path clears the map
        // before reloading bikes.
        MapUtils.drawRepairBikes(bikes, baiduMap);
    }

    private void resetHomeState() {
        // Hides the centre pin and ordering tabs, clears the map and redraws nearby bikes, so the
        // order views start on a clean map.
        centerIV.setVisibility(View.GONE);
        homeTabFrameLayout.setVisibility(View.GONE);
        if (baiduMap != null) {
            baiduMap.clear();
        }

        if (currentLatLng != null) {
            presenter.loadRepairBikes(currentLatLng.latitude + "", currentLatLng.longitude + "", "10");
        }
    }

    private void saveOrderInfo(OrderInfo order) {
        // The order's start point becomes the route start, the rescue-centre marker and the
        // distance reference.
        orderStartLatLng = MyUtils.getOrderLatLng(order);
        orderStatus = order.getStatus();
        orderId = order.getId();
        arrangeTime = order.getArrange_time();
        employeePhone = order.getEmployee_phone();
    }

    private void handleOrderStatus(OrderInfo order) {

        resetHomeState();
        saveOrderInfo(order);
        // Status 1 shows the waiting panel, 3 to 5 the ongoing panel, and 6 opens payment with the
        // order. Any other status, such as an appointment's 2, only resets the home state and
        // saves the order fields.
        switch (order.getStatus()) {
            case 1:
                showWaitingOrder(order);
                break;
            case 3:
            case 4:
            case 5:
                showOngoingOrder(order);
                break;
            case 6:
                Intent intent = new Intent(activity, PaymentAmountActivity.class);
                intent.putExtra("extra_recharge", order);
                activity.startActivity(intent);
                break;
        }

    }

    private void showWaitingOrder(OrderInfo order) {

        titleTv.setText("待接取");

        waitingIncludeLL.setVisibility(View.VISIBLE);

        if (currentLatLng != null) {
            // Puts the elapsed-time window at the driver's latest location, not at the order
            // start.
            showArrivedTimeInfoWindow(currentLatLng.latitude + "", currentLatLng.longitude + "");
        }
        // Counts elapsed time from the order's creation; at 10:00 the timer asks the presenter to
        // finish the order.
        startServiceTimer(order.getCreated_at());

        try {
            //判断是否有其他需求，有的话添加服务名称
            if (order.getServices() != null) {
                // With two or more services, every name is followed by 、, so A and B show as A、B、.
                // Weight 1 lets the text take the spare width.
                if (order.getServices().size() > 1) {
                    StringBuffer servicesNameSB = new StringBuffer();
                    for (int i = 0; i < order.getServices().size(); i++) {
                        servicesNameSB.append(order.getServices().get(i).getService_name() + "、");
                    }
                    //设置权重
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) serviceTypeTV.getLayoutParams();
                    layoutParams.weight = 1;
                    serviceTypeTV.setLayoutParams(layoutParams);
                    serviceTypeTV.setText(servicesNameSB);
                } else {
                    // With exactly one service the view shrinks back to wrap_content. An empty
                    // list throws IndexOutOfBoundsException here, which the catch below absorbs.
                    serviceTypeTV.setText(order.getServices().get(0).getService_name());
                    //重置权重
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) serviceTypeTV.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.weight = 0;
                    serviceTypeTV.setLayoutParams(layoutParams);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    private void showOngoingOrder(OrderInfo order) {
        // Returns with nothing shown when the order has no services.
        if (order == null || com.cdel.framework.base.utils.CollectionUtils.isEmpty(order.getServices())) {
            return;
        }
        // Starts the chain loadBikeLocation, then showBikeLocation, then planDrivingRoute, then
        // routeListener, which draws the route and markers.
        presenter.loadBikeLocation(order.getEmployee_car_id() + "");

        Logger.d(order.getEmployee_headimg());
        if (!TextUtils.isEmpty(order.getEmployee_headimg())) {
            presenter.showImage(repairHeadIV, order.getEmployee_headimg());
        }

        try {
            //判断是否有其他需求，有的话添加服务名称
            if (order.getServices().size() > 0) {
                serviceNameTV.setText(order.getServices().get(0).getService_name() + "...");
            } else {
                serviceNameTV.setText(order.getServices().get(0).getService_name());
            }
        } catch (Exception e) {

        }


        ongoingIncludeLl.setVisibility(View.VISIBLE);


        serviceLocationTV.setText(order.getLocation_name());

        nameTV.setText(order.getEmployee_name());
        scoreTV.setText(order.getEmployee_rating() + "分");
        // The rating must be numeric text for Float.valueOf; the same value also appears as the
        // score text with 分 added.
        scoreStarView.setMark(Float.valueOf(order.getEmployee_rating()));


        arrivingTime = order.getArriving_time();
        serviceTimeTV.setText(order.getArrange_time());


        // Status 3 shows the unarrived panel and starts the distance timer. Status 4 shows the
        // arrived panel and counts time since arrival. Any other status reaching here shows the
        // arrived panel with the in-service title and no timer.
        if (order.getStatus() == 3) {
            titleTv.setText("进行中");

            findViewById(R.id.ongoing_unarrived).setVisibility(View.VISIBLE);
            findViewById(R.id.ongoing_arrived).setVisibility(View.GONE);
            startArrivalTimer();
        } else if (order.getStatus() == 4) {
            titleTv.setText("已到达");
            //等待开始服务的计时(等待计时)
            startPendingTimer(arrivingTime);

            findViewById(R.id.ongoing_arrived).setVisibility(View.VISIBLE);
            findViewById(R.id.ongoing_unarrived).setVisibility(View.GONE);
        } else {
            titleTv.setText("服务中");
            findViewById(R.id.ongoing_arrived).setVisibility(View.VISIBLE);
            findViewById(R.id.ongoing_unarrived).setVisibility(View.GONE);
        }

    }

    /**
     * Restores the ordering layout, hides both order panels, reloads bikes on a clean map and
     * stops every order timer except locationTimer.
     */
    private void resetOrderViews() {
        titleTv.setText(getString(R.string.callRescue));
        centerIV.setVisibility(View.VISIBLE);
        homeTabFrameLayout.setVisibility(View.VISIBLE);
        waitingIncludeLL.setVisibility(View.GONE);
        ongoingIncludeLl.setVisibility(View.GONE);

        if (baiduMap != null) {
            baiduMap.clear();
        }
        if (currentLatLng != null) {
            presenter.loadRepairBikes(currentLatLng.latitude + "", currentLatLng.longitude + "", "10");
        }

        cancelAllTimers();
    }

    @Override
    public void showRunningOrder(RunningOrder runningOrder) {

        // Every refresh starts from the ordering layout, so a poll with no order clears stale
        // panels and timers before anything is shown again.
        resetOrderViews();

        if (runningOrder == null) {
            return;
        }

        if (runningOrder.getNonepay() != null) {

            // An unpaid order takes precedence; the running order is used only when the unpaid one
            // is empty. Neither is checked when getNonepay returns null.
            if (!runningOrder.getNonepay().isEmpty()) {
                handleOrderStatus(runningOrder.getNonepay());
            } else if ((runningOrder.getRunning() != null && !runningOrder.getRunning().isEmpty())) {
                handleOrderStatus(runningOrder.getRunning());
            }
        }

        // An appointment can be handled after a running or unpaid order in the same call, and then
        // its fields replace theirs in saveOrderInfo.
        if (runningOrder.getAppoint() != null && !runningOrder.getAppoint().isEmpty()) {
            if (runningOrder.getAppoint().getStatus() == 2) {
                handleOrderStatus(runningOrder.getAppoint());
            }
            // Keeps the appointment dialog from reopening on every poll while it is shown; see
            // subscribeShown.
            if (!subscribeShown) {
                showSubscribeDialog(runningOrder.getAppoint());
            }
        }

        // A cancelled order closes any open repair-busy dialog and shows the confirmation only
        // when canShowCancel allows it.
        if (runningOrder.getCancel() != null && !runningOrder.getCancel().isEmpty()) {
            if (repairBusyDialog != null) {
                repairBusyDialog.dismiss();
            }
            if (canShowCancel) {
                showCancelConfirmDialog(runningOrder.getCancel());
            }
        }
    }


    /**
     * 搜索路径
     *
     * @param start 开始位置
     * @param end   结束位置
     */
    private void planDrivingRoute(LatLng start, LatLng end) {
        // A null end point never happens from showBikeLocation, but orderStartLatLng can be null
        // if MyUtils.getOrderLatLng returned null.
        if (start == null || end == null) {
            return;
        }
        // Each call makes a new search object and gets its result through routeListener.
        RoutePlanSearch routePlanSearch = RoutePlanSearch.newInstance();

        routePlanSearch.setOnGetRoutePlanResultListener(routeListener);

        PlanNode startNode = PlanNode.withLocation(start);

        PlanNode endNode = PlanNode.withLocation(end);
        routePlanSearch.drivingSearch(
                new DrivingRoutePlanOption().from(startNode).to(endNode));

    }

    OnGetRoutePlanResultListener routeListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            //路径规划
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    return;
                }

                if (result.error == SearchResult.ERRORNO.NO_ERROR && baiduMap != null) {
                    // Clearing the map removes the bikes and any older route before the first
                    // route line is drawn and zoomed to fit.
                    baiduMap.clear();
                    DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
                    baiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(result.getRouteLines().get(0));
                    overlay.addToMap();
                    overlay.zoomToSpan();

                    // The clear above removed the markers and info window, so they are drawn again
                    // from orderStatus, bikeLat, bikeLng and orderStartLatLng.
                    showMarkerInfoWindow(orderStatus, bikeLat, bikeLng);

                    MapUtils.drawRescueCenter(orderStartLatLng, baiduMap);
                    MapUtils.drawRepairPoint(bikeLat, bikeLng, baiduMap);
                }
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult result) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {

        }
    };

    BitmapDescriptor rescueCenterIcon;

    @Override
    public void showBikeLocation(RepairBikeLocation.BikeLocation bike) {
        if (bike == null) {
            return;
        }
        // A route is planned only when both coordinates are non-empty; they are parsed with
        // Double.valueOf, so a null value or non-numeric text throws.
        if (!"".equals(bike.getLat()) && !"".equals(bike.getLng())) {
            planDrivingRoute(orderStartLatLng, new LatLng(Double.valueOf(bike.getLat()), Double.valueOf(bike.getLng())));

        }
        // The coordinates are stored after the request is sent; the route result arrives later
        // through routeListener and reads them then.
        bikeLat = bike.getLat();
        bikeLng = bike.getLng();
    }

    @Override
    public void onPaySuccess() {
        Intent intent = new Intent(this, ServiceEvaluationActivity.class);
        // Opens evaluation for the order id saved by the last saveOrderInfo call.
        intent.putExtra("order_id", orderId);
        startActivity(intent);
    }

    @Override
    public void onRepairFinished() {
        // The busy dialog opens only when a service timer has been created, which happens when a
        // waiting order is shown. The order and bikes are reloaded either way.
        if (serviceTimer != null) {
            showRepairBusyDialog();
            if (baiduMap != null) {
                baiduMap.clear();
            }
            serviceTimer.cancel();
            serviceTimerRunning = false;
        }

        if (driver != null) {
            presenter.loadRunningOrder(driver.getId());
        }
        if (currentLatLng != null) {
            presenter.loadRepairBikes(currentLatLng.latitude + "", currentLatLng.longitude + "", "10");
        }
    }

    private void showCancelConfirmDialog(final OrderInfo order) {
        // Cleared before the dialog shows, so polls that arrive while it is open do not create
        // another one.
        canShowCancel = false;
        final Dialog dialog = new Dialog(activity, R.style.dialog_black_style);
        dialog.setContentView(R.layout.dialog_cancel_order);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.dialog_cancel_order_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button reports the order id to dismissNoneAlert before closing.
                presenter.dismissNoneAlert(order.getId());
                canShowCancel = true;
                DialogUtils.dismiss(dialog);
            }
        });
        dialog.findViewById(R.id.dialog_cancel_order_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.dismissNoneAlert(order.getId());
                canShowCancel = true;
                DialogUtils.dismiss(dialog);
            }
        });
        dialog.findViewById(R.id.dialog_cancel_order_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.dismissNoneAlert(order.getId());
                DialogUtils.dismiss(dialog);
                // The 500 ms delay starts the details screen after the dismiss. canShowCancel is
                // set back to true only when the delayed task runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canShowCancel = true;
                        Intent intent = new Intent(HomeActivity.this, CancelOrderDetailsActivity.class);
                        intent.putExtra("order_id", order.getId());
                        Logger.d(order.getId() + "");
                        startActivity(intent);
                    }
                }, 500);

            }
        });

        dialog.setCanceledOnTouchOutside(false);
        DialogUtils.show(dialog);
    }

    /**
     * Toggled on show and on close, so it is true only while the appointment dialog is open.
     * Closing it with the close button lets the next poll show it again.
     */
    boolean subscribeShown = false;

    private void showSubscribeDialog(final OrderInfo order) {
        final Dialog dialog = new Dialog(activity, R.style.dialog_black_style);
        dialog.setContentView(R.layout.dialog_subscribe_order);
        dialog.setCanceledOnTouchOutside(true);
        TextView timeTV = (TextView) dialog.findViewById(R.id.dialog_time);
        TextView nameTV = (TextView) dialog.findViewById(R.id.dialog_name);
        timeTV.setText(order.getArrange_time());
        nameTV.setText(order.getLocation_name());
        dialog.findViewById(R.id.subscribe_clase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribeShown = !subscribeShown;
                DialogUtils.dismiss(dialog);
            }
        });
        dialog.findViewById(R.id.dialog_subscribe_order_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button opens the pending-order screen only for status 2; for any other
                // status it does nothing and the dialog stays open.
                if (order.getStatus() == 2) {
                    Intent intent = new Intent(HomeActivity.this, OrderPendingActivity.class);
                    intent.putExtra("orderID", "" + order.getId());
                    Logger.d(order.getId());
                    startActivity(intent);
                }
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The dialog is 70% of the screen width, for example 756 px on a 1080 px wide screen.
        lp.width = (int) (dm.widthPixels * 0.7);
        dialogWindow.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(false);
        DialogUtils.show(dialog);
        subscribeShown = !subscribeShown;
    }


    /**
     * 仅清除了定时器对象，用boolean值来控制定时器是否执行
     */
    boolean arrivalTimerRunning = false;
    boolean waitTimerRunning = false;
    boolean pendingTimerRunning = false;
    boolean locationTimerRunning = false;

    /**
     * The running flags are reset with each cancel, so the matching start method can build a new
     * timer next time.
     */
    private void cancelAllTimers() {
        if (arrivalTimer != null) {
            arrivalTimer.cancel();
            arrivalTimerRunning = false;
        }
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimerRunning = false;
        }
        if (pendingTimer != null) {
            pendingTimer.cancel();
            pendingTimerRunning = false;
        }
        if (serviceTimer != null) {
            serviceTimer.cancel();
            serviceTimerRunning = false;
        }

    }

    private void startLocationTimer() {
        if (!locationTimerRunning) {
            // 1,000,000 ms with a 60,000 ms interval gives about 16 ticks, one a minute. onFinish
            // restarts the same timer, so polling repeats until onDestroy cancels it.
            locationTimer = new CountDownTimer(1000000, 1000 * 60) {
                @Override
                public void onTick(long l) {
                    // Polling waits until both a driver and a location fix exist.
                    if (driver != null && currentLatLng != null) {
                        presenter.loadRunningOrder(driver.getId());
                        presenter.loadRepairBikes(currentLatLng.latitude + "", currentLatLng.longitude + "", "10");
                    }
                }

                @Override
                public void onFinish() {
                    locationTimer.start();
                }
            }.start();
            locationTimerRunning = true;
        }

    }

    private void startArrivalTimer() {
        if (!arrivalTimerRunning) {
            // Ticks every second for 1,000,000 ms and restarts on finish. Each tick reparses
            // bikeLat and bikeLng and shows their distance to the order start.
            arrivalTimer = new CountDownTimer(1000000, 1000) {
                @Override
                public void onTick(long l) {
                    if (distanceTV != null) {
                        distanceTV.setText(MapUtils.formatDistance(new LatLng(Double.valueOf(bikeLat), Double.valueOf(bikeLng)), orderStartLatLng));
                    }
                }

                @Override
                public void onFinish() {
                    arrivalTimer.start();
                }
            }.start();
            arrivalTimerRunning = true;
        }

    }

    private void startWaitTimer(int minutes) {
        if (!waitTimerRunning) {
            // Runs for exactly the waiting minutes: 5 minutes gives 300,000 ms and about 300
            // one-second ticks. Each tick shows the remaining time and recomputes the minutes left
            // until arrangeTime.
            waitTimer = new CountDownTimer(1000 * 60 * minutes, 1000) {
                @Override
                public void onTick(long l) {
                    if (nextCallCountTV != null) {
                        nextCallCountTV.setText(TimeUtils.formatDuration(l));
                    }
                    if (nextCallTimeTV != null) {
                        nextCallTimeTV.setText("抱歉，请您" + TimeUtils.getMinutesUntil(arrangeTime) + "分钟后");
                    }
                }

                @Override
                public void onFinish() {
                    if (waitTimer != null) {
                        waitTimer.cancel();
                    }
                }
            }.start();
            waitTimerRunning = true;
        }

    }


    private void startPendingTimer(final String targetTime) {
        if (!pendingTimerRunning) {
            // Ticks every second for 1,000,000 ms, about 16.7 minutes, then stops and clears its
            // flag. Each tick shows the time from targetTime to now.
            pendingTimer = new CountDownTimer(1000000, 1000) {
                @Override
                public void onTick(long l) {
                    if (waitingTimeTV != null) {
                        waitingTimeTV.setText(TimeUtils.getTimeDifferenceText(targetTime, TimeUtils.getCurrentDateTime()));
                    }

                }

                @Override
                public void onFinish() {
                    if (pendingTimer != null) {
                        pendingTimer.cancel();
                        pendingTimerRunning = false;
                    }
                }
            }.start();
            pendingTimerRunning = true;
        }

    }

    boolean serviceTimerRunning = false;

    private void startServiceTimer(final String targetTime) {
        if (!serviceTimerRunning) {
            // Ticks every second for about 16.7 minutes, showing the time elapsed since targetTime
            // in waitingCountTV.
            serviceTimer = new CountDownTimer(1000000, 1000) {
                @Override
                public void onTick(long l) {
                    if (waitingCountTV != null) {
                        waitingCountTV.setText(TimeUtils.getTimeDifferenceText(targetTime, TimeUtils.getCurrentDateTime()));
                        // A tick whose elapsed text reads exactly 10:00 asks the presenter to
                        // finish the order; nothing happens on a tick if waitingCountTV has not
                        // been set yet.
                        if ("10:00".equals(TimeUtils.getTimeDifferenceText(targetTime, TimeUtils.getCurrentDateTime()))) {
                            presenter.finishRepairOrder(orderId);
                        }
                    }

                }

                @Override
                public void onFinish() {
                    if (serviceTimer != null) {
                        serviceTimer.cancel();
                        serviceTimerRunning = false;
                    }
                }
            }.start();
            serviceTimerRunning = true;
        }

    }


    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        // Old suggestions are dropped before the new list is added, so the list only ever holds
        // the latest response.
        if (suggestAdapter.getData().size() > 0) {
            suggestAdapter.setNewData((List<SuggestionResult.SuggestionInfo>) null);
        }
        int size = res.getAllSuggestions().size();
        for (int i = 0; i < size; i++) {
            SuggestionResult.SuggestionInfo info = res.getAllSuggestions().get(i);
        }
        suggestAdapter
                .addData((Collection<? extends SuggestionResult.SuggestionInfo>) res.getAllSuggestions());
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A failed or null result shows a toast inside a try, so an exception from showing it
        // cannot escape the callback.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            try {
                showToast(getString(R.string.get_search_position));
            } catch (Exception e) {
            }
            return;
        }
        if (baiduMap != null) {
            // The map is recentred on the result's location, so the pin matches the address shown.
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(reverseGeoCodeResult.getLocation()));
        }
        if (reverseGeoCodeResult.getLocation() != null) {
            locationLat = "" + reverseGeoCodeResult.getLocation().latitude;
            locationLng = "" + reverseGeoCodeResult.getLocation().longitude;
        }
        // Reverse geocoding sets name and description to the same address, replacing any
        // description from a saved place.
        locationName = reverseGeoCodeResult.getAddress();
        locationDesc = reverseGeoCodeResult.getAddress();

        setLocationText(locationName);
    }

    private void setLocationText(String locationName) {
        homeNowLocTV.setText(locationName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // If optionsPicker has never been built, the call throws, the catch swallows it
                // and the default back handling runs. If a picker is showing, the back press only
                // closes the pickers.
                if (optionsPicker.isShowing() || timePicker != null && timePicker.isShowing()) {
                    optionsPicker.dismiss();
                    if (timePicker != null) {
                        timePicker.dismiss();
                    }
                    return true;
                }
            } catch (Exception e) {

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEvent(BaseEvent event) {
        super.onEvent(event);
        // Event 39314 reloads home info through the handler, 39315 opens the renew screen, and
        // 39316 and 39317 both reload the running order.
        switch (event.code) {
            case 39314:
                handler.sendEmptyMessage(msgRefreshOrders);
                break;
            case 39315:
                startActivity(new Intent(this, RenewRentOrServiceActivity.class));
                break;
            case 39316:
                Logger.d("接单成功");
                handler.sendEmptyMessage(1);
                break;
            case 39317:
                Logger.d("接单成功");
                handler.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }
}
