/*
 * Reports whether the device runs API level 26 (Android 8.0) or later.
 */
package com.solvovan.suanda.util;

import android.os.Build;

public class OSVersionUtils {
	/**
	 * 判断 系统版本是否是 Android 8.0 (API26) 或其之后的版本
	 *
	 * @return
	 */
	public static boolean isOreoOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}
}
