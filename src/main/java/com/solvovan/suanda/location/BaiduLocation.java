package com.solvovan.suanda.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * 定位封装（基于系统 LocationManager）
 */
public class BaiduLocation {

    /**
     * 最近一次定位的地址
     */
    public static String address = "";

    private static final long MIN_TIME = 2000;

    private static LocationManager locationManager;
    private static Context appContext;
    private static MyLocationListener myLocationListener;
    private static Location lastLocation;

    private static final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            handleLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * 开始定位：向可用的定位源（GPS、网络、被动）请求更新，已有的最后位置立即送出
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (locationManager != null) {
            locationManager.removeUpdates(systemListener);
        }
        locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        List<String> providers = locationManager.getAllProviders();
        Location best = null;
        String[] wanted = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        for (String provider : wanted) {
            if (!providers.contains(provider)) {
                continue;
            }
            try {
                locationManager.requestLocationUpdates(provider, MIN_TIME, 0, systemListener, Looper.getMainLooper());
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // 没有定位权限或定位源不可用
                e.printStackTrace();
            }
        }
        if (best != null) {
            handleLocation(best);
        }
    }

    public static void start(Context context) {
        init(context);
    }

    public static void startLocation(Context context) {
        init(context);
    }

    /**
     * 停止定位
     */
    public static void stop() {
        if (locationManager != null) {
            locationManager.removeUpdates(systemListener);
        }
        locationManager = null;
        myLocationListener = null;
        lastLocation = null;
    }

    public static void stopLocation() {
        stop();
    }

    public static void setLocationListener(MyLocationListener listener) {
        myLocationListener = listener;
        // 设置监听前已有的定位结果随后送出（如定位 SDK，回调不在设置监听的调用里）
        if (lastLocation != null) {
            final Location last = lastLocation;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dispatch(last);
                }
            });
        }
    }

    public static void setMyLocationListener(MyLocationListener listener) {
        setLocationListener(listener);
    }

    public static void setOnLocationListener(MyLocationListener listener) {
        setLocationListener(listener);
    }

    private static void handleLocation(Location location) {
        if (location == null) {
            return;
        }
        lastLocation = location;
        if (myLocationListener != null) {
            dispatch(location);
        }
    }

    private static void dispatch(Location location) {
        String province = "";
        String city = "";
        String district = "";
        if (appContext != null && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(appContext, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    province = nonNull(a.getAdminArea());
                    city = nonNull(a.getLocality());
                    district = nonNull(a.getSubLocality());
                    address = a.getMaxAddressLineIndex() >= 0 ? nonNull(a.getAddressLine(0)) : province + city + district;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MyLocationListener listener = myLocationListener;
        if (listener == null) {
            return;
        }
        double lng = location.getLongitude();
        double lat = location.getLatitude();
        float accuracy = location.getAccuracy();
        listener.onLocationChanged(lng, lat, province, city, district, accuracy);
        listener.onReceiveLocation(lng, lat, province, city, district, accuracy);
        listener.onLocation(lng, lat, province, city, district, accuracy);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * 定位回调；按需覆写其中一个
     */
    public static abstract class MyLocationListener {

        public void onLocationChanged(double longitude, double latitude, String province, String city, String district, float radius) {
        }

        public void onReceiveLocation(double longitude, double latitude, String province, String city, String district, float radius) {
        }

        public void onLocation(double longitude, double latitude, String province, String city, String district, float radius) {
        }
    }
}
