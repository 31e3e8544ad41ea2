/*
 * Screen for binding a bike: the user types a bike number to bind, and the driver's code is shown
 * as a QR image generated off the main thread. Driver info from the presenter drives the flow: no
 * login or no driver goes to login, status 1 shows a success dialog and then leaves, and any other
 * status starts polling. Each unassigned poll answer schedules another check 5 s later; an
 * assigned answer stops polling and reloads driver info. qrCodeShown, bindSucceeded and
 * pollingActive stop the QR, success handling and polling from starting twice.
 */
package com.solvovan.suanda.ui.bike.bindvehicle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvovan.bucuo.tools.ContextHolder;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.base.BaseEvent;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.ui.recharge.mybike.MybikeActivity;
import com.solvovan.suanda.ui.recharge.renew_rent_service.RenewRentOrServiceActivity;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.DisplayUtils;
import com.solvovan.suanda.util.WeakHandler;

import org.greenrobot.eventbus.EventBus;

public class BindVehicleActivity extends BaseActivity<BindVehiclePresenter> implements IBindVehicleView {

    TextView title;

    ImageView topLeftIV;

    EditText bindNumTV;

    TextView bikeNumTV;

    Button bindBT;

    ImageView qrcodeIV;
    private String qrContent;
    private WeakHandler handler;

    /**
     * qrCodeShown becomes true only after a non-null QR bitmap is displayed; bindSucceeded latches
     * the first success.
     */
    private boolean qrCodeShown,bindSucceeded;
    private boolean pollingActive = false;
    /**
     * Posted by showUnassignedView through the handler; the null check skips a run when there is
     * no presenter.
     */
    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (presenter != null)
                presenter.checkBikeAssigned();
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new BindVehiclePresenter(this, this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().post(new BaseEvent(39318, 0));
        presenter.bindButtonToTextInput(bindNumTV, bindBT);
        // Created before loadDriverInfo, so it exists when a polling callback posts to it.
        handler = new WeakHandler();
        title.setText(getString(R.string.mybike));
        topLeftIV.setImageResource(R.mipmap.fanhui);
        presenter.loadDriverInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindbike;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending pollTask so no check runs after the screen is gone.
        stopPolling();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.bindvehicle_bind_bt:
                // Input is trimmed before binding, so " A12 " is sent as "A12".
                presenter.bindBike(bindNumTV.getText().toString().trim());
                break;
            case R.id.call_ll:
                showCallDialog();
                break;
        }
    }

    @Override
    public void onBindSuccess(BaseModel result) {
        // The number is read from the input before the next line clears it; swapping the two would
        // show an empty number.
        bikeNumTV.setText(getString(R.string.mybike_bikenum) + bindNumTV.getText().toString().trim());
        bindNumTV.setText("");
        presenter.loadDriverInfo();
    }

    @Override
    public void showDriverInfo(DriverInfo.Driver driver) {
        // A logged-out user or a null driver only opens login; no QR is generated and no polling
        // starts.
        if (!CommonUtils.isLogin() || driver == null) {
            navigateToLogin();// 未登录或无司机信息
            return;
        }

        // Generation is retried on each load until a bitmap is actually shown, because an empty
        // code or a null bitmap leaves qrCodeShown false.
        if (null != driver && !qrCodeShown) {
            generateQrCode(driver.getDriver_code());
        }
        if (driver.getStatus() == 1) {
            handleBindSuccess(driver);
        } else {
            startPolling();
        }
    }

    /**
     * synchronized plus the bindSucceeded latch make the dialog and delayed navigation happen
     * once, even if status 1 arrives again. After 1000 ms, type 1 opens the renew-rent screen;
     * otherwise a driver whose is_owener is not 1 opens the my-bike screen. The activity finishes
     * in every case, e.g. type 0 with is_owener 1 just finishes.
     */
    private synchronized void handleBindSuccess(DriverInfo.Driver bindDriver) {
        if(!bindSucceeded){
            bindSucceeded=true;
            showCancelSuccessDialog(getString(R.string.bike_bind_success));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissCancelSuccessDialog();
                    if (bindDriver != null) {
                        if(bindDriver.getType()==1){
                            startActivity(new Intent(BindVehicleActivity.this, RenewRentOrServiceActivity.class));

                        }else if (bindDriver.getIs_owener() != 1) {
                            startActivity(new Intent(BindVehicleActivity.this, MybikeActivity.class));
                        }
                    }
                    finish();
                }
            },1000);
        }
    }

    /**
     * Opens the login route without the new-task and clear-task flags that Navigator adds.
     */
    private void navigateToLogin() {
        ARouter.getInstance()
                .build("/sgjd/user/login")
                .navigation();
    }

    public void generateQrCode(String qrContent) {
        // The background task encodes this field, not the parameter, so the field is set before
        // the empty check and read when the task runs.
        this.qrContent = qrContent;
        if (TextUtils.isEmpty(qrContent)) {
            showToast(getString(R.string.my_qrcode_is_empty));
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return buildQrBitmap(params);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                showQrCode(result);
            }

            protected Bitmap buildQrBitmap(Void... params) {
                // Runs on the background thread and encodes at a size of 250 dp converted to
                // pixels.
                return QRCodeEncoder.syncEncodeQRCode(BindVehicleActivity.this.qrContent, DisplayUtils.dpToPx(ContextHolder.getContext(), 250.0F));
            }

            protected void showQrCode(Bitmap bitmap) {
                if (bitmap != null) {
                    qrcodeIV.setImageBitmap(bitmap);
                    qrCodeShown=true;
                } else {
                    showToast(getString(R.string.my_qrcode_is_empty));
                }
            }
        }.execute();

    }

    @Override
    public void showAssignedView() {
        stopPolling();
        presenter.loadDriverInfo();
    }

    /**
     * The flag lets only the first call start a check; later calls are ignored until stopPolling
     * clears it.
     */
    public synchronized void startPolling() {
        if (!pollingActive) {
            pollingActive = true;
            presenter.checkBikeAssigned();
        }
    }




    @Override
    public void showUnassignedView() {
        // Each unassigned result queues exactly one more check 5000 ms later, which is how polling
        // repeats.
        handler.postDelayed(pollTask, 5 * 1000);
    }

    public void stopPolling(){
        // Only an active poll is cancelled; resetting the flag lets a later startPolling begin
        // again.
        if (pollingActive) {
            pollingActive = false;
            handler.removeCallbacks(pollTask);
        }
    }
}
