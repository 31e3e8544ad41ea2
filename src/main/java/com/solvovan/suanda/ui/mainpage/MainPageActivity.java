/*
 * Runs the app's home screen. On each resume it checks the network, switches between the online
 * and offline layouts, asks the presenter for home data, and either uses a known coordinate or
 * starts location updates. Location fixes, presenter callbacks and bus events all pass through
 * weakHandler messages, which load weather and service zone, show the certification or
 * emergency-contact dialog, speak expiry notices and refresh the home data. Driver and bike data
 * fill the main card and the drawer and set bikeStatus, which the status button hands back to the
 * presenter. Clicks are routed by view id through login, authentication, driver-status and
 * permission checks before a page opens.
 */
package com.solvovan.suanda.ui.mainpage;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.baidu.mapapi.model.LatLng;
import com.cdel.a.b.c.f;
import com.cdel.dlpermison.permison.callback.PermissionCallback;
import com.cdel.dlpermison.permison.request.PermissionHelper;
import com.cdel.framework.ui.dialog.DialogUtils;
import com.iflytek.cloud.SpeechError;
import com.solvovan.bucuo.JsWebActivity;
import com.solvovan.bucuo.tools.ContextHolder;
import com.solvovan.suanda.R;
import com.solvovan.suanda.auth.util.AuthUtils;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.base.BaseApp;
import com.solvovan.suanda.base.BaseEvent;
import com.solvovan.suanda.bean.CommonParas;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.HomeWeatherBean;
import com.solvovan.suanda.bean.NoLoginInfo;
import com.solvovan.suanda.bean.ServiceZoneBean;
import com.solvovan.suanda.location.BaiduLocation;
import com.solvovan.suanda.permission.EasyPermissions;
import com.solvovan.suanda.permission.PermissionActivity;
import com.solvovan.suanda.speech.SpeechUtil;
import com.solvovan.suanda.speech.TTSManager;
import com.solvovan.suanda.ui.bike.bindvehicle.BindVehicleActivity;
import com.solvovan.suanda.ui.bike.business.BusinessActivity;
import com.solvovan.suanda.ui.bike.returnbond.ReturnBondActivity;
import com.solvovan.suanda.ui.bike_route.position_car.PositionCarActivity;
import com.solvovan.suanda.ui.callpolice.CallPoliceActivity;
import com.solvovan.suanda.ui.home.HomeActivity;
import com.solvovan.suanda.ui.order.myorder.MyOrderActivity;
import com.solvovan.suanda.ui.other.setting.SettingActivity;
import com.solvovan.suanda.ui.other.setting.WebActivity;
import com.solvovan.suanda.ui.other.share.ShareActivity;
import com.solvovan.suanda.ui.recharge.renew_rent_service.RenewRentOrServiceActivity;
import com.solvovan.suanda.ui.report.report_the_theft.ReportTheTheftActivity;
import com.solvovan.suanda.ui.user.login.LoginActivity;
import com.solvovan.suanda.ui.user.userinfo.UserInfoActivity;
import com.solvovan.suanda.util.AppUtils;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.MyUtils;
import com.solvovan.suanda.util.OSVersionUtils;
import com.solvovan.suanda.util.Remember;
import com.solvovan.suanda.util.TextUtils;
import com.solvovan.suanda.util.ToastUtils;
import com.solvovan.suanda.util.WeakHandler;

import java.util.List;

/**
 * ================================================
 * 首页
 * ================================================
 */
public class MainPageActivity extends BaseActivity<MainPagePresenter> implements IMainPageView {


    /**
     * resetDrawerTextFont iterates this list, so it must hold the drawer text views before
     * initView calls setupViews, or the loop throws NullPointerException.
     */
    List<TextView> drawerTextViews;
    DrawerLayout drawerlayout;
    ImageView leftIv;
    ImageView titleIv;
    ImageView rightIv;
    ImageView homeWeatherIv;
    TextView homeWeatherLocation;
    TextView homeWeatherTv;
    ImageView bikeStatusIv;
    ImageView bikeEleStatusIv;
    ImageView bikeLocaStatus;
    TextView bikeNameTv;
    TextView bikeRestDayTv;
    TextView bikeRenewTv;
    ImageView bikeImageView;
    ImageView defeatedBikeIv;

    TextView titleTv;
    TextView changeCell;
    TextView callRescue;
    TextView callService;
    LinearLayout mainPageBt;
    /**
     * Requested once from initView. Granting starts location updates; denying only shows a toast.
     */
    private String[] phonePermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Requested before opening the change-cell page, the position-car page and the work page. Each
     * caller shows its own toast on denial.
     */
    private String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    // 车辆状态按钮的状态值，点击时交给 presenter 处理
    private int bikeStatus;

    /**
     * Codes handled by weakHandler. They must stay final constants so they remain valid case
     * labels, and must differ from each other and from the literal 1 that onEvent uses for a home
     * refresh.
     */
    private final int msgLoadInfo = 100;
    private final int msgEmergency = 101;
    private final int msgCheckExpire = 102;
    private final int msgCertification = 103;
    private final int msgInitLocation = 104;


    /**
     * Becomes true only in showDriverInfo with non-null info and false in showNetworkError. It
     * gates the message button, change cell, find car, report theft and call police.
     */
    private boolean hasDriver = false;
    /**
     * Re-read on every onResume, so it reflects connectivity at the last resume, not continuously.
     */
    private boolean hasNetwork = false;
    /**
     * The listener clears this after the first fix, and nothing here sets it back, so only the
     * first fix in this instance posts msgLoadInfo. Later fixes just update currentLatLng.
     */
    boolean isFirstLocation = true;
    /**
     * Cleared by speakNotice before it speaks, so each activity instance speaks at most one expiry
     * notice.
     */
    boolean canSpeakNotice = true;

    /**
     * Null until the first location fix. onResume uses it to choose between loading weather and
     * service zone right away and starting location updates first.
     */
    LatLng currentLatLng;

    /**
     * Replaced on each showDriverInfo and null before the first one. Click handlers,
     * checkServiceExpire and showBikeStatus read these without always checking for null.
     */
    DriverInfo.BikeInfo bike;
    DriverInfo.Driver driver;

    /*抽屉布局*/
    TextView drawerFragment_nameTV;
    TextView drawerFragment_companyTV;
    TextView drawerRestDayTv;
    TextView drawerBikeStatusTv;
    ImageView headIV;
    TextView reportTv;
    ImageView reportIcon;
    TextView policeTv;
    ImageView policeIcon;
    TextView mainPageServerTitleTv;
    ImageView locationIcon;
    TextView locationTv;

    /**
     * Warning banner; its close button hides it, and showDriverInfo hides it when a non-company
     * driver needs no notice.
     */
    RelativeLayout MainPageWarnRl;
    /**
     * Renewal hint banner; shown only for non-company drivers whose need_notice is 1.
     */
    RelativeLayout mainPageHintRl;


    ImageView electricIv;
    TextView electricTv;
    TextView electricTitleTv;
    TextView canDriverDistance;


    /**
     * Built on first use and reused, so later calls only change text or show it again.
     */
    private Dialog hintDialog;
    private Dialog certificationDialog;
    /**
     * onResume makes exactly one of these two containers visible: the online one when the network
     * is up, the offline one otherwise.
     */
    LinearLayout NetWorkRl;
    RelativeLayout noNetWorkRl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mainpage;
    }

    /**
     * The presenter used by initView, onResume and every view callback is created here.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new MainPagePresenter(activity, this);
    }

    /**
     * With a network: hides any loading indicator, reloads home info, then loads weather and
     * service zone if a coordinate exists, or starts location updates if permission is held.
     * Without a network: shows the offline layout, hides loading after 3 seconds and skips all
     * loading.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hasNetwork = MyUtils.isNetworkAvailable(activity);
        // 有网运行，无网显示界面线
        if (hasNetwork) {
            // Clears the loading indicator shown by checkNetWork at once, instead of waiting like
            // the offline path.
            hideLoading();
            NetWorkRl.setVisibility(View.VISIBLE);
            noNetWorkRl.setVisibility(View.GONE);
        } else {
            // 3 秒后 关闭等待框
            weakHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, 3000);
            noNetWorkRl.setVisibility(View.VISIBLE);
            NetWorkRl.setVisibility(View.GONE);
        }


        // 没网络，下面的逻辑全都避掉
        if (!hasNetwork) {
            return;
        }
        // Runs on every resume with a network, so returning from another page always refreshes
        // driver and bike data.
        presenter.loadHomeInfo();
        // If there is no coordinate and no location permission, nothing location-related starts
        // here. The permission request made in initView starts updates when it is granted.
        if (currentLatLng != null) {
            // 已有坐标，直接加载天气和服务区
            weakHandler.sendEmptyMessage(msgLoadInfo);

        } else {
            // 没有坐标且有定位权限时开始定位
            if(hasLocationPermission()) {
                weakHandler.sendEmptyMessage(msgInitLocation);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Clearing every pending message stops delayed work, such as the 3-second hideLoading, the
        // 300 ms expiry check or a queued dialog, from running on a destroyed activity. The
        // location stop uses the same permission check that starting it needs.
        super.onDestroy();
        if (hasLocationPermission()) {
            BaiduLocation.stop();
        }
        weakHandler.removeCallbacksAndMessages(null);
        ttsManager.release();
    }

    /**
     * The order matters: the phone and location permission request goes first so location can
     * start, other activities are finished, common parameters are loaded, and ttsManager is
     * created before any handler message can reach speakNotice.
     */
    @Override
    protected void initView() {
        requestPhonePermissions();
        // 销毁除mainpage以外的activity
        BaseApp.finishOtherActivities(activity);
        presenter.loadCommonParas();
        ttsManager = new TTSManager(this);
        MyUtils.copyCustomConfig(activity);
        setupViews();
    }

    /**
     * True when either f.a call, one for coarse and one for fine location, returns true. onResume,
     * handleLocationReady and onDestroy all use it.
     */
    private boolean hasLocationPermission() {
        return f.a(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                || f.a(this, Manifest.permission.ACCESS_FINE_LOCATION);

    }

    // 请求读取手机状态、获取位置权限
    private void requestPhonePermissions() {
        // The dialog title and message come from string resources. The permissions asked for are
        // phonePermissions.
        PermissionHelper.request(this, new PermissionCallback() {
            @Override
            public void onGranted() {
                startLocationUpdates();
            }

            @Override
            public void onDenied() {
                ToastUtils.showToast(R.string.request_storage_and_phone_state_failed_hint);
            }
        }, getString(R.string.request_storage_and_phone_state_title_hint),
                getString(R.string.request_storage_and_phone_state_msg_hint),
                phonePermissions);
    }

    // 处理定位操作结果
    private void handleLocationReady() {
        // With permission and a coordinate, both requests get latitude and longitude as decimal
        // strings through string concatenation, for example 31.23 becomes "31.23". With permission
        // but no coordinate nothing is sent. Without permission the phone and location request is
        // made again.
        if (hasLocationPermission()) {
            if (currentLatLng != null) {
                presenter.loadWeather(currentLatLng.latitude + "", currentLatLng.longitude + "");
                presenter.loadServiceZone(currentLatLng.latitude + "", currentLatLng.longitude + "");
            }
        }else {
            requestPhonePermissions();
        }
    }

    // 调整页面显示细节
    private void setupViews() {
        // Applies the drawer font first, then the DinPro font to the company, name and battery
        // views. The top bar gets the title image and user and message icons.
        resetDrawerTextFont();
        TextUtils.applyDinProFont(drawerFragment_companyTV, activity);
        TextUtils.applyDinProFont(drawerFragment_nameTV, activity);
        TextUtils.applyDinProFont(electricTv, activity);

        titleIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.mipmap.top_msg_icon);
        leftIv.setImageResource(R.mipmap.top_user_icon);
        rightIv.setVisibility(View.VISIBLE);
    }

    private void resetDrawerTextFont() {
        for (TextView tv : drawerTextViews) {
            TextUtils.applySssFont(tv, activity);
        }
    }

    // 开始定位
    private void startLocationUpdates() {
        // Each fix overwrites currentLatLng and saves it through CommonUtils.saveLatLng. The
        // callback gives longitude first, but LatLng takes latitude first, so lng 121.47 and lat
        // 31.23 become LatLng(31.23, 121.47).
        BaiduLocation.init(this);
        BaiduLocation.setLocationListener(new BaiduLocation.MyLocationListener() {
            @Override
            public void onLocation(double longitude, double latitude, String province, String city, String district, float radius) {
                currentLatLng = new LatLng(latitude, longitude);
                CommonUtils.saveLatLng(currentLatLng);
                Logger.t(logTag).d("lng: " + longitude + " lat: " + latitude + " address: " + BaiduLocation.address);
                // Weather and service zone need a coordinate, so only the first fix starts them
                // through msgLoadInfo.
                if (isFirstLocation) {
                    // 保证这里不会重复执行
                    isFirstLocation = false;
                    // 定位成功后请求其它接口，因为需要定位结果
                    weakHandler.sendEmptyMessage(msgLoadInfo);
                }
            }
        });
    }

    /**
     * Public and takes a View, as a layout click handler needs. It shows loading, then reruns the
     * resume logic, which hides it at once when online or after 3 seconds when offline.
     */
    public void checkNetWork(View view) {
        showLoading();
        onResume();
    }

    /**
     * The view id picks the action. Drawer entries check CommonUtils.isLoggedIn, while bike
     * actions check hasDriver, which showDriverInfo sets.
     */
    public void onClick(View view) {

        // Actions tied to a bike check authentication first and then require driver status 1.
        // Without a driver they go to toLoginPage instead.
        switch (view.getId()) {
            // The presenter decides where rescue leads from the driver's state, using the toX page
            // callbacks below. driver may still be null here.
            case R.id.main_resuce_ll:
            case R.id.main_call_rescue:
                presenter.handleDriverStatus(driver);
                break;
            // Messages need a loaded driver, not only a login, so this checks hasDriver.
            case R.id.topbar_right_iv:
                if (!hasDriver) {
                    toLoginPage();
                } else {
                    openMessagePage();
                }
                break;
            case R.id.topbar_left:
                drawerlayout.openDrawer(Gravity.START);
                break;
            case R.id.drawer_right:
            case R.id.ivUserAvatar:
                // Drawer entries that need a session send logged-out users to toLoginPage.
                if (CommonUtils.isLoggedIn()) {
                    startActivity(new Intent(this, UserInfoActivity.class));
                } else {
                    toLoginPage();
                }
                break;
            case R.id.drawer_myorder_ll:
                if (CommonUtils.isLoggedIn()) {
                    startActivity(new Intent(this, MyOrderActivity.class));
                } else {
                    toLoginPage();
                }
                break;
            case R.id.drawer_invite_ll:
                if (CommonUtils.isLoggedIn()) {
                    startActivity(new Intent(this, ShareActivity.class));
                } else {
                    toLoginPage();
                }
                break;
            // Logged-in users with no common parameters, or an empty or null repair description
            // URL, get no response. Otherwise WebActivity opens with the myservice string resource
            // id as extra_key and the URL as extra_value.
            case R.id.drawer_myservice_ll:
                if (CommonUtils.isLoggedIn()) {
                    CommonParas commonParas = CommonUtils.getCommonParas();
                    if (commonParas != null) {
                        String descriptionUrl = commonParas.getRepair_description_url();
                        if (descriptionUrl == null || "".equals(descriptionUrl)) {
                            return;
                        }
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("extra_key", R.string.myservice);
                        intent.putExtra("extra_value", commonParas.getRepair_description_url());
                        activity.startActivity(intent);
                    }
                } else {
                    toLoginPage();
                }
                break;
            case R.id.main_call_server:
                showCallDialog();
                break;
            // The presenter decides the destination for the drawer's bike entry from driver, which
            // may be null.
            case R.id.drawer_mybike_ll:
                presenter.handleDriver(driver);
                break;
            case R.id.frawer_setting_ll:
                if (CommonUtils.isLoggedIn()) {
                    startActivity(new Intent(this, SettingActivity.class));
                } else {
                    toLoginPage();
                }
                break;
            case R.id.include_mainpge_warn_close_iv:
                MainPageWarnRl.setVisibility(View.GONE);
                break;
            // Needs a loaded driver, then authentication. When ensureAuthenticated returns false
            // the click stops there. Otherwise the location permission request runs before the
            // page opens.
            case R.id.main_change_cell:
                // 换车
                if (hasDriver) {
                    // 跳转到换车页面之前先做认证检查
                    if(!AuthUtils.ensureAuthenticated()) {
                        return;
                    }
                    openChangeCellPage();
                } else {
                    toLoginPage();
                }
                break;
            case R.id.main_location_ll:
                // 找车，有位置信息
                if (hasDriver) {
                    // 跳转之前先做认证检查
                    if(!AuthUtils.ensureAuthenticated()) {
                        return;
                    }

                    // Finding the car needs driver status 1. A null driver or any other status
                    // shows the no-bike toast.
                    if (driver == null || driver.getStatus() != 1) {
                        showToast(getString(R.string.user_have_no_bike));
                        return;
                    }
                    openPositionCar();
                } else {
                    toLoginPage();
                }
                break;
            case R.id.main_report_ll:
                // 报失窃
                if (hasDriver) {
                    // 跳转之前先做认证检查
                    if(!AuthUtils.ensureAuthenticated()) {
                        return;
                    }

                    // Same status-1 rule as finding the car, before the theft report page opens.
                    if (driver == null || driver.getStatus() != 1) {
                        showToast(getString(R.string.user_have_no_bike));
                        return;
                    }
                    Intent intent = new Intent(activity, ReportTheTheftActivity.class);
                    startActivity(intent);
                } else {
                    toLoginPage();
                }
                break;
            case R.id.main_server_ll:
                // 报警
                if (hasDriver) {
                    // 跳转之前先做认证检查
                    if(!AuthUtils.ensureAuthenticated()) {
                        return;
                    }

                    // Same status-1 rule before the police page opens.
                    if (driver == null || driver.getStatus() != 1) {
                        showToast(getString(R.string.user_have_no_bike));
                        return;
                    }
                    Intent intent = new Intent(activity, CallPoliceActivity.class);
                    startActivity(intent);
                } else {
                    toLoginPage();
                }
                break;
            case R.id.mainpage_hint_rl:
            case R.id.mainpage_renew:
                if (driver.getIs_company_user() == 1) {
                } else {
                    openRenewPage();
                }
                break;
            case R.id.mainpage_hint_close_iv:
                mainPageHintRl.setVisibility(View.GONE);
                break;
            // bikeStatus is 0 when driver status is not 1, 1 when the lock value is 0, 2 when it
            // is 1, and 4 after showNetworkError. The presenter reads it together with driver.
            case R.id.mianpage_bikestatus_iv:
                presenter.handleAction(bikeStatus, driver);
                break;
            default:
                break;
        }
    }

    /**
     * Once location permission is granted, opens JsWebActivity with a fixed URL in the "url"
     * extra. On denial it only shows a toast.
     */
    private void openChangeCellPage() {
        PermissionHelper.request(this, new PermissionCallback() {
            @Override
            public void onGranted() {
                startActivity(new Intent(activity,JsWebActivity.class).putExtra("url","https://front-web.example/"));
            }

            @Override
            public void onDenied() {
                ToastUtils.showToast(R.string.request_location_failed_change_cell_msg);
            }
        }, getString(R.string.request_location_title_msg),
                getString(R.string.request_location_hint_msg),
                locationPermissions);
    }

    /**
     * Opens PositionCarActivity only after location permission is granted.
     */
    private void openPositionCar() {
        PermissionHelper.request(this, new PermissionCallback() {
            @Override
            public void onGranted() {
                startActivity(new Intent(activity, PositionCarActivity.class));
            }

            @Override
            public void onDenied() {
                ToastUtils.showToast(R.string.request_location_failed_find_car_msg);
            }
        }, getString(R.string.request_location_title_msg),
                getString(R.string.request_location_hint_msg),
                locationPermissions);
    }

    /**
     * Routes to the renew page. The type extra is SERVICE_TYPE turned into a string by
     * concatenation.
     */
    private void openRenewPage() {
        ARouter.getInstance().build("/sgjd/bike/renew").withString("type", RenewRentOrServiceActivity.SERVICE_TYPE + "").navigation();
    }

    private void openMessagePage() {
        ARouter.getInstance().build("/sgjd/message").navigation();
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long lastBackPressTime;

    /**
     * Only the first event of a held back key (repeat count 0) is handled and consumed here.
     * Repeats go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Press at t=10000 ms: 10000 minus 0 is more than 2000, so it stores 10000 and toasts. Press
     * at 11500: a gap of 1500 is at most 2000, so the app exits. Press at 12500 instead: a gap of
     * 2500 toasts again and stores 12500.
     */
    private void handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            showToast("再按一次退出");
        } else {
            exitApp();
        }
    }

    /**
     * System.exit ends the whole process right after finish, so no statement after an exitApp call
     * in the same handler runs.
     */
    private void exitApp() {
        finish();
        System.exit(0);
    }



    /**
     * The layout and button listener are set up once. Later calls only replace the title and
     * content. Any exception from show is printed and swallowed, so a failed show leaves the
     * dialog hidden instead of crashing.
     */
    public void showHintDialog(String title, String content) {
        if (hintDialog == null) {
            hintDialog = new Dialog(activity, R.style.dialog_black_style);
            hintDialog.setContentView(R.layout.dialog_hint);
            TextView dialogTitleTV = hintDialog.findViewById(R.id.dialog_title_tv);
            TextView dialogContentTV = hintDialog.findViewById(R.id.dialog_content_tv);
            dialogTitleTV.setText(title);
            dialogContentTV.setText(content);
            hintDialog.findViewById(R.id.dialog_hint_iknow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        hintDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            TextView dialogTitleTV = hintDialog.findViewById(R.id.dialog_title_tv);
            TextView dialogContentTV = hintDialog.findViewById(R.id.dialog_content_tv);
            dialogTitleTV.setText(title);
            dialogContentTV.setText(content);
        }
        try {
            hintDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * canShowCertification makes this show at most once per activity instance, even if
     * msgCertification arrives again on later driver refreshes. The go button runs the camera
     * check before it dismisses the dialog.
     */
    public void showCertificationDialog() {
        if (!canShowCertification) {
            return;
        } else {
            canShowCertification = false;
        }
        if (certificationDialog == null) {
            certificationDialog = new Dialog(activity, R.style.dialog_black_style);
            certificationDialog.setContentView(R.layout.dialog_nocertification);
            certificationDialog.findViewById(R.id.dialog_nocert_dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.dismissDialog(certificationDialog);
                }
            });

            certificationDialog.findViewById(R.id.dialog_nocert_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkCameraPermission();

                    DialogUtils.dismissDialog(certificationDialog);
                }
            });
        }
        DialogUtils.showDialog(certificationDialog);
    }

    /**
     * When camera or external storage write permission is missing, it asks for both. Granting
     * leads to ensureAuth. Denying runs this check again, which asks again while either one is
     * still missing. When both are held it goes straight to ensureAuth.
     */
    public void checkCameraPermission() {
        // 第一次调用需要查看下权限
        if (!EasyPermissions.hasPermissions(MainPageActivity.this, new
                String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            checkPermissions(new PermissionActivity.CheckPermListener() {
                @Override
                public void onPermissionGranted() {
                    ensureAuth();
                }

                @Override
                public void onPermissionDenied() {
                    checkCameraPermission();
                }
            }, getString(R.string.request_camera_and_storage_title_msg),
                    new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE});


        } else {
            ensureAuth();
        }
    }
    /**
     * The boolean from ensureAuthenticated is not used; only its side effects matter here.
     */
    private void ensureAuth() {
        AuthUtils.ensureAuthenticated();
    }

    /**
     * The icon loads through the presenter and the temperature sets its own view. The second line
     * reads "°C/" + text + " " + name, so text "Sunny" and name "Hangzhou" give "°C/Sunny
     * Hangzhou".
     */
    @Override
    public void showHomeWeather(HomeWeatherBean weather) {
        String iconUrl = weather.getImg();
        presenter.loadImageInto(homeWeatherIv, iconUrl);
        homeWeatherTv.setText(weather.getTemperature());
        homeWeatherLocation.setText("°C" + "/" + weather.getText() + " " + weather.getName());
    }

    /**
     * A null bean is ignored, and only a bean that reports out of service opens the service zone
     * dialog.
     */
    @Override
    public void showServiceZone(ServiceZoneBean bean) {
        if (bean != null) {
            if (!bean.isIn_service()) {
                showServerLoading();
            }
        }
    }

    /**
     * Resets to the logged-out look: hasDriver false, default name, prompt and avatar, stored user
     * info and token removed, bikeStatus 4 with the no-bike button, then no-login info requested
     * and the service items and bottom buttons reset.
     */
    @Override
    public void showNetworkError() {
        hasDriver = false;
        drawerFragment_nameTV.setText(getString(R.string.unlogin));
        drawerFragment_companyTV.setText(getString(R.string.point_login));
        drawerRestDayTv.setVisibility(View.GONE);
        headIV.setImageResource(R.mipmap.touxiang_moren);
        Remember.remove("userinfo");
        Remember.remove("remember_token");
        bikeStatus = 4;
        bikeStatusIv.setImageResource(R.mipmap.mainpage_no_bike_bt);
        presenter.loadNoLoginInfo();
        // 没有车车的主页设置
        resetServiceItems();
        updateBottomButtons();


    }

    /**
     * A null driverInfo returns at once and leaves hasDriver unchanged. Otherwise both bike and
     * driver from it are dereferenced, so both must be non-null. Status 1 fills the full bike
     * card; any other status shows the failed-bike look and bikeStatus 0.
     */
    @Override
    public void showDriverInfo(DriverInfo driverInfo) {
        if (driverInfo == null) {
            return;
        } else {
            hasDriver = true;
        }
        bike = driverInfo.getBike();
        driver = driverInfo.getDriver();
        // The image loads only for a non-empty URL, so an empty one keeps the previous image.
        if (!android.text.TextUtils.isEmpty(bike.getBike_type_img())) {
            presenter.loadImageInto(bikeImageView, bike.getBike_type_img());
        }
        // 非公司用户显示剩余天数
        if (driver.getIs_company_user() == 0) {
            bikeRestDayTv.setVisibility(View.VISIBLE);
        } else {
            // 已经支付
            if (AuthUtils.isCompanyOwnerDriver(driver)) {
                bikeRestDayTv.setVisibility(View.VISIBLE);
                if (android.text.TextUtils.isEmpty(bike.getDesc())) {
                    bike.setDesc(ContextHolder.getString(R.string.company_already_paid));
                }
            } else {
                bikeRestDayTv.setVisibility(View.GONE);
            }

        }

        if (driver.getStatus() != 1) {
            // 按钮状态设置为0
            bikeStatus = 0;
            drawerBikeStatusTv.setTextColor(ContextCompat.getColor(activity, R.color.tv_orange));

            electricTitleTv.setTextColor(ContextCompat.getColor(activity, R.color.default_tv_color));
            drawerRestDayTv.setVisibility(View.GONE);

            bikeRestDayTv.setText(bike.getDesc());
            defeatedBikeIv.setVisibility(View.VISIBLE);
            bikeStatusIv.setImageResource(R.mipmap.mainpage_no_bike_bt);
            bikeEleStatusIv.setVisibility(View.GONE);
            bikeLocaStatus.setVisibility(View.GONE);
            bikeNameTv.setText(bike.getNickname());
            // 车辆异常或者其他用户，没有服务界面，全部设置为默认
            resetServiceItems();

        } else {
            updateBikeDetails(bike, driver);
        }
        // Runs after driver is assigned, because the button state depends on driver status.
        updateBottomButtons();
        // 判断是否属于公司用户
        if (driver.getIs_company_user() == 0) {
            findViewById(R.id.drawer_bike_iv).setVisibility(View.VISIBLE);
            if (driver.getNeed_notice() == 1) {
                bikeRenewTv.setVisibility(View.VISIBLE);
                mainPageHintRl.setVisibility(View.VISIBLE);
            } else {
                MainPageWarnRl.setVisibility(View.GONE);
                mainPageHintRl.setVisibility(View.GONE);
                bikeRenewTv.setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.drawer_bike_iv).setVisibility(View.GONE);
        }
        updateDriverInfo(driver);
        // 先做认证，这时候已经登录，再做紧急联系人提醒
        if (AuthUtils.isNotAuthenticated()) {
            // Certification takes priority, so only one of the two dialogs is queued per refresh.
            // The emergency prompt comes only once the user is authenticated.
            weakHandler.sendEmptyMessage(msgCertification);
        } else if (!AuthUtils.hasContactInfo()) {
            weakHandler.sendEmptyMessage(msgEmergency);
        }
        // The delay lets the earlier UI updates and queued messages run before the expiry check,
        // which reads driver set above.
        weakHandler.sendEmptyMessageDelayed(msgCheckExpire, 300);

    }

    /**
     * Only for status 1. Remaining days 1 to 5 give the about-to-expire notice, 0 gives the
     * last-day notice and negatives give the expired notice. For example 3 gives about-to-expire,
     * 6 gives nothing and -2 gives expired.
     */
    private void checkServiceExpire() {
        if (1 == driver.getStatus()) {
            if (driver.getRest_server_days() > 0 && driver.getRest_server_days() <= 5) {
                speakNotice(getString(R.string.ready_to_out_of_date));
            } else if (driver.getRest_server_days() == 0) {
                speakNotice(getString(R.string.last_day_out_of_date));
            } else if (driver.getRest_server_days() < 0) {
                speakNotice(getString(R.string.already_out_of_date));
            }


        }

    }

    /**
     * An empty message, or an earlier notice, skips speaking. The flag is cleared before speaking,
     * so even a failed speak blocks later notices. Oreo and later use ttsManager; older versions
     * use SpeechUtil, whose listener only logs completion.
     */
    private void speakNotice(String msg) {
        if (android.text.TextUtils.isEmpty(msg) || !canSpeakNotice) {
            return;
        } else {
            canSpeakNotice = false;
        }
        if (OSVersionUtils.isOreoOrLater()) {
            ttsManager.speak(msg);
        } else {
            SpeechUtil.getInstance(getApplicationContext()).speak(
                    msg,
                    new SpeechUtil.SynthesizerListenerAdpter() {
                        @Override
                        public void onCompleted(SpeechError error) {
                            Logger.t(logTag).d("startNoticeVoice success");
                        }
                    });
        }
    }

    /**
     * Reads the file at the cache directory's absolute path with "image" appended, decodes it and
     * shows it circle-cropped as the avatar.
     */
    @Override
    public void hideNetworkError() {
        headIV.setImageBitmap(MyUtils.toCircleBitmap(BitmapFactory.decodeFile(getCacheDir().getAbsolutePath() + "image")));
    }

    /**
     * Shows the presenter's title and text, then saves the new lock value on bike and redraws the
     * lock state. bike must already be set by showDriverInfo.
     */
    @Override
    public void showBikeStatus(String title, String desc, int status) {
        // 弹出确认提示框
        showHintDialog(title, desc);
        bike.setLock(status);
        updateBikeLock(bike);
    }

    /**
     * The description text is set but the view is hidden. The failed-bike overlay stays visible
     * for logged-out users.
     */
    @Override
    public void showNoLoginInfo(NoLoginInfo info) {
        bikeRestDayTv.setText(info.getDesc());
        bikeNameTv.setText(info.getNickname());
        bikeRestDayTv.setVisibility(View.GONE);
        if (!android.text.TextUtils.isEmpty(info.getBike_type_img())) {
            presenter.loadImageInto(bikeImageView, info.getBike_type_img());
        }
        defeatedBikeIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void toLoginPage() {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    public void toAuthPage() {
        activity.startActivity(new Intent(this, BindVehicleActivity.class));
    }

    @Override
    public void toDepositPage() {
        activity.startActivity(new Intent(this, ReturnBondActivity.class));
    }

    /**
     * HomeActivity opens only after location permission is granted. On denial the call-rescue
     * toast is shown.
     */
    @Override
    public void toWorkPage() {
        PermissionHelper.request(this, new PermissionCallback() {
            @Override
            public void onGranted() {
                activity.startActivity(new Intent(MainPageActivity.this.activity, HomeActivity.class));
            }

            @Override
            public void onDenied() {
               ToastUtils.showToast(R.string.request_location_failed_call_rescue_msg);
            }
        }, getString(R.string.request_location_title_msg),
                getString(R.string.request_location_hint_msg),
                locationPermissions);
    }

    /**
     * Routes to the same rent-car list path as toCompanyAuditPage.
     */
    @Override
    public void toAuthTypePage() {
        ARouter.getInstance().build("/sgjd/rentCar/list").navigation();
    }

    @Override
    public void toAuthStatePage() {
        activity.startActivity(new Intent(this, RenewRentOrServiceActivity.class));
    }

    @Override
    public void toCompanyPage() {
        activity.startActivity(new Intent(this, BusinessActivity.class));
    }

    public void openEmergencyContact() {
        AuthUtils.navigateToEmergencyContact();
    }

    /**
     * Built once in toCompanyPendingPage and reused after that.
     */
    private Dialog companyBikeDialog;

    /**
     * The positive button dismisses the dialog, swallowing any exception, then opens the QR code
     * route. Unlike the other dialogs, show is not wrapped in try.
     */
    @Override
    public void toCompanyPendingPage() {
        if (companyBikeDialog == null) {
            companyBikeDialog = new Dialog(activity, R.style.dialog_black_style);
            companyBikeDialog.setContentView(R.layout.dialog_company_bike);
            companyBikeDialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        companyBikeDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    openQrCode();
                }
            });
        }
        companyBikeDialog.show();
    }

    // 跳转租车列表
    @Override
    public void toCompanyAuditPage() {
        ARouter.getInstance().build("/sgjd/rentCar/list").navigation();
    }

    private void openQrCode() {
        ARouter.getInstance().build("/sgjd/my/qrcode").navigation();
    }


    private Dialog serviceZoneDialog;

    /**
     * Touching outside cannot dismiss it. The current address is written into the text only when
     * the dialog is first built, so later reuse shows the address from that time. The negative
     * button exits the app; the positive one only dismisses.
     */
    @Override
    public void showServerLoading() {
        if (serviceZoneDialog == null) {
            serviceZoneDialog = new Dialog(activity, R.style.dialog_black_style);
            serviceZoneDialog.setCanceledOnTouchOutside(false);
            serviceZoneDialog.setContentView(R.layout.dialog_service_zone);
            TextView locationTv = serviceZoneDialog.findViewById(R.id.current_location);
            locationTv.setText(String.format(getString(R.string.current_location), BaiduLocation.address));
            serviceZoneDialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitApp();
                    try {
                        serviceZoneDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            serviceZoneDialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        serviceZoneDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        try {
            serviceZoneDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Dialog emergencyDialog;

    /**
     * canShowEmergency limits this to once per activity instance. The positive button dismisses
     * the dialog and then opens the emergency contact page.
     */
    public void showEmergencyDialog() {
        // 在条件中可能再次尝试弹出 直接卡掉
        if (!canShowEmergency) {
            return;
        } else {
            canShowEmergency = false;
        }
        if (emergencyDialog == null) {
            emergencyDialog = new Dialog(activity, R.style.dialog_black_style);
            emergencyDialog.setContentView(R.layout.dialog_emergency);
            emergencyDialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        emergencyDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            emergencyDialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        emergencyDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    openEmergencyContact();
                }
            });
        }
        try {
            emergencyDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created when the activity is constructed, so it exists before initView. Every case returns
     * false, which tells the handler the message was not consumed. Message 1, posted by onEvent,
     * reloads home info.
     */
    private WeakHandler weakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case msgLoadInfo:
                    handleLocationReady();
                    break;
                case msgEmergency:
                    showEmergencyDialog();
                    break;
                case msgCheckExpire:
                    checkServiceExpire();
                    break;
                case msgCertification:
                    showCertificationDialog();
                    break;
                case msgInitLocation:
                    startLocationUpdates();
                    break;
                case 1:
                    // 刷新首页信息
                    presenter.loadHomeInfo();
                    break;
            }
            return false;
        }
    });


    // 更新抽屉里的用户信息
    private void updateDriverInfo(DriverInfo.Driver driver) {
        // A null driver returns without changes. A non-empty avatar URL is handed to the presenter
        // to download and save.
        if (driver == null) {
            return;
        }
        // 下载头像
        if (!android.text.TextUtils.isEmpty(driver.getHead_img())) {
            presenter.downloadAndSaveImage(activity, driver.getHead_img());
        }

        // 判断   0未认证 1已认证
        if (driver.getIs_auth() != 1) {
            // The name shows only when is_auth is 1 and the name is non-empty. Otherwise the phone
            // number is shown.
            drawerFragment_nameTV.setText(driver.getPhone());
        } else {
            if (!android.text.TextUtils.isEmpty(driver.getName())) {
                drawerFragment_nameTV.setText(driver.getName());
            } else {
                drawerFragment_nameTV.setText(driver.getPhone());
            }
        }
        // 判断是否属于公司用户
        if (driver.getIs_company_user() == 0) {
            // The company label is hidden for company flag 0 and filled with the company name for
            // any other value.
            findViewById(R.id.dragment_company_tv).setVisibility(View.GONE);
        } else {
            findViewById(R.id.dragment_company_tv).setVisibility(View.VISIBLE);
            drawerFragment_companyTV.setText(driver.getCompany_name());
        }
    }

    //更新车信息
    private void updateBikeDetails(DriverInfo.BikeInfo bike, DriverInfo.Driver driver) {
        // Used only for status 1. It shows the lock and location indicators and brightens the
        // service items before filling in the numbers.
        bikeEleStatusIv.setVisibility(View.VISIBLE);
        bikeLocaStatus.setVisibility(View.VISIBLE);

        highlightServiceItems();
        // 判断是否属于公司用户
        if (driver.getIs_company_user() == 0) {
            // 统一不加默认，如果服务过期，把值也置成为0
            drawerRestDayTv.setVisibility(View.VISIBLE);
            // Negative remaining days show as 0, so -3 gives "剩余0天". setElectricLevel below still
            // gets the raw value.
            drawerRestDayTv.setText("剩余" + Math.max(0, driver.getRest_server_days()) + "天");
            bikeRestDayTv.setText("剩余：" + Math.max(0, driver.getRest_server_days()) + "天");
        } else {
            drawerRestDayTv.setVisibility(View.GONE);
        }
        bikeNameTv.setText(bike.getNickname());
        defeatedBikeIv.setVisibility(View.GONE);
        electricTv.setText(bike.getBattery() + "");
        canDriverDistance.setText("预估里程" + bike.getMilage() + "km");
        AppUtils.setElectricLevel(driver.getRest_server_days(), bike.getBattery(), electricIv);
        // Electric lock 0 shows the unlocked icon; any other value shows the locked icon.
        if (bike.getElectric_lock() == 0) {
            bikeEleStatusIv.setImageResource(R.mipmap.unlock_icon);
        } else {
            bikeEleStatusIv.setImageResource(R.mipmap.lock_icon);
        }
        updateBikeLock(bike);

    }

    //更新车辆锁状态
    private void updateBikeLock(DriverInfo.BikeInfo bike) {
        // Lock 0 sets bikeStatus 1 and hides the location indicator, and lock 1 sets bikeStatus 2
        // and shows it. Any other value leaves bikeStatus and both views unchanged.
        if (bike.getLock() == 0) {
            // 骑车状态直接设置为1
            bikeStatus = 1;
            bikeLocaStatus.setVisibility(View.GONE);
            bikeStatusIv.setImageResource(R.mipmap.lock_bt_bg);
        } else {
            if (bike.getLock() == 1) {
                // 骑车状态直接设置为2
                bikeStatus = 2;
                bikeLocaStatus.setVisibility(View.VISIBLE);
                bikeStatusIv.setImageResource(R.mipmap.unlock_bt_bg);
            }

        }
    }

    // 服务选项恢复默认样式
    private void resetServiceItems() {
        // Grey icons and default text colors for drivers without a working bike. The bottom
        // buttons are recomputed too.
        policeIcon.setImageResource(R.mipmap.baojing_default);
        reportIcon.setImageResource(R.mipmap.shiqie_default);
        locationIcon.setImageResource(R.mipmap.dingwei_default);

        updateBottomButtons();
        policeTv.setTextColor(ContextCompat.getColor(activity, R.color.default_tv_color));
        reportTv.setTextColor(ContextCompat.getColor(activity, R.color.default_tv_color));
        locationTv.setTextColor(ContextCompat.getColor(activity, R.color.default_tv_color));
        mainPageServerTitleTv.setTextColor(ContextCompat.getColor(activity, R.color.default_tv_color));
    }

    // 根据登陆状态重置三个按钮的状态
    private void updateBottomButtons() {
        // Logged-out users get all three buttons enabled, and their clicks lead to toLoginPage.
        // Logged-in users who are unauthenticated or have status 0 get rescue and change disabled.
        if (!CommonUtils.isLoggedIn()) {
            // Logged out: rescue, service and change cell all get the selectable backgrounds and
            // are enabled.
            callRescue.setTextColor(ContextCompat.getColor(activity, R.color.white));
            callRescue.setBackgroundResource(R.drawable.common_left_btn_background_select);
            callRescue.setEnabled(true);
            callService.setTextColor(ContextCompat.getColor(activity, R.color.white));
            callService.setBackgroundResource(R.drawable.common_center_btn_background_select);
            callService.setEnabled(true);
            changeCell.setTextColor(ContextCompat.getColor(activity, R.color.white));
            changeCell.setBackgroundResource(R.drawable.common_right_btn_background_select);
            changeCell.setEnabled(true);
        } else {
            if (AuthUtils.isNotAuthenticated()
                    || (driver != null && driver.getStatus() == 0)) {
                // The disabled branch restyles callService but does not call setEnabled on it, so
                // it keeps its earlier enabled state.
                callRescue.setTextColor(ContextCompat.getColor(activity, R.color.white));
                callRescue.setBackgroundResource(R.drawable.common_left_btn_background_disable);
                callRescue.setEnabled(false);
                callService.setTextColor(ContextCompat.getColor(activity, R.color.white));
                callService.setBackgroundResource(R.drawable.common_center_btn_background_select);
                changeCell.setTextColor(ContextCompat.getColor(activity, R.color.white));
                changeCell.setBackgroundResource(R.drawable.common_right_btn_background_disable);
                changeCell.setEnabled(false);
            } else {
                callRescue.setTextColor(ContextCompat.getColor(activity, R.color.white));
                callRescue.setBackgroundResource(R.drawable.common_left_btn_background_select);
                callRescue.setEnabled(true);
                callService.setTextColor(ContextCompat.getColor(activity, R.color.white));
                callService.setBackgroundResource(R.drawable.common_center_btn_background_select);
                changeCell.setTextColor(ContextCompat.getColor(activity, R.color.white));
                changeCell.setBackgroundResource(R.drawable.common_right_btn_background_select);
                changeCell.setEnabled(true);
            }
        }
    }

    /**
     * The active icons and the top-bar color for status-1 drivers. The bottom buttons are
     * recomputed, and the battery title and drawer status text are brightened.
     */
    private void highlightServiceItems() {
        policeIcon.setImageResource(R.mipmap.baojing);
        reportIcon.setImageResource(R.mipmap.shiqie);
        locationIcon.setImageResource(R.mipmap.dingwei_icon);

        updateBottomButtons();
        policeTv.setTextColor(ContextCompat.getColor(activity, R.color.top_bar));
        reportTv.setTextColor(ContextCompat.getColor(activity, R.color.top_bar));
        locationTv.setTextColor(ContextCompat.getColor(activity, R.color.top_bar));
        mainPageServerTitleTv.setTextColor(ContextCompat.getColor(activity, R.color.top_bar));

        // 剩余电量，骑车中的标题让他亮一下
        electricTitleTv.setTextColor(ContextCompat.getColor(activity, R.color.top_bar));
        drawerBikeStatusTv.setTextColor(ContextCompat.getColor(activity, R.color.ff_333));
    }

    /**
     * Limits the emergency and certification dialogs to one showing each per activity instance.
     * They are read by showEmergencyDialog and showCertificationDialog.
     */
    private boolean canShowEmergency = true;
    private boolean canShowCertification = true;

    // 接收事件
    @Override
    public void onEvent(BaseEvent event) {
        // The base class handles the event first. Then the one event code handled here becomes
        // handler message 1, so the home reload runs through weakHandler.
        super.onEvent(event);
        switch (event.code) {
            case 39319:
                // 交给 handler 刷新首页信息
                weakHandler.sendEmptyMessage(1);
                break;
            default:
                break;
                
        }
    }

    /**
     * Created in initView and released in onDestroy. It speaks notices only on Oreo and later.
     */
    private TTSManager ttsManager;
}
