/*
 * Talks to the server for the return-bond screen: each method sends one request through ApiManager
 * and turns the answer into a view call. A body code of 0 means success, and other codes go to the
 * view's error handling or message display. The refund is two calls to the same endpoint: first
 * without parameters to fetch a tip, then with type=refund after the user confirms. Both refund
 * calls show a loading indicator and hide it on every success and error path.
 */
package com.solvovan.suanda.ui.bike.returnbond;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.ReturnBond;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;

public class ReturnBondPresenter extends BasePresenter<IReturnBondVIew> {
    public ReturnBondPresenter(Context context, IReturnBondVIew view) {
        super(context, view);
    }

    /**
     * @Description:加载vehicleinfo
     */
    void loadDriverInfo() {
        ApiManager.getInstance().request("https://driver-api.example/v1.2/home/info", null, new JsonCallback<BaseModel<DriverInfo>>() {

            @Override
            public void onSuccess(Response<BaseModel<DriverInfo>> response) {
                // A transport success can still carry a non-zero code, which goes to handleError
                // with the server's message.
                if (response.body().getCode() == 0) {
                    Logger.d(response.body().toString());
                    view.showDriverInfo(response.body().getData());
                } else {
                    view.handleError(response.body().getCode(), response.body().getMsg());
                }
            }


            @Override
            public void onError(Response<BaseModel<DriverInfo>> response) {
                super.onError(response);
                // For transport errors, the HTTP status code and message are passed in place of
                // the body code.
                view.handleError(response.code(), response.message());
                Logger.d(response.getException().toString());
            }
        });
    }

    /**
     * @Description:退车请求
     */
    public void applyRefund() {
        view.showLoading("退款中...", null);

        ApiManager.getInstance().request("https://driver-api.example/v1.1/driver/applyRefund", null, new JsonCallback<BaseModel<ReturnBond>>() {
            @Override
            public void onSuccess(Response<BaseModel<ReturnBond>> response) {
                view.hideLoading();
                Logger.d(response.body().toString());
                if (response.body().getCode() == 0) {
                    view.showRefundTip(response.body().getData());
                } else if (response.body().getCode() == 1501) {
                    view.showRefundError(response.body().getMsg());
                } else if (response.body().getCode() == 1502) {
                    view.showRefundFailure(response.body().getMsg());
                } else {
                    view.handleError(response.body().getCode(), response.body().getMsg());
                    view.showMessage(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseModel<ReturnBond>> response) {
                super.onError(response);
                view.hideLoading();
                Logger.d(response.getException().toString());
                view.handleError(response.code(), response.message());
            }
        });
    }

    public void applyRefundByType() {
        view.showLoading("退款中...", null);
        // The only difference from applyRefund's request is the type=refund parameter built here.
        ApiManager.getInstance().request("https://driver-api.example/v1.1/driver/applyRefund", ApiManager.getInstance().buildParams("type", "refund"), new JsonCallback<BaseModel<ReturnBond>>() {
            @Override
            public void onSuccess(Response<BaseModel<ReturnBond>> response) {
                view.hideLoading();
                Logger.d(response.body().toString());
                if (response.body().getCode() == 0) {
                    view.showForegiftHint();
                } else {
                    // Unlike applyRefund, a non-zero code here only shows the message, with no
                    // handleError call and no special codes.
                    view.showMessage(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseModel<ReturnBond>> response) {
                super.onError(response);
                view.hideLoading();
                Logger.d(response.getException().toString());
                view.handleError(response.code(), response.message());
            }
        });
    }

    @Override
    public void detachView() {

    }

    /**
     * Only the success callback is overridden; it sets the returned bitmap on the ImageView passed
     * in by the activity.
     */
    void loadBikeImage(final ImageView imageView, String imageUrl) {
        ApiManager.getInstance().loadImage(imageUrl, imageView, new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                imageView.setImageBitmap(response.body());
            }
        });

    }
}
