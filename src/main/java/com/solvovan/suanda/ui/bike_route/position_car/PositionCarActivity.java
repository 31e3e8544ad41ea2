/*
 * Shows a Baidu map with the user's own position and the latest reported position of the driver's
 * bike, which it fetches from the Baidu trace service under serviceId with bikeNum as the entity
 * name. initView posts a permission message; once permission is granted, the SDK, location updates
 * and map are set up in that order, and initMap then asks for the bike's latest point. That answer
 * fills the status panel and the shared CurrentLocation fields, reverse-geocodes the bike's
 * address and plans a driving route from the user to the bike. Picking a time range in
 * ChooseTimeActivity (request 247, result 1) loads that span's history track and switches to track
 * mode. In track mode the play button steps a marker along the track once per second through
 * handler messages, and leaving track mode clears the map and queries the latest point again.
 */
package com.solvovan.suanda.ui.bike_route.position_car;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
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
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.api.track.ClearCacheTrackRequest;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.SortType;
import com.cdel.dlpermison.permison.callback.PermissionCallback;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.bean.CurrentLocation;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.location.BaiduLocation;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.DrivingRouteOverlay;
import com.solvovan.suanda.util.MapUtils;
import com.solvovan.suanda.util.MyUtils;
import com.solvovan.suanda.util.TimeUtils;
import com.solvovan.suanda.util.ToastUtils;
import com.solvovan.suanda.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PositionCarActivity extends BaseActivity<PositionCarPresenter> implements OnGetGeoCoderResultListener, OnGetSuggestionResultListener, IPositionCarView {

    RelativeLayout mapViewContainer;
    TextView leftTimeTv;
    TextView rightTimeTv;
    LinearLayout topLL;
    LinearLayout leftLL;
    RelativeLayout carStatusRl;
    LinearLayout buttonLL;
    RelativeLayout homeTopBar;
    TextView dataTv;
    TextView title;
    LinearLayout playLL;
    ImageView forBellIv;
    ImageView topLeftIV;

    TextView bikeNameTv;
    TextView bikeDirectionTv;
    TextView bikeSpeedTv;
    TextView bikeStatusTv;
    TextView bikeLocationTv;
    ImageView bikeIv;

    /**
     * Carries both the permission request and the playback ticks, so
     * removeCallbacksAndMessages(null) on it stops playback and drops any other pending message.
     */
    private WeakHandler handler;
    ProgressBar progressBar;
    ImageView playIv;

    BitmapDescriptor myLocationIcon;          //我的位置图标
    BitmapDescriptor carIcon = BitmapDescriptorFactory.fromResource(R.mipmap.mycar_icon);                 //车辆位置图标
    UiSettings uiSettings;

    /**
     * Used as the arrow direction of the my-location data; nothing in this class assigns it after
     * its initializer, so that direction stays 0.
     */
    private int direction = 0;//方向
    /**
     * Converted bike position from the latest-point answer and the end point of startNavigation;
     * both stay 0.0 until a point has arrived.
     */
    private double bikeLat;//车辆位置
    private double bikeLng;
    /**
     * Count of track points kept after filtering; dispatchMessage compares it with playIndex to
     * find the last point.
     */
    private int trackSize;
    private MyLocationData myLocationData;
    /**
     * Polyline returned by MapUtils.drawRoute, kept so setTrackMode(false) can remove it.
     */
    Overlay trackOverlay;//轨迹覆盖物
    //判断权限开启定位
    private String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Message codes read by dispatchMessage.
     */
    public final int MSG_REQUEST_PERMISSION = 100;//申请权限
    public final int MSG_PLAY_PROGRESS = 101;//播放消息

    // 搜索相关
    private SuggestionSearch suggestionSearch = null;
    GeoCoder geoCoder = null;

    /**
     * Null until initMap runs; togglePlay and the route callback check it before drawing.
     */
    private BaiduMap baiduMap;
    /**
     * True until the first location fix, which alone centres the map and starts a reverse geocode.
     */
    boolean firstLocation = true;
    /**
     * Created in initMap and set to null in onDestroy; each query method checks it, so a retry
     * that arrives after destruction sends nothing.
     */
    LBSTraceClient traceClient;// 轨迹追踪 Client
    /**
     * Null until the first location fix; startNavigation returns without doing anything while it
     * is null.
     */
    LatLng currentLocation;//我的位置
    /**
     * Built in updateBikeInfo straight from the trace location, without the convertTraceLatLng
     * step used for bikeLat and bikeLng; it feeds the route search and the car point drawn with
     * the route.
     */
    LatLng bikeLatLng;// 车辆最新的点
    HistoryTrackRequest historyRequest;//历史请求

    /**
     * Rebuilt on each history answer; playback reads its points by index.
     */
    private List<LatLng> trackPoints = new ArrayList<>();
    Marker playMarker;
    private SortType sortType = SortType.asc;
    /**
     * Fixed tag for history requests; the other trace requests take fresh tags from
     * nextRequestTag.
     */
    int requestTag = 1;
    long serviceId = 157452;
    /**
     * Entity name for every trace query, filled in initView from the driver's bike before the
     * permission message is handled.
     */
    String bikeNum = "";
    String dateStr;
    String beforeTime;
    String afterTime;
    long startTime;
    long endTime;
    /**
     * Index of the next point playback will show; it returns to 0 when the last point is reached.
     */
    int playIndex;
    /**
     * Scale of the playback progress bar; progress is playIndex / trackSize times this value.
     */
    int maxProgress = 100;
    /**
     * True while playback ticks are scheduled; togglePlay flips it and the last tick clears it.
     */
    private boolean playing = false;
    /**
     * Source of nextRequestTag; its first value handed out is 1.
     */
    private AtomicInteger requestTagCounter = new AtomicInteger();

    boolean hasTimeRange;
    /**
     * History page requested; with a page size of 5000 only the first 5000 points of a span are
     * fetched.
     */
    int pageIndex = 1;
    /**
     * Failed trace queries sent again in a row.
     */
    private int historyRetries, latestPointRetries;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter gets both the activity and this view; loadBells and loadImage go through
        // it.
        presenter = new PositionCarPresenter(activity, this);
    }

    @Override
    public void initBeforeCreate() {
        // Sets the custom map style file before any TextureMapView exists; any exception is
        // ignored and startup goes on.
        try {
            TextureMapView.setCustomMapStylePath(getFilesDir().getAbsolutePath() + "/custom_configdir.txt");
        } catch (Exception e) {
        }

    }

    /**
     * Creates the trace client, builds the map view in code and tunes it, registers the search
     * listeners, and ends with the first latest-point query, which needs the trace client made at
     * the start.
     */
    private void initMap() {
        traceClient = new LBSTraceClient(getApplicationContext());
        TextureMapView mapView = new TextureMapView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The negative top margin shifts the map view 210dp up past the top edge of its container.
        layoutParams.topMargin = -DensityUtil.dp2px(210f);
        mapViewContainer.addView(mapView, layoutParams);
        myLocationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.mylocation_icon);

        baiduMap = mapView.getMap();

        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The custom style is only switched on once the map reports that it has loaded.
                TextureMapView.setMapCustomEnable(true);
            }
        });

        uiSettings = baiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);

        uiSettings.setOverlookingGesturesEnabled(false);

        uiSettings.setRotateGesturesEnabled(false);

        mapView.showScaleControl(false);

        mapView.showZoomControls(false);

        // The my-location layer uses myLocationIcon, which is loaded above, so this has to come
        // after that line.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMyLocationConfiguration(
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
                        myLocationIcon, 0, 0));

        // An overlook of 0 keeps the map flat, matching the disabled overlook gesture.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.overlook(0);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // 初始化建议搜索模块，注册建议搜索事件监听
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);

        // 初始化geocode搜索模块，注册事件监听
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        // 设置地图状态变化的监听
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }

        });
        // The first query for the bike's position; its answer arrives in latestPointListener.
        queryLatestPoint();
    }

    @Override
    protected void onDestroy() {
        // Stops the trace client's real-time location and the BaiduLocation updates started in
        // initLocation.
        super.onDestroy();
        // 退出时销毁定位
        if (traceClient != null) {
            traceClient.stopRealTimeLoc();
        }
        // With the client set to null, callbacks arriving late skip their retry queries.
        traceClient = null;
        BaiduLocation.stop();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Starts location updates; the listener below uses baiduMap and geoCoder, both set in
        // initMap.
        BaiduLocation.start(this);

        BaiduLocation.setMyLocationListener(new BaiduLocation.MyLocationListener() {
            @Override
            public void onLocationChanged(double lng, double lat, String
                    state_code, String city_code, String adcode, float direction) {
                // Accuracy is fixed at 0 and the direction comes from the activity field, not from
                // the direction argument of the callback.
                myLocationData = new MyLocationData.Builder().accuracy(0)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(PositionCarActivity.this.direction).latitude(lat)
                        .longitude(lng).build();
                baiduMap.setMyLocationData(myLocationData);
                currentLocation = new LatLng(lat, lng);

                // Only the first fix recentres the map; later fixes just move the my-location dot.
                if (firstLocation) {
                    firstLocation = false;
                    centerMap(currentLocation);

                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLocation).newVersion(0));
                }
            }
        });
    }

    /**
     * 缩放地图到指定位置
     */
    private void centerMap(LatLng location) {
        // Animates the map to the location at zoom level 16.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(location).zoom(16.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(builder.build()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_positioning_for_car;
    }

    @Override
    protected void initView() {

        title.setText(getText(R.string.mainpage_dingwei));
        topLeftIV.setImageResource(R.mipmap.fanhui);

        // Read before the permission message is sent, so every trace query made later has the
        // entity name.
        bikeNum = CommonUtils.getDriverInfo().getBike().getBike_num();
        setupLayouts();
        /**
         * Handler用于请求权限和播放轨迹，
         * 播放轨迹是通过循环移动点标记
         */
        handler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                dispatchMessage(message);
                return false;
            }
        });
        //权限请求：界面只初始化一次（不在每次 onResume 时）
        handler.sendEmptyMessage(MSG_REQUEST_PERMISSION);
    }

    /**
     * 分发消息
     *
     * @param message 消息
     */
    private void dispatchMessage(Message message) {
        int what = message.what;
        if (what == MSG_REQUEST_PERMISSION) {
            requestLocationPermission();
        } else if (what == MSG_PLAY_PROGRESS) {
            // The last point is reached when one point is left. With 3 points, the first two ticks
            // show points 0 and 1 and set the bar to 33 and then 66; the third tick shows point 2,
            // sets the bar back to 0, sets playIndex to 0 and shows the play icon again.
            if (trackSize - playIndex == 1) {
                // No further tick is scheduled, so playback stops here.
                handler.removeCallbacksAndMessages(null);
                progressBar.setProgress(0);
                LatLng latLng = trackPoints.get(playIndex);
                playMarker.setPosition(latLng);
                playIndex = 0;
                playing = false;
                playIv.setImageResource(R.mipmap.play_icon);
            } else {
                final LatLng latLng = trackPoints.get(playIndex);
                playIndex++;
                // The division is done in doubles and then truncated: 1 of 3 points gives 33.
                progressBar.setProgress((int) ((double) playIndex / (double) trackSize * maxProgress));
                playMarker.setPosition(latLng);
                // Each tick schedules the next one a second later, so playback moves at one point
                // per second.
                handler.sendEmptyMessageDelayed(MSG_PLAY_PROGRESS, 1000);
            }
        }
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // On grant, the SDK is set up before initLocation and initMap use it; on denial a toast is
        // shown and the screen closes.
        com.cdel.dlpermison.permison.request.PermissionHelper.request(this, new PermissionCallback() {
            @Override
            public void onGranted() {
                //开启定位
                initBaiduSdk();
                initLocation();
                initMap();
            }

            @Override
            public void onDenied() {
                ToastUtils.showToast(R.string.request_location_failed_msg);
                finish();
            }
        }, getString(R.string.request_location_title_msg), getString(R.string.request_location_hint_msg), locationPermissions);
    }

    /**
     * 初始化百度SDK
     */
    private void initBaiduSdk() {
        SDKInitializer.initialize(this);
        // The SDK works in BD09LL coordinates, the type used for the LatLng values drawn here.
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    private void setupLayouts() {
        MyUtils.disableTouch(topLL);
        MyUtils.disableTouch(playLL);
        MyUtils.disableTouch(buttonLL);
    }

    private void playVoiceAnimation() {
        // The image is cleared so the animated background can be seen.
        forBellIv.setImageResource(0);
        forBellIv.setBackgroundResource(R.drawable.voice_anim);
        final AnimationDrawable animation = (AnimationDrawable) forBellIv.getBackground();
        if (animation != null) {
            // A tap while the animation is still running returns here, so bells are loaded again
            // only after the 3-second animation has ended.
            if (!animation.isRunning()) {
                animation.start();
            } else {
                return;
            }

            leftLL.setBackgroundResource(R.mipmap.position_left_orange_bt);
            presenter.loadBells();
            // After 3 seconds the animation stops and the static voice image and the normal button
            // background come back.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animation.stop();
                    forBellIv.setBackgroundResource(0);
                    forBellIv.setImageResource(R.drawable.voice_1);
                    leftLL.setBackgroundResource(R.mipmap.position_left_bt);
                }
            }, 3000);
        }
    }

    /**
     * Dispatches the clicks for the screen's buttons by view id; top_back leaves track mode
     * instead of closing the screen.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.position_left_bt:
                playVoiceAnimation();
                break;
            case R.id.top_back:
                setTrackMode(false);
                break;
            case R.id.position_bt:
                togglePlay();
                break;
            case R.id.carpostion_time_ll:
                Intent intent = new Intent(activity, ChooseTimeActivity.class);
                // Request code 247 is the one onActivityResult waits for to read the chosen time
                // range.
                activity.startActivityForResult(intent, 247);
                break;
            case R.id.postiton_navigation_ll:
                startNavigation();
                break;
            case R.id.topbar_left:
                finish();
                break;
        }
    }

    /**
     * Hands a route from the user's position to the bike's last converted position to the Baidu
     * Maps app; without a location fix it does nothing.
     */
    public void startNavigation() {
        if (currentLocation == null) {
            return;
        }
        NaviParaOption para = new NaviParaOption();

        para.startPoint(currentLocation);
        para.startName("从这里开始");
        para.endPoint(new LatLng(bikeLat, bikeLng));
        para.endName("到这里结束");

        // Both catch branches show the same toast, so any failure to open the Baidu Maps app ends
        // with that message.
        try {
            BaiduMapNavigation.openBaiduMapNavi(para, activity);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            showToast("您尚未安装百度地图或地图版本过低");
        } catch (Exception e) {
            showToast("您尚未安装百度地图或地图版本过低");
            e.printStackTrace();
        }
    }

    /**
     * Starts or pauses playback. It first removes any old marker, so only one playback marker is
     * on the map at a time.
     */
    private void togglePlay() {
        if (playMarker != null) {
            playMarker.remove();
        }

        if (baiduMap == null) {
            return;
        }
        // When pausing, the new marker stays at trackPoints[playIndex], the point the next tick
        // would have shown.
        if (playing) {
            playIv.setImageResource(R.mipmap.play_icon);
            handler.removeCallbacksAndMessages(null);
            MarkerOptions markerOptions = new MarkerOptions().position(trackPoints.get(playIndex))
                    .icon(carIcon);
            playMarker = (Marker) (baiduMap.addOverlay(markerOptions));
        } else {
            playIv.setImageResource(R.mipmap.icon_pause);
            // The tick is only queued here, so the marker placed next at point 0 is moved by the
            // first tick to trackPoints[playIndex]; after a pause playback therefore goes on from
            // where it stopped.
            handler.sendEmptyMessage(MSG_PLAY_PROGRESS);
            // Reading point 0 requires the loaded track to hold at least one point.
            MarkerOptions markerOptions = new MarkerOptions().position(trackPoints.get(0))
                    .icon(carIcon);
            playMarker = (Marker) (baiduMap.addOverlay(markerOptions));
        }
        playing = !playing;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only request 247 with result code 1 and extras is handled; every other result is
        // ignored.
        if (data != null && data.getExtras() != null) {
            switch (requestCode) {
                case 247://请求码
                    switch (resultCode) {
                        case 1://返回码
                            hasTimeRange = true;
                            beforeTime = data.getStringExtra("beforStr");
                            dateStr = data.getStringExtra("dataStr");
                            afterTime = data.getStringExtra("afterStr");
                            // Start and end are the date string joined directly with each time
                            // string, parsed as TimeUtils.dateFormatPattern into seconds, as the
                            // trace query expects.
                            startTime = TimeUtils.parseToSeconds(dateStr + beforeTime, TimeUtils.dateFormatPattern);
                            endTime = TimeUtils.parseToSeconds(dateStr + afterTime,TimeUtils.dateFormatPattern);
                            Logger.d(bikeNum);
                            // The status panel is hidden while the history track loads.
                            carStatusRl.setVisibility(View.GONE);
                            queryHistoryTrack();
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends a history query for bikeNum between startTime and endTime with the fixed tag, asking
     * for processed points; its answer goes to historyTrackListener.
     */
    private void queryHistoryTrack() {
        historyRequest = new HistoryTrackRequest(requestTag, serviceId, bikeNum);
        historyRequest.setStartTime(startTime);
        historyRequest.setEndTime(endTime);
        historyRequest.setProcessed(true);

        ProcessOption processOption = new ProcessOption();
        processOption.setNeedDenoise(true);
        processOption.setNeedVacuate(true);
        processOption.setNeedMapMatch(true);
        processOption.setRadiusThreshold(100);

        // 设置分页大小
        historyRequest.setPageIndex(pageIndex);
        // The response's total may be larger than this page.
        historyRequest.setPageSize(5000);

        // After onDestroy the client is null and no query is sent.
        if (traceClient != null) {
            traceClient.queryHistoryTrack(historyRequest, historyTrackListener);
        }

    }

    private void queryLatestPoint() {
        // Each latest-point request gets a fresh tag from the counter.
        LatestPointRequest latestPointRequest = new LatestPointRequest(nextRequestTag(), serviceId, bikeNum);//entityName绑定的bikeNum

        ProcessOption processOption = new ProcessOption();
        processOption.setNeedDenoise(true);
        processOption.setRadiusThreshold(100);
        latestPointRequest.setProcessOption(processOption);

        if (traceClient != null) {
            traceClient.queryLatestPoint(latestPointRequest, latestPointListener);
        }
    }

    /**
     * 获取最新返回点坐标
     */
    OnTrackListener latestPointListener = new OnTrackListener() {
        @Override
        public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
            // A status other than 0 means the query failed.
            if (latestPointResponse.getStatus() != 0) {
                Logger.d(0);
                // Sent again once; a second failure in a row ends like a missing point.
                if (latestPointRetries++ < 1) {
                    queryLatestPoint();
                } else {
                    latestPointRetries = 0;
                }
                return;
            }
            // A success resets the counter, so a later failure gets its own single retry.
            latestPointRetries = 0;
            LatestPoint latestPoint = latestPointResponse.getLatestPoint();
            // A missing point, or one that MapUtils.isOrigin flags, leaves the panel and map as
            // they are.
            if (latestPoint == null || MapUtils.isOrigin(latestPoint.getLocation().getLatitude(), latestPoint.getLocation().getLongitude())) {
                return;
            }
            // The trace location is converted before use; if conversion gives null, nothing is
            // updated.
            LatLng locLatLng = MapUtils.convertTraceLatLng(latestPoint.getLocation());
            if (locLatLng == null) {
                return;
            }
            // These are class-level fields of CurrentLocation, so any code that reads them sees
            // this bike position.
            CurrentLocation.locTime = latestPoint.getLocTime();
            CurrentLocation.latitude = locLatLng.latitude;
            CurrentLocation.longitude = locLatLng.longitude;
            bikeLat = locLatLng.latitude;
            bikeLng = locLatLng.longitude;
            // The status panel is only shown once a usable point has arrived.
            carStatusRl.setVisibility(View.VISIBLE);
            updateBikeInfo(latestPoint);

            new MapUtils().showLocation(activity, baiduMap, new LatLng(CurrentLocation.latitude, CurrentLocation.longitude), false);
        }

    };

    /**
     * 路线规划
     */
    OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // Any error, or no result at all, returns here before anything is drawn.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                //起终点或途经点地址有岐义
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {

                if (baiduMap == null) {
                    return;
                }
                // Clearing the map removes every overlay, including the car point, so the route is
                // drawn onto an empty map and the car point is drawn again afterwards.
                baiduMap.clear();
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
                // Marker clicks on the map go to the route overlay from now on.
                baiduMap.setOnMarkerClickListener(overlay);
                // Only the first route line of the result is drawn, and the map zooms to fit it.
                overlay.setRouteLine(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
                // 绘制车辆位置点
                MapUtils.drawCarPoint(String.valueOf(bikeLatLng.latitude), String.valueOf(bikeLatLng.longitude), baiduMap);
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };
    /**
     * 处理历史轨迹回调
     */
    OnTrackListener historyTrackListener = new OnTrackListener() {

        @Override
        public void onDistanceCallback(DistanceResponse response) {
            super.onDistanceCallback(response);
        }

        // 历史轨迹查询结果回调
        @Override
        public void onHistoryTrackCallback(HistoryTrackResponse response) {
            // 轨迹点总数，返回分页数据后可获取本字段
            int total = response.getTotal();

            // A failed query is sent again once; a second failure in a row ends like a span with
            // no points.
            if (response.getStatus() != 0) {
                if (historyRetries++ < 1) {
                    queryHistoryTrack();
                } else {
                    historyRetries = 0;
                    showToast("未查询到轨迹");
                }
                return;
            }
            // A success resets the counter, so a later failure gets its own single retry.
            historyRetries = 0;

            if (total == 0) {
                showToast("未查询到轨迹");
                return;
            }

            List<TrackPoint> points = response.getTrackPoints();
            // 只画本次查询的点
            trackPoints.clear();
            if (null != points) {
                for (TrackPoint trackPoint : points) {
                    // Points that MapUtils.isOrigin flags are skipped, so trackSize can be smaller
                    // than what the service returned: with 10 points of which 2 are flagged, it
                    // becomes 8.
                    if (!MapUtils.isOrigin(trackPoint.getLocation().getLatitude(), trackPoint.getLocation().getLongitude())) {
                        trackPoints.add(MapUtils.convertTraceLatLng(trackPoint.getLocation()));
                    }
                }
            }

            // The layout switches to track mode before the route is drawn on the map.
            setTrackMode(true);
            trackOverlay = new MapUtils().drawRoute(baiduMap, trackPoints, sortType, activity);
            trackSize = trackPoints.size();
            leftTimeTv.setText(beforeTime);
            rightTimeTv.setText(afterTime);

            List<String> entityNames = new ArrayList<String>();
            entityNames.add(bikeNum);
            // Clears the service's cached track for bikeNum with a fresh tag once this span has
            // been drawn.
            ClearCacheTrackRequest clearCacheTrackRequest = new ClearCacheTrackRequest(nextRequestTag(), serviceId, entityNames);
            if (traceClient != null) {
                traceClient.clearCacheTrack(clearCacheTrackRequest, historyTrackListener);
            }

        }

        @Override
        public void onLatestPointCallback(LatestPointResponse response) {
            super.onLatestPointCallback(response);
        }

    };

    /**
     * 更新车辆基础信息
     *
     * @param latestPoint latestPoint
     */
    private void updateBikeInfo(LatestPoint latestPoint) {
        // Fills the status panel from the latest point and then starts the reverse geocode and the
        // driving-route search toward the bike.
        if (latestPoint == null) {
            return;
        }
        DriverInfo.BikeInfo bikeInfo = CommonUtils.getDriverInfo().getBike();
        bikeNameTv.setText(bikeInfo.getNickname());
        if (!TextUtils.isEmpty(bikeInfo.getBike_type_img())) {
            presenter.loadImage(bikeIv, bikeInfo.getBike_type_img());
        }

        bikeSpeedTv.setText(com.solvovan.suanda.util.TextUtils.formatTwoDecimals(latestPoint.getSpeed()) + "km/h");

        // A speed of exactly 0 shows the stationary text; any other value shows the moving text.
        if (latestPoint.getSpeed() == 0) {
            bikeStatusTv.setText("静止中");
        } else {
            bikeStatusTv.setText("行驶中");
        }
        bikeDirectionTv.setText(MapUtils.getDirectionName(latestPoint.getDirection()));

        com.baidu.trace.model.LatLng latLng = latestPoint.getLocation();
        // Uses the raw trace coordinates, unlike bikeLat and bikeLng, which are converted.
        bikeLatLng = new LatLng(latLng.latitude, latLng.getLongitude());
        // MapUtils.getAddress fills the field first; a successful reverse geocode replaces it
        // later.
        bikeLocationTv.setText(MapUtils.getAddress(bikeLatLng));
        reverseGeocode(bikeLatLng);
        searchDrivingRoute(currentLocation, bikeLatLng);
    }

    /**
     * 反地理编码
     *
     * @param bikeLocation bikeLocation
     */
    private void reverseGeocode(LatLng bikeLocation) {
        // Each call creates its own GeoCoder, destroyed once its answer is in. Its listener writes
        // into bikeLocationTv, not into the activity-level geocoder callbacks.
        GeoCoder instance = GeoCoder.newInstance();
        instance.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                Logger.d(result.getAddress());
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // The GeoCoder is destroyed before the result is checked, so it is released
                // whether the answer succeeded or not.
                instance.destroy();
                if(result == null || result.error != SearchResult.ERRORNO.NO_ERROR){
                    Logger.d("未转化");
                    return;
                }
                bikeLocationTv.setText(result.getAddress());
                Logger.d(result.getAddress());
            }
        });
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(bikeLocation);
        instance.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * 查找从我的位置到车辆的路径
     *
     * @param currentLocation currentLocation
     * @param bikeLatLng      bikeLatLng
     */
    private void searchDrivingRoute(LatLng currentLocation, LatLng bikeLatLng) {
        // Each call makes its own RoutePlanSearch; the answer goes to routePlanListener, which
        // redraws the map.
        RoutePlanSearch routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(routePlanListener);
        PlanNode from = PlanNode.withLocation(currentLocation);
        PlanNode to = PlanNode.withLocation(bikeLatLng);


        DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
        drivingRoutePlanOption.from(from).to(to);
        routePlanSearch.drivingSearch(drivingRoutePlanOption);


    }

    /**
     * 找车轨迹回放
     *
     * @param trackMode
     */
    private void setTrackMode(boolean trackMode) {
        // True switches to the playback layout, with the chosen date and times in the header.
        // False restores the normal layout, stops playback, removes the marker and track, clears
        // the map and asks for the latest point again so the bike is drawn anew.
        if (trackMode) {
            dataTv.setText(dateStr + "  " + beforeTime + "~" + afterTime);
            buttonLL.setVisibility(View.GONE);
            homeTopBar.setVisibility(View.GONE);
            playLL.setVisibility(View.VISIBLE);
            topLL.setVisibility(View.VISIBLE);
            carStatusRl.setVisibility(View.GONE);
        } else {
            buttonLL.setVisibility(View.VISIBLE);
            homeTopBar.setVisibility(View.VISIBLE);
            playLL.setVisibility(View.GONE);
            topLL.setVisibility(View.GONE);
            handler.removeMessages(MSG_PLAY_PROGRESS);
            // This also drops the pending permission message and any other queued message, not
            // just playback ticks.
            handler.removeCallbacksAndMessages(null);
            carStatusRl.setVisibility(View.VISIBLE);
            if (playMarker != null) {
                playMarker.remove();
            }
            // 只有一个点的轨迹没有折线
            if (trackOverlay != null) {
                trackOverlay.remove();
            }
            if (baiduMap != null) {
                baiduMap.clear();
            }
            // The new query redraws the bike's position and route on the cleared map.
            queryLatestPoint();
        }
    }

    /**
     * Increments atomically and returns the new value, so each call gives a tag one higher than
     * the call before.
     */
    public int nextRequestTag() {
        return requestTagCounter.incrementAndGet();
    }

    /**
     * Listener for suggestionSearch, registered in initMap.
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * Receives answers from the geoCoder made in initMap, such as the reverse geocode started on
     * the first location fix.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }
}
