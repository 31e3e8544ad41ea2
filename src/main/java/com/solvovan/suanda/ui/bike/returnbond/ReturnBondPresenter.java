package com.solvovan.suanda.ui.bike.returnbond;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.lzy.a.c.b;
import com.lzy.a.j.e;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.ReturnBond;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;

/**
 * Sends the deposit-return requests and reports each outcome to the view. Code 0 always means
 * success.
 */
public class ReturnBondPresenter extends BasePresenter<IReturnBondVIew> {
    public ReturnBondPresenter(Context context, IReturnBondVIew view) {
        super(context, view);
    }

    /**
     * @Description:加载vehicleinfo
     */
    void loadDriverInfo() {
        // Sent with no parameters. Any non-zero code goes to handleError with the server message.
        ApiManager.getInstance().request("https://driver-api.example/v1.2/home/info", null, new JsonCallback<BaseModel<DriverInfo>>() {

            @Override
            public void c(e<BaseModel<DriverInfo>> response) {
                if (response.c().getCode() == 0) {
                    Logger.d(response.c().toString());
                    view.showDriverInfo(response.c().getData());
                } else {
                    view.handleError(response.c().getCode(), response.c().getMsg());
                }
            }


            @Override
            public void b(e<BaseModel<DriverInfo>> response) {
                // The superclass handling runs before the view is notified.
                super.b(response);
                view.handleError(response.a(), response.b());
                Logger.d(response.d().toString());
            }
        });
    }

    /**
     * @Description:退车请求
     */
    public void applyRefund() {
        // First refund step. It shows loading, and each outcome hides it before anything else is
        // shown.
        view.showLoading("退款中...", null);

        ApiManager.getInstance().request("https://driver-api.example/v1.1/driver/applyRefund", null, new JsonCallback<BaseModel<ReturnBond>>() {
            @Override
            public void c(e<BaseModel<ReturnBond>> response) {
                view.hideLoading();
                Logger.d(response.c().toString());
                // Code 0 returns a tip to confirm, while 1501 and 1502 are refusals shown in the
                // call-service dialog.
                if (response.c().getCode() == 0) {
                    view.showRefundTip(response.c().getData());
                } else if (response.c().getCode() == 1501) {
                    view.showRefundError(response.c().getMsg());
                } else if (response.c().getCode() == 1502) {
                    view.showRefundFailure(response.c().getMsg());
                } else {
                    // Codes not listed above reach both handleError and a plain message with the
                    // same text.
                    view.handleError(response.c().getCode(), response.c().getMsg());
                    view.showMessage(response.c().getMsg());
                }
            }

            @Override
            public void b(e<BaseModel<ReturnBond>> response) {
                super.b(response);
                view.hideLoading();
                Logger.d(response.d().toString());
                view.handleError(response.a(), response.b());
            }
        });
    }

    /**
     * Second step, sent only from the confirm dialog. type=refund is the only thing separating it
     * from applyRefund on the same endpoint.
     */
    public void applyRefundByType() {
        view.showLoading("退款中...", null);
        ApiManager.getInstance().request("https://driver-api.example/v1.1/driver/applyRefund", ApiManager.getInstance().buildParams("type", "refund"), new JsonCallback<BaseModel<ReturnBond>>() {
            @Override
            public void c(e<BaseModel<ReturnBond>> response) {
                view.hideLoading();
                Logger.d(response.c().toString());
                if (response.c().getCode() == 0) {
                    view.showForegiftHint();
                } else {
                    view.showMessage(response.c().getMsg());
                }
            }

            @Override
            public void b(e<BaseModel<ReturnBond>> response) {
                super.b(response);
                view.hideLoading();
                Logger.d(response.d().toString());
                view.handleError(response.a(), response.b());
            }
        });
    }

    @Override
    public void detachView() {

    }

    /**
     * Called only with a non-empty URL. The result is written straight into the given imageView.
     */
    void loadBikeImage(final ImageView imageView, String imageUrl) {
        ApiManager.getInstance().loadImage(imageUrl, imageView, new b() {
            @Override
            public void c(e<Bitmap> response) {
                imageView.setImageBitmap(response.c());
            }
        });

    }
}
