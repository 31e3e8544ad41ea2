/*
 * Reports whether external storage is mounted. The private constructor throws, so the class can't
 * be instantiated.
 */
package com.solvovan.bucuo.tools;

import android.os.Environment;

/**
 * <pre>
 *     desc   : 手机sdcard相关
 * </pre>
 */
public final class SDCardUtils {

    private SDCardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断手机是否有sdcard
     *
     * @return true为有sdcard
     */
    public static boolean isSDCardEnable() {
        // Read-only mounts and every other state report false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
