/*
 * Shows a driver's pending order: the map, the assigned employee's details and a route to the
 * repair vehicle. initView loads the order named by the numeric orderID intent extra, or the
 * stored driver's running order when that extra is null or empty; results come back through
 * showDetails or showRunningOrder. The running-order path also requests the vehicle's location.
 * showRepairBike draws that location and, when the order's coordinates are known, starts a
 * driving-route search whose result replaces the map overlays. Location fixes update the
 * my-location marker and center the map once. orderId, set by either path, is passed to the cancel
 * and evaluation screens.
 */
package com.solvovan.suanda.ui.orderpending;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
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
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.base.BaseEvent;
import com.solvovan.suanda.bean.OrderDetails;
import com.solvovan.suanda.bean.OrderInfo;
import com.solvovan.suanda.bean.RepairBikeLocation;
import com.solvovan.suanda.bean.RunningOrder;
import com.solvovan.suanda.location.BaiduLocation;
import com.solvovan.suanda.ui.order.cancelorder.CancelOrderActivity;
import com.solvovan.suanda.ui.order.serviceevaluation.ServiceEvaluationActivity;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.DrivingRouteOverlay;
import com.solvovan.suanda.util.MapUtils;

public class OrderPendingActivity extends BaseActivity<OrderPendingPresenter> implements IOrderPendingView{
  @BindView(R.id.topbar_left_iv) ImageView topLeftIV;
  @BindView(R.id.topbar_title) TextView title;
  @BindView(R.id.bmapView) TextureMapView textureMapView;
  @BindView(R.id.ongoing_include_ll) LinearLayout ongoingIncludeLl;
  @BindView(R.id.name_tv) TextView nameTV;
  @BindView(R.id.score_tv) TextView scoreTV;
  @BindView(R.id.service_type_tv) TextView serviceTypeTV;
  @BindView(R.id.service_name_tv) TextView serviceNameTV;
  @BindView(R.id.service_time_tv) TextView serviceTimeTV;
  @BindView(R.id.service_location_tv) TextView serviceLocationTV;
  @BindView(R.id.head_iv) ImageView headIV;
  @BindView(R.id.waitting_include_ll) LinearLayout waitingIncludeLL;
  /**
   * Set from the intent extra or from the running order. It stays 0 until one of them runs, and it
   * is the id the cancel and evaluation screens receive.
   */
  private int orderId;
  String orderIdText;


  //位置
  private int direction = 0;
  /**
   * The latest location fix, written by the location listener; the refresh buttons recenter the
   * map on it.
   */
  LatLng currentLatLng;
  private BaiduMap baiduMap;
  UiSettings uiSettings;
  private MyLocationData myLocationData;
  BitmapDescriptor locationIcon;
  int orderNumber;


  @Override protected int getLayoutId() {
    return R.layout.activity_orderpending;
  }

  @Override protected void initData(Bundle savedInstanceState) {
    // initView calls presenter, so the presenter must exist before initView runs.
    presenter = new OrderPendingPresenter(this, this);
  }

  @Override protected void initView() {
    title.setText(getString(R.string.callRescue));
    topLeftIV.setImageResource(R.mipmap.fanhui);
    initMap();
    // The empty check comes first and is null-safe. Both an empty extra and a missing one fall
    // back to the running order of the stored driver.
    if ("".equals(getIntent().getStringExtra("orderID")) || getIntent().getStringExtra("orderID") == null){
      presenter.getRunningOrder(CommonUtils.getUserInfo().getDriver().getId());
    }else {
      orderIdText = getIntent().getStringExtra("orderID");
      Logger.d(orderIdText);
      // Integer.valueOf throws NumberFormatException if the extra is not a plain integer.
      orderId = Integer.valueOf(orderIdText);
      presenter.getOrderDetails(orderId);
    }
  }

  /**
   * Starts an asynchronous driving search between the two points; the result arrives in
   * routeResultListener, not here.
   */
  private void drawRoute(LatLng startPoint, LatLng endPoint) {
    // 初始化搜索模块，注册事件监听
    routePlanSearch = RoutePlanSearch.newInstance();
    routePlanSearch.setOnGetRoutePlanResultListener(routeResultListener);
// 设置起终点信息
    PlanNode startNode = PlanNode.withLocation(startPoint);
    PlanNode endNode = PlanNode.withLocation(endPoint);
    routePlanSearch.drivingSearch((new DrivingRoutePlanOption()).from(startNode).to(endNode));
  }

  RoutePlanSearch routePlanSearch;

  /**
   * Only driving results are acted on. The other route kinds must be implemented for the interface
   * and are ignored.
   */
  OnGetRoutePlanResultListener routeResultListener = new OnGetRoutePlanResultListener() {

    @Override public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    @Override public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    @Override public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    @Override public void onGetDrivingRouteResult(DrivingRouteResult result) {
      if (result != null) {

      } else {

      }
      // An ambiguous start or end address leaves the map unchanged.
      if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

        return;
      }

      if (result.error == SearchResult.ERRORNO.NO_ERROR) {
        // clear removes every overlay already on the map, including earlier routes, before the new
        // route is added.
        baiduMap.clear();
        DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
        baiduMap.setOnMarkerClickListener(overlay);
        // Only the first route line in the result is drawn.
        overlay.setData(result.getRouteLines().get(0));
        overlay.addToMap();
        // zoomToSpan moves the camera so that the whole route fits on screen.
        overlay.zoomToSpan();
      }
    }

    @Override public void onGetIndoorRouteResult(IndoorRouteResult result) {

    }

    @Override public void onGetBikingRouteResult(BikingRouteResult result) {

    }
  };
  /**
   * The order's location, held as strings. Only showAppointOrder writes these, so they stay null
   * on the order-details path and showRepairBike draws no route from that path.
   */
  private String latitude;
  private String longitude;
  RepairBikeLocation.BikeLocation bikeLocation;
  private int orderStatus;

  /**
   * Releases the route search created by drawRoute, if one was started.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (routePlanSearch != null) {
      routePlanSearch.destroy();
    }
  }

  private void initMap() {
    baiduMap = textureMapView.getMap();
    uiSettings = baiduMap.getUiSettings();
    // Turns the compass on, hides the scale and zoom buttons, and draws the my-location layer with
    // the custom icon in NORMAL mode, in which the camera does not follow fixes.
    uiSettings.setCompassEnabled(true);
    textureMapView.showScaleControl(false);
    textureMapView.showZoomControls(false);
    baiduMap.setMyLocationEnabled(true);
    locationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.mylocation_icon);
    baiduMap.setMyLocationConfiguration(
        new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
            locationIcon));
    MapStatus.Builder builder = new MapStatus.Builder();
    // overlook 0 keeps the map flat instead of tilted.
    builder.overlook(0);
    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
  }

  @Override protected void onResume() {
    super.onResume();
    // Location is started again on every resume, and a new listener is set each time.
    startLocation();
  }

  @OnClick({
      R.id.ongoingorder_cancel, R.id.topbar_left, R.id.home_refresh_iv2, R.id.home_refresh_iv4
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ongoingorder_cancel:
        //取消订单
        showCancelDialog();
        break;
      case R.id.topbar_left:
        finish();
        break;
      case R.id.home_refresh_iv2:
      // Both refresh buttons recenter on the last fix; currentLatLng stays null until the first
      // fix arrives.
      case R.id.home_refresh_iv4:
        moveMapTo(currentLatLng);
        break;
      default:
        break;
    }
  }

  private void showCancelDialog() {
    final Dialog dialog = new Dialog(activity, R.style.dialog_black_style);
    dialog.setContentView(R.layout.dialog_ongoing_busy);
    dialog.setCanceledOnTouchOutside(true);
    dialog.findViewById(R.id.dialog_ongoing_cancel).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        // The cancel screen starts 500 ms after the dialog is dismissed.
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            Intent intent = new Intent(OrderPendingActivity.this, CancelOrderActivity.class);
            // orderId is read when the delayed task runs, not when the button is tapped.
            intent.putExtra("order_id",orderId);
            startActivity(intent);
          }
        }, 500);
      }
    });
    dialog.findViewById(R.id.dialog_ongoing_confrim).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });
    // This overrides the earlier setCanceledOnTouchOutside(true), so a touch outside the dialog
    // does not close it.
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  /**
   * Lets only the first fix recenter the map; later fixes move just the marker, so they do not
   * undo the user's panning.
   */
  boolean firstLocate = true;

  /**
   * 开启定位
   */
  private void startLocation() {
    BaiduLocation.start(this);
    BaiduLocation.setLocationListener(new BaiduLocation.MyLocationListener() {
      @Override
      public void onLocationChanged(double longitude, double latitude, String country,
          String district,String address, float radius) {
        // radius is passed as the accuracy of the fix, and direction as its heading.
        myLocationData = new MyLocationData.Builder()
            .accuracy(radius)
            .direction(direction)
            .latitude(latitude)
            .longitude(longitude)
            .build();
        baiduMap.setMyLocationData(myLocationData);
        currentLatLng = new LatLng(latitude, longitude);
        if (firstLocate) {
          firstLocate = false;
          moveMapTo(currentLatLng);
        }
      }
    });
  }

  /**
   * 移动地图到LatLng
   * @param latLng 要移动到的位置
   */
  private void moveMapTo(LatLng latLng) {
    MapStatus.Builder builder = new MapStatus.Builder();
    // Zoom level 16 is used both for the first fix and for the refresh buttons.
    builder.target(latLng).zoom(16f);
    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
  }
  public void openEvaluation() {
    Intent intent = new Intent(this, ServiceEvaluationActivity.class);
    // orderId is still 0 here if no order has been loaded yet.
    intent.putExtra("order_id", orderId);
    startActivity(intent);
  }
  String arriveTime;


  @Override public void showRunningOrder(RunningOrder data) {
    // Both panels are hidden first. showAppointOrder then shows only the ongoing panel again, so
    // the waiting panel stays hidden.
    hideOngoingViews();
    showAppointOrder(data);
  }
  private void showAppointOrder(RunningOrder data) {
    Logger.d("预约");
    OrderInfo order = data.getAppoint();
    // The running order's appointment replaces orderId, so cancel and evaluation act on this
    // order.
    orderId = order.getId();

    ongoingIncludeLl.setVisibility(View.VISIBLE);
    // Asks for the employee car's location. The answer comes back in showRepairBike, which draws a
    // route only if the coordinates below were recorded.
    presenter.getBikeLocation(order.getEmployee_car()+"");
    // Only status 2 records the arrival time, the order's coordinates and the status, and shows
    // the unarrived view in place of the arrived one. Other statuses leave those views as laid
    // out.
    if(order.getStatus() == 2){
      arriveTime = data.getAppoint().getArrange_time();
      latitude = data.getAppoint().getLocation_latitude();
      longitude = data.getAppoint().getLocation_longitude();
      orderStatus = order.getStatus();
      findViewById(R.id.ongoing_unarrived).setVisibility(View.VISIBLE);
      findViewById(R.id.ongoing_arrived).setVisibility(View.GONE);
    }

    serviceTimeTV.setText(order.getArrange_time());
    try {
      // With at least one service, the first service name is shown followed by an ellipsis. Any
      // exception while reading the services is swallowed and leaves the text unchanged.
      if (order.getServices().size() > 0){
        serviceNameTV.setText(order.getServices().get(0).getService_name()+"...");
      }else{
        serviceNameTV.setText(order.getServices().get(0).getService_name());
      }
    }catch (Exception e){
    }
    serviceLocationTV.setText(order.getLocation_name());
    nameTV.setText(order.getEmployee_name());
    scoreTV.setText(order.getEmployee_rating());
  }

  @Override public void showRepairBike(RepairBikeLocation.BikeLocation bikeLocations) {
    // The vehicle marker is drawn and stored even when no route can be drawn.
    MapUtils.drawRepairBike(bikeLocations,baiduMap);
    Logger.d("进来");
    bikeLocation = bikeLocations;
    // 坐标只在订单状态为 2 时才被赋值
    if (latitude != null && longitude != null
        && !"".equals(latitude)&&!"".equals(longitude) && !"".equals(bikeLocations.getLat())
        && !"".equals(bikeLocations.getLng())) {
      // The route runs from the order's location to the vehicle. Double.valueOf throws
      // NumberFormatException if any of the four strings is not numeric.
      drawRoute(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)),
          new LatLng(Double.valueOf(bikeLocations.getLat()), Double.valueOf(bikeLocations.getLng())));
    }
  }

  /**
   * Fills the same panel as showAppointOrder, but from a details object. It records no coordinates
   * and requests no vehicle location.
   */
  @Override public void showDetails(OrderDetails details) {
    serviceTimeTV.setText(details.getArrange_time());
    ongoingIncludeLl.setVisibility(View.VISIBLE);
    nameTV.setText(details.getEmployee_name());
    scoreTV.setText(details.getEmployee_rating());
    try {
      if (details.getServices().size() > 0){
        serviceNameTV.setText(details.getServices().get(0).getService_name()+"...");
      }else{
        serviceNameTV.setText(details.getServices().get(0).getService_name());
      }
    }catch (Exception e){
    }
    serviceLocationTV.setText(details.getLocation_name());
    // The employee photo is loaded only for a non-null, non-empty URL; otherwise headIV keeps its
    // layout image.
    if (details.getEmployee_headimg() != null && !"".equals(details.getEmployee_headimg())){
      presenter.loadImage(headIV,details.getEmployee_headimg());
    }
    if(details.getStatus() == 2){
      arriveTime = details.getArrange_time();
      orderStatus = details.getStatus();
      findViewById(R.id.ongoing_unarrived).setVisibility(View.VISIBLE);
      findViewById(R.id.ongoing_arrived).setVisibility(View.GONE);
    }
  }

  /**
   * Passes the code and message on to the inherited handleError.
   */
  @Override public void showError(int code, String msg) {
    handleError(code, msg);
  }

  private void hideOngoingViews() {
    ongoingIncludeLl.setVisibility(View.GONE);
    waitingIncludeLL.setVisibility(View.GONE);
  }

  @Override public void onEvent(BaseEvent baseEvent) {
    super.onEvent(baseEvent);
    // Only this event code opens the evaluation screen for the current orderId; any other event
    // gets only the base handling.
    if (baseEvent.code == 39313) {
     openEvaluation();
    }
  }

}
