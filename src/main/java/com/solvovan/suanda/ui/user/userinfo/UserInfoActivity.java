/*
 * Shows the signed-in driver's profile and lets the driver replace the avatar, start verification
 * or open the QR code screen. On each onResume, UserInfoPresenter fetches the profile, caches it
 * in CommonUtils and calls showDriverInfo, which renders from that cache. An avatar change runs
 * through a permission request, the image picker, onActivityResult, handlePickedImage and the
 * presenter upload. The presenter then downloads the stored image into the cache directory and
 * calls onHeadSaved to display it. UserInfoActivity_ViewBinding assigns the view fields and
 * attaches the click listeners.
 */
package com.solvovan.suanda.ui.user.userinfo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.cdel.dlpermison.permison.callback.PermissionCallback;
import com.cdel.dlpermison.permison.request.PermissionHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.solvovan.bucuo.tools.StringUtils;
import com.solvovan.suanda.R;
import com.solvovan.suanda.auth.util.AuthUtils;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.base.BaseEvent;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.ui.user.qrcode.MyQRCodeActivity;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.MyUtils;
import com.solvovan.suanda.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity<UserInfoPresenter> implements
        IUserInfoView {

    /**
     * Package-private so UserInfoActivity_ViewBinding can assign these fields and clear them again
     * in unbind.
     */
    TextView title;
    ImageView topLeftIV;
    ImageView goCertIV;
    TextView goCertStatusTV;
    ImageView goQRCodeIV;
    ImageView headIV;
    ImageView certStatusIV;
    TextView nameTV;
    TextView birthdayTV;
    TextView phoneTV;

    /**
     * Holds the file produced from the picked image in handlePickedImage; its path is what gets
     * decoded and uploaded.
     */
    File compressedFile;

    /**
     * The same permission set gates both the avatar picker and verification.
     */
    private final String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Replaced by each picker result and handed back into the picker builder the next time it is
     * opened.
     */
    List<LocalMedia> selectedPictures = new ArrayList<>(); //记录图片选择器中已经选中的图片

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter gets this activity both as its Context and as the IUserInfoView it calls
        // back.
        presenter = new UserInfoPresenter(this, this);
    }

    @Override
    protected void initView() {
        title.setText(R.string.user_center_title);
        topLeftIV.setImageResource(R.mipmap.fanhui);
        goCertIV.setImageResource(R.mipmap.xiangyou);
        certStatusIV.setImageResource(R.mipmap.hongdian);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so coming back from another screen shows the latest
        // verification state.
        presenter.loadUserInfo();
    }

    /**
     * The driver argument is not read; fields come from the driver stored in CommonUtils, which
     * loadUserInfo sets just before calling showDriverInfo.
     */
    private void renderDriverInfo(DriverInfo.Driver driver) {

        DriverInfo.Driver driverInfo = CommonUtils.getDriverInfo().getDriver();
        phoneTV.setText(driverInfo.getPhone());

        // States -1 and 0 show a masked name and birthday with the unverified label and the arrow.
        // State 1 shows both in full, hides the arrow and status icon, and disables the
        // certification row. State 2 stays masked, shows verifying and hides the arrow. Any other
        // value leaves the views unchanged.
        switch (driverInfo.getIs_auth()) {
            case -1:
            case 0:
                nameTV.setText(StringUtils.getMaskedUserInfo(driverInfo.getName()));
                birthdayTV.setText(StringUtils.getMaskedUserInfo(driverInfo.getBirthday()));
                goCertStatusTV.setText(R.string.unverified);
                goCertIV.setVisibility(View.VISIBLE);
                break;
            case 1:
                nameTV.setText(driverInfo.getName());
                goCertStatusTV.setText(R.string.verified);
                certStatusIV.setVisibility(View.GONE);
                birthdayTV.setText(driverInfo.getBirthday());
                // A disabled view does not dispatch clicks, so the binding's listener on
                // certification_ll no longer reaches requestAuth.
                findViewById(R.id.certification_ll).setEnabled(false);
                goCertIV.setVisibility(View.GONE);
                break;
            case 2:
                nameTV.setText(StringUtils.getMaskedUserInfo(driverInfo.getName()));
                birthdayTV.setText(StringUtils.getMaskedUserInfo(driverInfo.getBirthday()));
                goCertStatusTV.setText(R.string.verifying);
                goCertIV.setVisibility(View.GONE);
                break;
        }

        // Shows the avatar last saved by the presenter, from the same cache path that onHeadSaved
        // decodes; if no file exists, the layout's default image stays.
        if (new File(activity.getCacheDir().getAbsolutePath() + "image").exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(getCacheDir().getAbsolutePath() + "image");
            headIV.setImageBitmap(MyUtils.toCircleBitmap(bitmap));
        }
    }

    /**
     * Called by the debouncing listeners set up in UserInfoActivity_ViewBinding; the avatar image
     * and its surrounding zone both open the picker.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.ivUserAvatar:
            case R.id.user_avatar_zone:
                requestAvatarPicker();
                break;
            case R.id.certification_ll:
                requestAuth();
                break;
            case R.id.qrcode_ll:
                openQRCode();
                break;
        }
    }

    /**
     * The picker opens only from onGranted; a refusal just shows a toast and nothing else changes.
     */
    private void requestAvatarPicker() {
        PermissionHelper.request(this, new PermissionCallback() {
            @Override
            public void onGranted() {
                openImagePicker();
            }

            @Override
            public void onDenied() {
                ToastUtils.showToast(R.string.request_storage_and_phone_state_failed_hint);
            }
        }, getString(R.string.request_camera_and_storage_title_msg),
                getString(R.string.request_camera_and_storage_msg), requiredPermissions);
    }

    /**
     * Same permission gate as the avatar picker; it is also re-entered after activity result 101
     * and after a denial with permission request code 201.
     */
    public void requestAuth() {
        PermissionHelper.request(this, new PermissionCallback() {
            @Override
            public void onGranted() {
                startAuth();
            }

            @Override
            public void onDenied() {
                ToastUtils.showToast(R.string.request_camera_and_storage_auth_failed_msg);
            }
        }, getString(R.string.request_camera_and_storage_title_msg),
                getString(R.string.request_camera_and_storage_msg), requiredPermissions);
    }

    private void startAuth() {
        AuthUtils.ensureAuthenticated();
    }

    private void openQRCode() {
        MyQRCodeActivity.start(this);
    }

    // Opens the image picker; the result arrives in onActivityResult with request code 188
    private void openImagePicker() {
        PictureSelector.create(this)
                .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .a(R.style.picture_default_style)
                .c(9)
                .d(1)
                .h(3)
                .b(1)
                .o(false)
                .p(false)
                .b(false)
                .m(true)
                .k(true)
                .a(0.5f)
                .a("/CustomPath")
                .a(false)
                .j(false)
                .i(2)
                .b(200, 200)
                .a(1, 1)
                .i(true)
                .n(false)
                .c(true)
                .f(false)
                .g(true)
                .h(true)
                .q(false)
                .a(selectedPictures)
                .l(false)
                .j(1)
                .e(true)
                .d(true)
                .e(0)
                .f(15)
                .g(60)
                .k(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    handlePickedImage(data);
                    break;
                // Code 101 goes back through the permission gate rather than calling startAuth
                // directly.
                case 101:
                    requestAuth();
                    break;
            }
        }
    }

    private void handlePickedImage(Intent data) {
        // The picker result replaces the remembered selection, and only its first item becomes the
        // avatar.
        selectedPictures = PictureSelector.obtainMultipleResult(data);
        LocalMedia media = selectedPictures.get(0);
        String originPath = media.getPath();
        // Any exception while compressing, decoding or encoding is printed and shown, and nothing
        // is uploaded.
        try {
            // Each step feeds the next: the returned file is decoded from its path, converted to
            // Base64 and sent along with this activity, which the presenter later uses as the
            // Context for the cache write.
            compressedFile = com.a.a.b.a(getApplicationContext()).a(new File(originPath));
            Logger.d(originPath);
            Logger.d(compressedFile.getPath());
            presenter.uploadHeadImage(MyUtils.bitmapToBase64(MyUtils.decodeScaledBitmap(compressedFile.getPath())), activity);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("上传头像失败");
        }
    }

    @Override
    public void showDriverInfo(DriverInfo.Driver driverInfo) {
        // Presenter callback after a profile load that returned code 0.
        renderDriverInfo(driverInfo);
    }

    @Override
    public void onHeadSaved() {
        // Reached only after saveHeadImage has written the new bitmap to the cache, so this decode
        // picks up the uploaded avatar.
        Bitmap bitmap = BitmapFactory.decodeFile(getCacheDir().getAbsolutePath() + "image");
        headIV.setImageBitmap(MyUtils.toCircleBitmap(bitmap));
        //更新EventBus
        EventBus.getDefault().post(new BaseEvent(39321, 0));
    }

    /**
     * Nothing is reset here, so the previous avatar stays on screen.
     */
    @Override
    public void onHeadSaveFailed() {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // For request code 201, a denial re-enters requestAuth and the all-granted callback below
        // goes straight to startAuth; other codes are ignored.
        if (requestCode == 201) {
            requestAuth();
        }
    }

    @Override
    public void onAllPermissionsGranted(int requestCode) {
        if (requestCode == 201) {
            startAuth();
        }
    }

    /**
     * Partial grants are ignored; only the all-granted callback acts.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
}
