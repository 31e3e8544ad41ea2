/*
 * Static helpers that start navigation in an external map app. Each navigate method builds that
 * app's own URI or option object from the destination, and for Baidu also from the start. The
 * Amap, Tencent and Google helpers first ask isPackageInstalled. When the app is missing, Amap and
 * Tencent show a toast and open its store page, while Google only shows a toast.
 */
package com.solvovan.bucuo.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;

import java.util.ArrayList;
import java.util.List;

/*
 *  地图导航工具
 */

public class MapTools {

    /**
     * 高德地图导航
     */
    public static void navigateAmap(Context context, String endLat, String endLng, String endName) {
        if (isPackageInstalled(context, "com.autonavi.minimap")) {

            try {
                // Only the destination fields receive values; the start and did fields are
                // appended empty, and endName is appended as given, without encoding.
                StringBuffer sb = new StringBuffer();
                sb.append("amapuri://route/plan/?sid=BGVIS1");
                sb.append("&slat=");
                sb.append("");
                sb.append("&slon=");
                sb.append("");
                sb.append("&sname=");
                sb.append("");
                sb.append("&did=");
                sb.append("");
                sb.append("&dlat=");
                sb.append(endLat);
                sb.append("&dlon=");
                sb.append(endLng);
                sb.append("&dname=");
                sb.append(endName);
                sb.append("&dev=");
                sb.append("0");
                sb.append("&t=");
                sb.append("0");
                Intent foreGroundIntent = new Intent(Intent.ACTION_VIEW,
                        android.net.Uri.parse(sb.toString()));
                // Any failure to build or start the intent is caught and only printed.
                context.startActivity(foreGroundIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_SHORT).show();
            Uri locationUri = Uri
                    .parse("market://details?id=com.autonavi.minimap");
            Intent marketIntent = new Intent(
                    Intent.ACTION_VIEW, locationUri);
            // This store intent sits outside any try, so if nothing handles it, the exception
            // reaches the caller.
            context.startActivity(marketIntent);
        }
    }

    /**
     * 腾讯地图
     */
    public static void navigateTencent(Context context, String endName, String endLat, String endLng) {
        if (isPackageInstalled(context, "com.tencent.map")) {
            double lat = 0.0;
            double lng = 0.0;
            // Empty or null strings fall back to 0.0; for example, endLat "31.2" with endLng ""
            // gives tocoord=31.2,0.0. A non-numeric value makes parseDouble throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(endLat)) {
                lat = Double.parseDouble(endLat);
            }
            if (!TextUtils.isEmpty(endLng)) {
                lng = Double.parseDouble(endLng);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to=" + endName + "&tocoord=" + lat + "," + lng + "&policy=0&referer=appName"));
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "您尚未安装腾讯地图", Toast.LENGTH_SHORT).show();

            Uri locationUri = Uri.parse("market://details?id=com.tencent.map");
            Intent marketIntent = new Intent(
                    Intent.ACTION_VIEW, locationUri);
            context.startActivity(marketIntent);
        }
    }


    /**
     * 跳转百度导航
     */
    public static void navigateBaiduNavi(Context context, String endName, MapBean mapBean) {
        // 导航起点
        LatLng startPoint = new LatLng(mapBean.getStart().getLat(), mapBean.getStart().getLng());
        // 导航终点
        LatLng endPoint = new LatLng(mapBean.getEnd().getLat(), mapBean.getEnd().getLng());

        // No install check is made here; a missing or unsupported app surfaces as
        // BaiduMapAppNotSupportNaviException, which is turned into a toast. Both the start and end
        // of mapBean must be non-null.
        NaviParaOption para = new NaviParaOption()
                .startPoint(startPoint).startName("从这里开始")
                .endPoint(endPoint).endName("到这里结束");
        try {
            BaiduMapNavigation.openBaiduMapNavi(para, context);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            Toast.makeText(context, "您尚未安装百度地图或地图版本过低", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 调用谷歌地图导航
     */
    public static void navigateGoogle(Context context, MapBean mapBean) {
        if (isPackageInstalled(context, "com.google.android.apps.maps")) {
            LatLng endPoint = new LatLng(mapBean.getEnd().getLat(), mapBean.getEnd().getLng());
            // Builds the URI from the destination only; for example, an end of 39.9, 116.4 gives
            // google.navigation:q=39.9,116.4. setPackage limits the intent to the Google Maps app.
            Uri mUri = Uri.parse("google.navigation:q=" + endPoint.latitude + "," + endPoint.longitude);
            Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
            intent.setPackage("com.google.android.apps.maps");
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "您尚未安装谷歌地图或地图版本过低", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 判断是否安装目标应用
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 asks only for basic info. The whole list is scanned into names, and a null list
        // gives false.
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();

        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                String packName = packageInfoList.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断package是否存在,即是否安装该APP
        return packageNames.contains(packageName);
    }

}
