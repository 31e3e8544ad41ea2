/*
 * Fetches the driver profile for the QR code screen. On body code 0 it caches the data through
 * CommonUtils before passing the driver to the view, and the activity's fillUserInfo relies on
 * that cache. Other codes and transport errors go to handleError.
 */
package com.solvovan.suanda.ui.user.qrcode;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.model.Response;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.util.CommonUtils;

public class MyQRCodePresenter extends BasePresenter<IMyQRCodeView> {
    public MyQRCodePresenter(Context context, IMyQRCodeView view) {
        super(context, view);
    }

    @Override
    public void detachView() {

    }

    void loadDriverInfo() {
        // The activity calls this from onResume, so a fresh request goes out each time the screen
        // returns to the foreground.
        ApiManager.getInstance().request("https://api.example/v1.2/home/info", null, new JsonCallback<BaseModel<DriverInfo>>() {
            @Override
            public void onSuccess(Response<BaseModel<DriverInfo>> response) {
                if (response.body().getCode() == 0) {
                    CommonUtils.saveDriverInfo(response.body().getData());
                    view.showDriverInfo(response.body().getData().getDriver());
                } else {
                    // Server-side failures reuse handleError, passing the body's code and message
                    // where an HTTP status would go.
                    view.handleError(response.body().getCode(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                view.handleError(response.code(), response.message());
                Logger.d(response.getException().toString());
            }
        });
    }
}
