/*
 * Makes the server calls behind the service payment screen. finishService marks a free order as
 * done, and requestPayParams fetches the pay parameters and starts Alipay or WeChat. Results go
 * back to the IPaymentAmountView: a finishService success calls onNavigateToEvaluation, an Alipay
 * success calls onPaySuccess, and any non-zero code or transport error goes to handleError. The
 * WeChat path only sends the request, and its outcome does not pass through this presenter.
 */
package com.solvovan.suanda.ui.recharge.paymenamount;

import android.content.Context;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solvovan.suanda.alipay.Alipay;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.WeChatPayBean;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;

public class PaymentAmountPresenter extends BasePresenter<IPaymentAmountView> {

    public PaymentAmountPresenter(Context context, IPaymentAmountView view) {
        super(context, view);
    }

    @Override
    public void detachView() {

    }

    /**
     * driverRepairId is sent as driver_repair_id in text form, for example 7 becomes "7".
     * hideLoading is called only in onSuccess, for any code; on a transport error only handleError
     * and a log line run.
     */
    void finishService(int driverRepairId) {
        view.showLoading();
        ApiManager.getInstance().request("https://api.example/v1.1/doneService", ApiManager.getInstance().buildParams("driver_repair_id", "" + driverRepairId), new JsonCallback<BaseModel>() {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                view.hideLoading();
                if (response.body().getCode() == 0) {
                    view.onNavigateToEvaluation();
                } else {
                    view.handleError(response.body().getCode(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response response) {
                view.handleError(response.code(), response.message());
                Logger.d("获取运维车辆出错");
            }
        });
    }

    /**
     * Toasts first and then calls onPaySuccess, which shows a dialog and moves to the evaluation
     * screen after 2000 ms.
     */
    private void startAlipay(String info) {

        Logger.d(info);
        Alipay alipay = new Alipay(context, info, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                view.onPaySuccess();
            }

            @Override
            public void onPending() {
                Toast.makeText(context, "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {
                // Codes 1, 2 and 3 have their own messages; any other code gets the generic error
                // toast.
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
        alipay.pay();
    }

    /**
     * Registers the app id on every call, then sends a PayReq built from the wechat_paras of the
     * server answer.
     */
    private void startWechatPay(Context context, WeChatPayBean info) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        PayReq req = new PayReq();
        req.appId = info.getWechat_paras().getAppid();
        req.prepayId = info.getWechat_paras().getPrepayid();
        req.partnerId = info.getWechat_paras().getPartnerid();
        // The fixed value for WeChat app payment. The other fields come unchanged from the server
        // so that they match its sign.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = info.getWechat_paras().getNoncestr();
        req.timeStamp = info.getWechat_paras().getTimestamp();
        req.sign = info.getWechat_paras().getSign();
        api.sendReq(req);
    }

    /**
     * driverRepairId is sent as driver_repair_id in text form. The activity passes "alipay" or
     * "wechatpay". Only "wechatpay" selects WeChat, and anything else is paid through Alipay.
     */
    public void requestPayParams(Context context, int driverRepairId, String payType) {
        // One WeChatPayBean type carries both kinds of answer: the Alipay path reads only
        // getAlipay_paras and the WeChat path reads only getWechat_paras.
        ApiManager.getInstance().request("https://api.example/v1.1/pay/getServiceOrderParas", ApiManager.getInstance().buildParams(
                "driver_repair_id", "" + driverRepairId, "pay_type", payType), new JsonCallback<BaseModel<WeChatPayBean>>() {
            @Override
            public void onSuccess(Response<BaseModel<WeChatPayBean>> response) {
                if (response.body().getCode() == 0) {
                    if (payType.equals("wechatpay")) {
                        startWechatPay(context, response.body().getData());
                    } else {
                        startAlipay(response.body().getData().getAlipay_paras());
                    }
                } else {
                    view.handleError(response.body().getCode(), response.body().getMsg());
                }
            }

            // Reports the HTTP status code and message to the view. super.onError is not called
            // here.
            @Override
            public void onError(Response response) {
                view.handleError(response.code(), response.message());
                Logger.d(response.getException().toString());
                Logger.d("2222");
            }
        });
    }
}
