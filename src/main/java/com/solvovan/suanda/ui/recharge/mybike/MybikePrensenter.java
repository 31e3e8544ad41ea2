/*
 * Runs the bike recharge screen's server calls. Each method sends one ApiManager request, and on
 * result code 0 it either passes the data to the IMybikeView or starts a payment; any other code,
 * or a transport failure, goes to view.handleError. checkOwnerStatus and loadPayInfo chain
 * together, so a non-owner sees pay info and an owner gets the renew page. requestPayParams starts
 * WeChat or Alipay according to payType, and an Alipay success runs checkOwnerStatus again, so the
 * screen re-reads the owner state after paying.
 */
package com.solvovan.suanda.ui.recharge.mybike;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solvovan.suanda.alipay.Alipay;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.PayInfo;
import com.solvovan.suanda.bean.WeChatPayBean;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.util.CommonUtils;

public class MybikePrensenter extends BasePresenter<IMybikeView> {

    public MybikePrensenter(Context context, IMybikeView view) {
        super(context, view);
    }

    @Override
    public void detachView() {

    }

    /**
     * Sends no parameters. On code 0 the same DriverInfo is both stored through
     * CommonUtils.saveDriverInfo and shown, so later reads through CommonUtils match what the
     * screen displays.
     */
    void loadHomeInfo() {
        ApiManager.getInstance().request("https://api.example/v1.2/home/info", null, new JsonCallback<BaseModel<DriverInfo>>() {
            @Override
            public void onSuccess(Response<BaseModel<DriverInfo>> response) {
                // Code 0 is the success mark in the BaseModel envelope; any other code is passed
                // with its msg, unchanged, to handleError.
                if (response.body().getCode() == 0) {
                    CommonUtils.saveDriverInfo(response.body().getData());
                    view.showDriverInfo(response.body().getData());
                } else {
                    view.handleError(response.body().getCode(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response response) {
                // The JsonCallback handling runs first, then the HTTP status code and message go
                // to the view and the exception is logged.
                super.onError(response);
                view.handleError(response.code(), response.message());
                Logger.d(response.getException().toString());
            }
        });
    }

    /**
     * orderType and payType are sent as type and pay_type, and policyId is sent as policy_id in
     * text form, e.g. 2 becomes "2". The current location goes out as lat and lng, so
     * CommonUtils.getLocation() must not return null here.
     */
    void requestPayParams(Context context, String orderType, String payType, int policyId) {
        ApiManager.getInstance().request("https://api.example/v1.3/order/getPayParas", ApiManager.getInstance().buildParams("type", orderType, "pay_type", payType, "policy_id", "" + policyId,
                "lat", "" + CommonUtils.getLocation().latitude, "lng", "" + CommonUtils.getLocation().longitude), new JsonCallback<BaseModel<WeChatPayBean>>() {
            @Override
            public void onSuccess(Response<BaseModel<WeChatPayBean>> response) {
                Logger.d(response.body().toString());
                if (response.body().getCode() == 0) {
                    if (response.body().getCode() == 0) {
                        // equals is called on payType itself, so a null payType throws here inside
                        // the callback. Any value other than "wechatpay" goes to Alipay, which
                        // uses only the alipay_paras string of the same WeChatPayBean.
                        if (payType.equals("wechatpay")) {
                            // Gets the context the caller passed in, not the presenter's own.
                            startWechatPay(context, response.body().getData());
                        } else {
                            startAlipay(response.body().getData().getAlipay_paras());
                        }
                    }
                } else {
                    view.handleError(response.body().getCode(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                Logger.d(response.getException().toString());
                view.handleError(response.code(), response.message());
            }
        });
    }

    /**
     * 非车主加载充值信息，车主打开续费页*/
    void checkOwnerStatus() {
        // Sends the same request as loadHomeInfo, but the DriverInfo is neither saved nor shown;
        // only the owner flag is read.
        ApiManager.getInstance().request("https://api.example/v1.2/home/info", null, new JsonCallback<BaseModel<DriverInfo>>() {
            @Override
            public void onSuccess(Response<BaseModel<DriverInfo>> response) {
                if (response.body().getCode() == 0) {
                    // An owner flag of 0 loads pay info. Any other value, for example 1, opens the
                    // renew page.
                    if (response.body().getData().getDriver().getIs_owener() == 0) {
                        loadPayInfo();
                    } else {
                        view.openRenewPage();
                    }
                } else {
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

    /**
     * 加载充值信息
     */
    void loadPayInfo() {
        ApiManager.getInstance().request("https://api.example/v1.1/driver/payInfo", null, new JsonCallback<BaseModel<PayInfo>>() {

            @Override
            public void onSuccess(Response<BaseModel<PayInfo>> response) {
                if (response.body().getCode() == 0) {
                    Logger.d(response.body().toString());
                    view.showPayInfo(response.body().getData());
                } else {
                    // A failure code is reported twice: handleError gets the code and msg, then
                    // showMessage shows the msg again on its own.
                    view.handleError(response.body().getCode(), response.body().getMsg());
                    view.showMessage(response.body().getMsg());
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


    /**
     * Hands the order string from getAlipay_paras to Alipay and turns each outcome into a toast.
     * Only onSuccess calls checkOwnerStatus, so after a payment the owner flag is fetched again
     * and the view moves to renew or to fresh pay info.
     */
    private void startAlipay(String info) {

        Logger.d(info);
        Alipay alipay = new Alipay(context, info, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                checkOwnerStatus();
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPending() {
                Toast.makeText(context, "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {
                // Codes 1, 2 and 3 each get their own message (result parse error, pay code
                // failure, network error). Any other code gets the generic error toast.
                switch (error_code) {
                    case 1:
                        Toast.makeText(context, "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(context, "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(context, "支付错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
        // Starts the Alipay flow; the outcome comes back only through the callback above.
        alipay.pay();
    }

    /**
     * Registers the app id with WeChat on every call, then builds a PayReq from the wechat_paras
     * part of the server answer and sends it. No outcome comes back into this presenter.
     */
    private void startWechatPay(Context context, WeChatPayBean info) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        PayReq req = new PayReq();
        req.appId = info.getWechat_paras().getAppid();
        req.prepayId = info.getWechat_paras().getPrepayid();
        req.partnerId = info.getWechat_paras().getPartnerid();
        // The fixed value for WeChat app payment. The other fields are copied unchanged from the
        // server so they match the server's sign.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = info.getWechat_paras().getNoncestr();
        req.timeStamp = info.getWechat_paras().getTimestamp();
        req.sign = info.getWechat_paras().getSign();
        api.sendReq(req);
    }

    /**
     * Downloads imageUrl as a Bitmap with OkGo and sets it on imageView only in onSuccess. On
     * error the image view is left as it was and a log line is written.
     */
    public void loadImage(ImageView imageView, String imageUrl) {
        OkGo.get(imageUrl).execute(new BitmapCallback() {
            @Override
            public void onError(Response response) {
                Logger.d("onError" + response.getException().toString());
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<Bitmap> response) {
                Logger.d("onSuccess");
                Bitmap bitmap = response.body();
                imageView.setImageBitmap(bitmap);
            }
        });
    }
}
