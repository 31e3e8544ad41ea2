/*
 * Reads the driver record from CommonUtils.getDriverInfo() to decide authentication and
 * emergency-contact state, and routes the user to the matching screen through ARouter paths.
 * ensureAuthenticated chains the checks and returns true only when none of them sends the user
 * elsewhere or shows a toast. requestCameraAndOpenIdCard asks for the camera permission first and
 * launches IDCardCameraActivity for a result only when it is granted.
 */
package com.solvovan.suanda.auth.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cdel.dlpermison.permison.callback.PermissionCallback;
import com.cdel.dlpermison.permison.util.PermissionUtils;
import com.solvovan.bucuo.tools.ActivityUtils;
import com.solvovan.bucuo.tools.ContextHolder;
import com.solvovan.suanda.R;
import com.solvovan.suanda.auth.idcard.IDCardCameraActivity;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.ToastUtils;

public class AuthUtils {

    /**
     * 是否认证中
     */
    public static boolean isAuthing(){
        return 2 == getAuthStatus();
    }

    /**
     * 是否未认证
     * @return true 表示未认证通过，false 表示已经认证通过
     */
    public static boolean isNotAuthenticated() {
        int status = getAuthStatus();
        return status == 0 || -1 == status;
    }

    /**
     * Returns the driver's is_auth flag. A missing record or driver yields 0, so
     * isNotAuthenticated reports true and ensureAuthenticated opens the authentication page.
     */
    public static int getAuthStatus() {
        DriverInfo driverInfo = CommonUtils.getDriverInfo();
        if (driverInfo != null && driverInfo.getDriver() != null) {
            return driverInfo.getDriver().getIs_auth();
        }
        return 0;
    }

    /**
     * Needs all three contact fields to be non-empty; a null record, a null driver, or any null or
     * empty field gives false.
     */
    public static boolean hasContactInfo() {
        DriverInfo driverInfo = CommonUtils.getDriverInfo();
        if (driverInfo != null
                && driverInfo.getDriver() != null
                && !TextUtils.isEmpty(driverInfo.getDriver().getContact_phone())
                && !TextUtils.isEmpty(driverInfo.getDriver().getContact_name())
                && !TextUtils.isEmpty(driverInfo.getDriver().getContact_relation())) return true;
        return false;
    }

    public static void showAuthPage(Activity activity) {
        openAuthPageWithTitle(activity, activity.getString(R.string.register_title));
    }

    public static void openAuthPageWithTitle(Activity activity, String title) {
        navigateToAuthentication(activity, title);
    }

    /**
     * showAuthPage and openAuthPageWithTitle both end here, and the title travels as the "title"
     * string extra of the route.
     */
    public static void navigateToAuthentication(Activity activity, String title) {
        ARouter.getInstance().build("/sgjd/user/authentication")
                .withString("title", title)
                .navigation();
    }

    public static void requestCameraAndOpenIdCard(final Activity activity, final String title) {
        // onGranted opens the ID card camera; onDenied only shows a toast, so the caller gets no
        // activity result in that case.
        PermissionUtils.requestPermissions(activity, new PermissionCallback() {
            @Override
            public void onGranted() {
                openIdCardCamera(activity, title);
            }

            @Override
            public void onDenied() {
                ToastUtils.showToast(R.string.request_camera_failed_msg);
            }
        }, activity.getString(R.string.request_camera_title_msg), activity.getString(R.string.request_camera_msg),
                new String[]{"android.permission.CAMERA"});
    }

    private static void openIdCardCamera(Activity activity, String title) {
        // Request code 101 is what the calling activity sees in onActivityResult; the title extra
        // and the source extra of 2 are added only for a non-empty title.
        Intent intent = IDCardCameraActivity.createIntent(activity, 1);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
            intent.putExtra("source", 2);
        }
        activity.startActivityForResult(intent, 101);
    }

    public static boolean isCompanyOwnerDriver(DriverInfo.Driver driver) {
        // All four flags must match exactly, and a null driver short-circuits to false before any
        // getter runs.
        return null != driver && 1 == driver.getIs_company_user()
                && 1 == driver.getType()
                && 1 == driver.getIs_owener()
                && 0 == driver.getStatus();
    }

    /**
     * 检查是否是认证完成的状态，以及是否有紧急联系人，如果认证没通过会被跳转到认证页面，还没有紧急联系人会被跳转到紧急联系人页面
     * 认证通过并且有紧急联系人之后会返回true，否则返回false
     */
    public static boolean ensureAuthenticated() {
        // Checks run in order: status 0 or -1 opens the auth page, then missing contacts open the
        // contact page, then status 2 shows a toast. For example, status 2 with no contact name
        // goes to the contact page, not to the toast.
        if (AuthUtils.isNotAuthenticated()) {
            AuthUtils.showAuthPage(ActivityUtils.getTopActivity());
            return false;
        } else {
            if (!AuthUtils.hasContactInfo()) {
                AuthUtils.navigateToEmergencyContact();
                return false;
            }
            if (AuthUtils.isAuthing()){
                ToastUtils.showToast(ContextHolder.getString(R.string.authing_not_bike));
                return false;
            }
        }
        return true;
    }

    public static boolean checkAuth() {
        // Gives the same result and side effects as ensureAuthenticated.
        return ensureAuthenticated();
    }

    public static void navigateToEmergencyContact() {
        ARouter.getInstance()
                .build("/sgjd/emmergency/contact")
                .navigation();
    }
}
