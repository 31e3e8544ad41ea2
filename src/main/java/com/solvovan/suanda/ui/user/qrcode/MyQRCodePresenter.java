package com.solvovan.suanda.ui.user.qrcode;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.lzy.a.j.e;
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
        // No body parameters are sent; a null params value means the request carries none.
        ApiManager.getInstance().request("https://api.example/v1.2/home/info", null, new JsonCallback<BaseModel<DriverInfo>>() {
            @Override
            public void c(e<BaseModel<DriverInfo>> response) {
                if (response.c().getCode() == 0) {
                    // This is saved before showDriverInfo because fillUserInfo reads the saved
                    // copy.
                    CommonUtils.saveDriverInfo(response.c().getData());
                    view.showDriverInfo(response.c().getData().getDriver());
                } else {
                    // A non-zero code goes to handleError with the server's code and message.
                    view.handleError(response.c().getCode(), response.c().getMsg());
                }
            }

            @Override
            public void b(e response) {
                super.b(response);
                view.handleError(response.a(), response.b());
                Logger.d(response.d().toString());
            }
        });
    }
}
