/*
 * Base activity that asks for runtime permissions through checkPermissions and sorts the answer in
 * onRequestPermissionsResult. Subclasses get the granted and denied hooks for every request code.
 * The listener passed to checkPermissions gets one final granted or denied call for its own
 * request. Only one listener is held at a time, and it is cleared once answered.
 */
package com.solvovan.suanda.permission;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 带运行时权限申请的 Activity 基类
 */
public class PermissionActivity extends AppCompatActivity {

    /**
     * checkPermissions 使用的请求码
     */
    private static final int REQUEST_CODE_CHECK = 0x333;

    /**
     * TAG and logTag both hold the runtime class's simple name, so a subclass logs under its own
     * name.
     */
    protected String TAG = getClass().getSimpleName();
    protected String logTag = getClass().getSimpleName();

    private CheckPermListener checkPermListener;
    private String rationale;

    /**
     * 权限结果回调
     */
    public interface CheckPermListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * 申请权限；都已授予时直接回调 onPermissionGranted
     */
    public void checkPermissions(CheckPermListener listener, String rationale, String... perms) {
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        // Stored only when a request is actually made; a second call before the answer arrives
        // replaces the first call's listener and rationale.
        this.checkPermListener = listener;
        this.rationale = rationale;
        ActivityCompat.requestPermissions(this, perms, REQUEST_CODE_CHECK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching entry in grantResults counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            onPermissionsGranted(requestCode, granted);
        }
        // onAllPermissionsGranted runs only when nothing was denied and the result was not empty;
        // an empty result, as after an interrupted request, calls none of the three hooks.
        if (!denied.isEmpty()) {
            onPermissionsDenied(requestCode, denied);
        } else if (permissions.length > 0) {
            onAllPermissionsGranted(requestCode);
        }

        if (requestCode == REQUEST_CODE_CHECK && checkPermListener != null) {
            CheckPermListener listener = checkPermListener;
            // Cleared before the call, so a listener that starts a new checkPermissions keeps its
            // new listener and a repeated result is not answered twice.
            checkPermListener = null;
            // An empty result counts as a denial, so the listener always gets exactly one of its
            // two calls.
            if (denied.isEmpty() && permissions.length > 0) {
                listener.onPermissionGranted();
            } else {
                // 拒绝时提示申请原因
                if (rationale != null && rationale.length() > 0) {
                    Toast.makeText(this, rationale, Toast.LENGTH_SHORT).show();
                }
                listener.onPermissionDenied();
            }
        }
    }

    /**
     * 部分权限已授予
     */
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * 部分权限被拒绝
     */
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * 全部权限已授予
     */
    public void onAllPermissionsGranted(int requestCode) {
    }
}
