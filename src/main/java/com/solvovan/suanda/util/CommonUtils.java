/*
 * Stores and reads the login token, driver info, common parameters, device token and last location
 * through Remember, and sets up WebViews. Objects are serialized to JSON with one shared Gson.
 * Remember must be initialized before any save or get method runs. Several public methods are
 * aliases of each other, so both names read and write the same keys. The process check decides
 * whether SDK-dependent features run in the current process.
 */
package com.solvovan.suanda.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.solvovan.bucuo.tools.ContextHolder;
import com.solvovan.suanda.base.IWebTitleCallBack;
import com.solvovan.suanda.bean.CommonParas;
import com.solvovan.suanda.bean.DriverInfo;

import java.util.List;

/**
 * 登录信息、公共参数、位置等的保存与读取（存于 Remember），以及 WebView 的设置。
 */
public class CommonUtils {

    // 退出登录时按这两个 key 删除
    private static final String KEY_TOKEN = "remember_token";
    private static final String KEY_USER_INFO = "userinfo";
    private static final String KEY_COMMON_PARAS = "common_paras";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    // 还没有定位（或定位被拒绝）时使用的位置：杭州市中心
    private static final LatLng DEFAULT_LOCATION = new LatLng(30.27, 120.15);

    private static final Gson GSON = new Gson();

    /**
     * 是否运行在 App 自己的主进程中（推送等 SDK 的子进程里为 false）。
     */
    public static boolean shouldInitSdks() {
        // Same check as isOnline. Both are false only when this process is found in the list under
        // a name other than the package name.
        return isMainProcess();
    }

    /**
     * SDK 已在本进程初始化，界面可以使用路由、绑定、EventBus 和推送。
     */
    public static boolean isOnline() {
        return isMainProcess();
    }

    /**
     * Looks up this process by pid in the running-process list and compares its name with the
     * package name. A null context, a missing service, a null list or no matching pid all fall
     * back to true.
     */
    private static boolean isMainProcess() {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return true;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }

    public static boolean isLogin() {
        // Logged in means a non-empty token is stored. A missing key reads as "" and so counts as
        // logged out.
        return !TextUtils.isEmpty(getToken());
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static void saveToken(String token) {
        Remember.putString(KEY_TOKEN, token);
    }

    public static String getToken() {
        return Remember.getString(KEY_TOKEN, "");
    }

    public static void saveDriverInfo(DriverInfo driverInfo) {
        // The whole object is saved as one JSON string under KEY_USER_INFO, replacing any earlier
        // value.
        Remember.putString(KEY_USER_INFO, GSON.toJson(driverInfo));
    }

    public static void setDriverInfo(DriverInfo driverInfo) {
        saveDriverInfo(driverInfo);
    }

    /** 未保存时为 null */
    public static DriverInfo getDriverInfo() {
        String json = Remember.getString(KEY_USER_INFO, null);
        // Null or empty stored text gives null. Otherwise a new object is parsed on every call, so
        // changes to the returned instance are not stored until saveDriverInfo is called with it.
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, DriverInfo.class);
    }

    public static DriverInfo getUserInfo() {
        return getDriverInfo();
    }

    public static DriverInfo getInstance() {
        return getDriverInfo();
    }

    public static void saveCommonParas(CommonParas commonParas) {
        Remember.putString(KEY_COMMON_PARAS, GSON.toJson(commonParas));
    }

    /** 未保存时为 null */
    public static CommonParas getCommonParas() {
        String json = Remember.getString(KEY_COMMON_PARAS, null);
        // Parsed fresh on each call, the same way as getDriverInfo.
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, CommonParas.class);
    }

    public static CommonParas getAppConfig() {
        return getCommonParas();
    }

    public static void saveDeviceToken(String deviceToken) {
        Remember.putString(KEY_DEVICE_TOKEN, deviceToken);
    }

    public static String getDeviceToken() {
        return Remember.getString(KEY_DEVICE_TOKEN, "");
    }

    public static void saveLatLng(LatLng latLng) {
        // Latitude and longitude are stored as separate strings, and getLocation needs both keys
        // present.
        Remember.putString(KEY_LATITUDE, String.valueOf(latLng.latitude));
        Remember.putString(KEY_LONGITUDE, String.valueOf(latLng.longitude));
    }

    /** 最近一次定位；还没有定位时为默认位置 */
    public static LatLng getLocation() {
        String latitude = Remember.getString(KEY_LATITUDE, null);
        String longitude = Remember.getString(KEY_LONGITUDE, null);
        // If either coordinate has never been saved, the shared default location is returned.
        if (latitude == null || longitude == null) {
            return DEFAULT_LOCATION;
        }
        // Example: stored "30.5" and "114.3" give a new LatLng(30.5, 114.3).
        return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
    }

    public static void loadUrl(WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面内的链接仍在本 WebView 中打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    public static void setupWebView(WebView webView, String url, final IWebTitleCallBack callBack) {
        // Every page title received is passed to the callback after the default handling. The
        // callback is called without a null check, so callers must pass one.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                callBack.onWebTitleReceived(view, title);
            }
        });
        // The chrome client is installed before loading, so the first page's title is reported
        // too.
        loadUrl(webView, url);
    }
}
