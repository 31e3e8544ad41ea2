/*
 * Checks each permission in turn and stops at the first one not granted; an empty list counts as
 * all granted.
 */
package com.solvovan.suanda.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检查工具
 */
public class EasyPermissions {

    /**
     * 所有权限都已授予时返回 true
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
