/*
 * Lets the user pick a place on a Baidu map and returns its address and coordinates to the calling
 * screen. On each resume it starts device location. The first fix centres the map at zoom 16 and
 * looks up that point's address. After that, every finished pan or zoom looks up the address of
 * the map centre, and each successful result recentres the map on the returned point and shows the
 * address in locationTv. targetLatLng is shared between those two callbacks so that a result's own
 * recentring does not start another lookup. The confirm button sends the last resolved name,
 * latitude and longitude back with result code 247 and closes the screen.
 */
package com.solvovan.suanda.ui.getlocation;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.baidu.mapapi.animation.Animation;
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
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.location.BaiduLocation;
import com.solvovan.suanda.ui.report.report_the_theft.ReportTheTheftActivity;

//失窃地址
public class GetlocationActivity extends BaseActivity implements OnGetGeoCoderResultListener, OnGetSuggestionResultListener {

    @Override
    public void initBeforeCreate() {
        try {
            //设置个性化地图样式文件路径
            TextureMapView.setCustomMapStylePath(getFilesDir().getAbsolutePath() + "/custom_configdir.txt");
        } catch (Exception e) {
            //样式文件设置失败时忽略
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_getloction;
    }

    @Override
    protected void initView() {
        title.setText("失窃地点");
        topLeftIV.setImageResource(R.mipmap.fanhui);
        initMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始定位
        startLocating();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Latest position drawn on the map's location layer, rebuilt from each fix.
     */
    private MyLocationData locationData;
    TextureMapView mapView;
    BitmapDescriptor locationIcon, rescueIcon;
    private BaiduMap baiduMap;
    UiSettings uiSettings;
    private SuggestionSearch suggestionSearch = null;
    GeoCoder geoCoder = null;
    private boolean pendingSearch = false;
    /**
     * Cleared by the first fix, so only that fix recentres the map and starts a lookup; later
     * fixes, including those after a resume, move only the location marker.
     */
    boolean firstLocate = true;
    /**
     * Last device position; it stays null until the first fix, so the refresh button does nothing
     * before then.
     */
    LatLng currentLatLng;
    /**
     * 初始化地图
     */
    private void initMap() {
        mapView = findViewById(R.id.getlocation_txturemapview);
        //我的位置图标
        locationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.mylocation_icon);
        baiduMap = mapView.getMap();
        rescueIcon = BitmapDescriptorFactory.fromResource(R.mipmap.rescue_center_positon);
        //地图加载完成后设置定位图层样式
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                //启用个性化地图样式
                TextureMapView.setMapCustomEnable(true);
                // NORMAL mode means location updates move only the marker, not the camera; the map
                // is recentred only through moveMapTo and lookup results. The true flag lets the
                // marker show a direction, and locationIcon replaces the default marker.
                MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
                baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, locationIcon));
            }
        });
        uiSettings = baiduMap.getUiSettings();
        //关闭指南针
        uiSettings.setCompassEnabled(false);
        //关闭3D模式，以达到禁止地图3D俯视角度的效果
        uiSettings.setOverlookingGesturesEnabled(false);
        //禁止通过手势操作旋转地图
        uiSettings.setRotateGesturesEnabled(false);
        //隐藏比例尺控件
        mapView.showScaleControl(false);
        //隐藏缩放控件
        mapView.showZoomControls(false);
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // 以下方法可以将角度传入，0时为俯视地图
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.overlook(0);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // 初始化搜索模块，注册事件监听
        suggestionSearch = SuggestionSearch.newInstance();
        // Both search instances report back to this activity, but only reverse-geocode results are
        // acted on; the suggestion and forward-geocode callbacks have empty bodies.
        suggestionSearch.setOnGetSuggestionResultListener(this);
        // 初始化地址编码检索实例
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        //监听地图状态变化，移动结束后反查中心点地址
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            // Fires after every pan or zoom, including the animation started by moveMapTo. Each
            // finished move looks up the address of the new centre, unless it is the point last
            // looked up (the centring on a lookup's result).
            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                if (targetLatLng != null && status.target.latitude == targetLatLng.latitude
                        && status.target.longitude == targetLatLng.longitude) {
                    return;
                }
                targetLatLng = status.target;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(targetLatLng)
                        .newVersion(0));
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }
        });

        //给底部，防止点击底部时也调用BaiduMap的手势监听
        findViewById(R.id.getlocation_bottom_rl).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true marks each touch on the bottom panel as handled, so the event
                // stops at this panel and its own onTouchEvent is skipped.
                return true;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is stopped first because its listener uses baiduMap and geoCoder, which are
        // released just after.
        BaiduLocation.stopLocation();  //停止定位
        geoCoder.destroy();
        suggestionSearch.destroy();
        mapView.onDestroy();
    }

    TextView title;
    ImageView topLeftIV;
    TextView locationTv;
    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
    }
    //当前移动地图的经纬度
    LatLng targetLatLng;
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A failed or empty lookup leaves the previous address, coordinates and map position
        // unchanged, so confirm still sends the last successful result.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        // Centres the map on the point the lookup returned, which can differ slightly from the
        // point that was queried; that point is not looked up again.
        targetLatLng = result.getLocation();
        // targetLatLng must be assigned before this call, because the finish callback that this
        // jump produces compares its centre against it.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        // Coordinates are kept as decimal strings, e.g. a latitude of 30.5 becomes "30.5", and are
        // sent as the lat and lng extras on confirm.
        latitudeText = result.getLocation().latitude + "";
        longitudeText = result.getLocation().longitude + "";
        //显示地址
        locationName = result.getAddress();
        locationTv.setText(locationName);
    }

    //选中地图位置的经纬度
    String latitudeText, longitudeText;
    String locationName;

    //点击事件：确认、返回、回到定位处
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getlocation_bt:
                //返回地址名称及经纬度
                Intent intent=new Intent(activity,ReportTheTheftActivity.class);
                intent.putExtra("locationName",locationName);
                intent.putExtra("lat",latitudeText);
                intent.putExtra("lng",longitudeText);
                Logger.d(locationName);
                Logger.d(longitudeText);
                Logger.d(latitudeText);
                setResult(247,intent);
                finish();
                break;
            case R.id.topbar_left:
                finish();
                break;
            //移动到当前定位处
            case R.id.getlocation_refresh:
                // Animates back to the last fix, and the finished animation then looks up that
                // spot's address through onMapStatusChangeFinish.
                moveMapTo(currentLatLng);
                break;
        }
    }

    private int direction = 0;

    private void startLocating() {
        // Runs on every resume, so a new listener is registered each time; firstLocate limits the
        // recentre-and-lookup to the first fix of this activity instance.
        BaiduLocation.startLocation(GetlocationActivity.this);
        BaiduLocation.setOnLocationListener(new BaiduLocation.MyLocationListener() {
            @Override
            public void onReceiveLocation(double longitude, double latitude, String province, String city, String district, float radius) {
                // 更新当前位置的定位信息
                locationData = new MyLocationData.Builder()
                        .accuracy(0).direction(direction).latitude(latitude).longitude(longitude)
                        .build();
                baiduMap.setMyLocationData(locationData);
                currentLatLng = new LatLng(latitude, longitude);
                // 第一次定位后移动地图到当前位置并反查地址
                if (firstLocate) {
                    firstLocate = false;
                    // This spot can be queried both by the direct lookup below and by the
                    // animation's finish callback; each successful result recentres the map and
                    // overwrites the shown address.
                    moveMapTo(currentLatLng);
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(currentLatLng)
                            .newVersion(0));
                }
            }
        });
    }

    /**
     * 将地图移动到指定位置并缩放
     */
    private void moveMapTo(LatLng point) {
        // The point is null before the first fix, for example when refresh is tapped early; the
        // map then stays where it is.
        if (point == null)
            return;
        MapStatus.Builder builder = new MapStatus.Builder();
        // Zoom 16 is applied on every move, so refresh also resets any zoom level the user chose.
        builder.target(point).zoom(16.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Gives every AnimationListener callback an empty body, so an animation given this listener
     * has no side effects on its events.
     */
    private static class NoOpAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart() {
        }

        @Override
        public void onAnimationEnd() {
        }

        @Override
        public void onAnimationCancel() {
        }

        @Override
        public void onAnimationRepeat() {
        }
    }
}
