/*
 * Screen that shows the driver's masked profile and a QR code built from the driver code. Each
 * onResume asks the presenter to reload driver info, and the result arrives in showDriverInfo.
 * That method fills the text fields and, for a non-null driver, encodes the code into a bitmap on
 * a background AsyncTask before setting it on qrcodeIV. An empty code or a failed encode shows a
 * toast instead. The back arrow finishes the activity.
 */
package com.solvovan.suanda.ui.user.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.orhanobut.logger.Logger;
import com.solvovan.bucuo.tools.ContextHolder;
import com.solvovan.bucuo.tools.StringUtils;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.DisplayUtils;
import com.solvovan.suanda.util.MyUtils;

import java.io.File;

public class MyQRCodeActivity extends BaseActivity<MyQRCodePresenter> implements IMyQRCodeView {

    TextView title;
    ImageView topLeftIV;

    ImageView headIV;
    TextView nameTV;
    TextView phoneTV;
    TextView companyTV;
    ImageView qrcodeIV;

    /**
     * The last content passed to showQrCode; the background task reads this field when it runs.
     */
    private String qrContent;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the screen refreshes both the profile and the
        // QR code.
        presenter.loadDriverInfo();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new MyQRCodePresenter(this, this);
    }

    @Override
    protected void initView() {
        title.setText(R.string.my_qrcode_title);
        topLeftIV.setImageResource(R.mipmap.fanhui);
        Logger.d(CommonUtils.getDeviceToken());

    }

    /**
     * A launcher that needs no extras, since the data is fetched on resume.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyQRCodeActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void showDriverInfo(DriverInfo.Driver driverInfo) {
        // This runs before the null check, and fillUserInfo reads the cached driver rather than
        // this argument.
        fillUserInfo(driverInfo);
        if (driverInfo != null) {
            showQrCode(driverInfo.getDriver_code());
        }
    }

    public void showQrCode(String qrContent) {
        this.qrContent = qrContent;
        // TextUtils.isEmpty treats null and "" alike, so either one shows the empty toast.
        if (!TextUtils.isEmpty(qrContent)) {
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    // Runs off the main thread, with the side length set to 250 dp as converted by
                    // DisplayUtils.dp2px.
                    return QRCodeEncoder.syncEncodeQRCode(MyQRCodeActivity.this.qrContent, DisplayUtils.dp2px(ContextHolder.getContext(), 250.0F));
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // A null bitmap means encoding produced nothing, and it is reported the same
                    // way as missing content.
                    if (bitmap != null) {
                        qrcodeIV.setImageBitmap(bitmap);
                    } else {
                        showToast(getString(R.string.my_qrcode_is_empty));
                    }
                }
            }.execute();
        } else {
            showToast(getString(R.string.my_qrcode_is_empty));
        }
    }

    private void fillUserInfo(DriverInfo.Driver driverInfo) {
        // Reads the driver cached by CommonUtils, which loadDriverInfo saves just before it calls
        // showDriverInfo.
        DriverInfo.Driver driver = CommonUtils.getDriverInfo().getDriver();
        phoneTV.setText(driver.getPhone());
        // The name and company pass through StringUtils.getMaskedUserInfo, while the phone is
        // shown as it is.
        nameTV.setText(StringUtils.getMaskedUserInfo(driver.getName()));
        companyTV.setText(StringUtils.getMaskedUserInfo(driver.getCompany_name()));

        // 缓存的头像图片
        String cacheFile = activity.getCacheDir().getAbsolutePath() + "image";
        // The avatar is replaced only when the cached image file exists, and it is drawn through
        // MyUtils.toCircleBitmap.
        if (new File(cacheFile).exists()) {
            headIV.setImageBitmap(MyUtils.toCircleBitmap(BitmapFactory.decodeFile(getCacheDir().getAbsolutePath() + "image")));
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                activity.finish();
                break;
        }
    }
}
