/*
 * Reads device and app identity: OS release, model and brand come straight from Build fields, and
 * the app's version name comes from PackageManager. getSystemVersion and getDeviceFirmware only
 * delegate to getOsVersion and getDeviceModel.
 */
package com.solvovan.suanda.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class SystemUtil {

  /**
   * 获取操作系统版本
   */
  public static String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  public static String getSystemVersion() {
    return getOsVersion();
  }

  /**
   * 获取机型
   */
  public static String getDeviceModel() {
    return Build.MODEL;
  }

  public static String getDeviceFirmware() {
    return getDeviceModel();
  }

  /**
   * 手机品牌
   */
  public static String getDeviceBrand() {
    return Build.BRAND;
  }

  /**
   * 获取应用版本号
   */
  public static String getAppVersionName(Context context) {
    // Starts empty so that a failed package lookup returns "" instead of throwing.
    String versionName = "";
    PackageManager pm = context.getPackageManager();
    try {
      versionName += pm.getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionName;
  }
}
