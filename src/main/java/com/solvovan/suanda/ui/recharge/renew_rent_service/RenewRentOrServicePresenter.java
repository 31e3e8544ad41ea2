/*
 * Runs the network and payment work behind the rent-renewal/service screen: it fetches pay info
 * and driver info, requests payment parameters and hands them to WeChat Pay or Alipay, submits
 * refund applications, and loads a rounded image into an ImageView. Each API call goes through
 * ApiManager with a JsonCallback. A body code of 0 means success and its data goes to the view,
 * and other codes go to view.handleError. Transport failures report the HTTP code and message.
 * Results arrive later on the callbacks, which read the context and view held by BasePresenter.
 * requestPayParams is the only caller of the two private pay methods.
 */
package com.solvovan.suanda.ui.recharge.renew_rent_service;

import android.app.Activity;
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
import com.solvovan.suanda.R;
import com.solvovan.suanda.alipay.Alipay;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.PayInfo;
import com.solvovan.suanda.bean.ReturnBond;
import com.solvovan.suanda.bean.WeChatPayBean;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.util.BitmapUtils;
import com.solvovan.suanda.util.CommonUtils;

/**
 * Keeps no fields of its own; every method works through the context and view stored by
 * BasePresenter.
 */
public class RenewRentOrServicePresenter extends BasePresenter<IRenewRentOrServiceView> {

    /**
     * The context and view passed here are the ones every callback below reads when a response
     * arrives.
     */
    public RenewRentOrServicePresenter(Context context, IRenewRentOrServiceView iRenewRentOrServiceView) {
        super(context, iRenewRentOrServiceView);
    }

    @Override
    public void detachView() {

    }

    /**
     * 支付宝支付
     */
    private void payByAlipay(String orderInfo){
        // The order string from the server is passed to Alipay unchanged; only onSuccess notifies
        // the view, so pending, error and cancel outcomes end with a toast and the screen stays as
        // it is.
        Alipay alipay = new Alipay(context, orderInfo, new Alipay.AlipayResultCallBack() {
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
            public void onError(int error) {
                // Alipay error codes 1, 2 and 3 each get their own failure toast; any other code
                // falls to the generic error toast.
                switch (error) {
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
        // Starts the payment; one of the callback methods above fires later with the outcome.
        alipay.pay();
    }

    /**
     * 微信支付
     */
    private void payByWeChat(Context context, WeChatPayBean weChatPay){
        // The app is registered with the WeChat API before the request is sent, using the same app
        // id string for both calls.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // Every field except packageValue is copied from the server's wechat_paras; "Sign=WXPay"
        // is the fixed package value the WeChat SDK uses for app payments.
        PayReq request = new PayReq();
        request.appId = weChatPay.getWechat_paras().getAppid();
        request.prepayId = weChatPay.getWechat_paras().getPrepayid();
        request.partnerId = weChatPay.getWechat_paras().getPartnerid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = weChatPay.getWechat_paras().getNoncestr();
        request.timeStamp =  weChatPay.getWechat_paras().getTimestamp();
        request.sign = weChatPay.getWechat_paras().getSign();
        // Hands the request to WeChat; the result does not come back through this class, so
        // nothing here calls view.onPaySuccess for WeChat payments.
        msgApi.sendReq(request);

    }

    /**
     * 获取用户支付信息
     */
    void loadPayInfo() {
        // Sends no parameters. On code 0 the PayInfo goes to showPayInfo; otherwise the server
        // message reaches both handleError and showMessage.
        ApiManager.getInstance().request("https://api.example/v1.1/driver/payInfo", null,
                new JsonCallback<BaseModel<PayInfo>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<PayInfo>> response) {
                        if (response.body().getCode() == 0) {
                            view.showPayInfo(response.body().getData());
                        } else {
                            view.handleError(response.body().getCode(), response.body().getMsg());
                            view.showMessage(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<PayInfo>> response) {
                        // Calls super first, then reports the HTTP status to the view and logs the
                        // exception text.
                        super.onError(response);
                        view.handleError(response.code(), response.message());
                        Logger.d(response.getException().toString());
                    }
                });
    }


    /**
     * 获取支付信息
     */
    void requestPayParams(Context context,
                          String payType,
                          String idKey,
                          int id,
                          String orderType) {
        // The id is sent under the key the caller chooses: with idKey "x" and id 42 the request
        // carries x=42. Both coordinates come from CommonUtils.getLocation and are sent as
        // strings.
        ApiManager.getInstance().request("https://api.example/v1.3/order/getPayParas",
                ApiManager.getInstance().buildParams(
                        "pay_type", payType,
                        idKey, id + "",
                        "type", orderType,
                        "lat", "" + CommonUtils.getLocation().latitude,
                        "lng", "" + CommonUtils.getLocation().longitude), new JsonCallback<BaseModel<WeChatPayBean>>() {
            @Override
            public void onSuccess(Response<BaseModel<WeChatPayBean>> response) {
                Logger.d(response.body().toString());
                if (response.body().getCode() == 0) {
                    // Only the exact string "wechatpay" selects WeChat; every other payType takes
                    // the Alipay path, which reads alipay_paras from the same WeChatPayBean
                    // response.
                    if (payType.equals("wechatpay")) {
                        payByWeChat(context, response.body().getData());
                    } else {
                        payByAlipay(response.body().getData().getAlipay_paras());
                    }
                } else {
                    // A non-zero code here only goes to handleError, with no showMessage call as
                    // in loadPayInfo.
                    view.handleError(response.body().getCode(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseModel<WeChatPayBean>> response) {
                super.onError(response);
                Logger.d(response.getException().toString());
                view.handleError(response.code(), response.message());
            }
        });
    }


    /**
     * Downloads the image with OkGo and, on success, rounds its corners before setting it;
     * getDimension converts dp_15 to pixels for the corner radius.
     */
    public void loadRoundedImage(Activity activity, ImageView imageView, String imageUrl) {
        OkGo.get(imageUrl)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        BitmapUtils bitmapUtils = new BitmapUtils();
                        // The downloaded bitmap's own width and height are passed along with the
                        // radius.
                        Bitmap bitmap = bitmapUtils.getRoundedBitmap(response.body(), response.body().getWidth(), response.body().getHeight()
                                , activity.getResources().getDimension(R.dimen.dp_15));
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }


    /**
     * Shows the loading dialog before the request, and both callbacks hide it first, so it closes
     * on every outcome. Codes 1501 and 1502 both go to showReturnError with the server message.
     * Code 0 passes the ReturnBond to showReturnBond, and any other code reaches handleError and
     * showMessage.
     */
    public void applyRefund() {
        view.showLoading("退款中...",null);
        ApiManager.getInstance().request("https://api.example/v1.1/driver/applyRefund", null,
                new JsonCallback<BaseModel<ReturnBond>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<ReturnBond>> response) {
                        view.hideLoading();
                        Logger.d(response.body().toString());
                        if (response.body().getCode() == 0) {
                            view.showReturnBond(response.body().getData());
                        } else if (response.body().getCode() == 1501) {
                            view.showReturnError(response.body().getMsg());
                        } else if (response.body().getCode() == 1502) {
                            view.showReturnError(response.body().getMsg());
                        } else {
                            view.handleError(response.body().getCode(), response.body().getMsg());
                            view.showMessage(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<ReturnBond>> response) {
                        view.hideLoading();
                        Logger.d(response.getException().toString());
                        view.handleError(response.code(), response.message());
                    }
                });
    }

    /**
     * 获取个人信息
     */
    void loadDriverInfo() {
        // On code 0 the driver info is saved through CommonUtils before the view shows it, so the
        // stored copy is already updated when the view receives the data.
        ApiManager.getInstance().request("https://api.example/v1.2/home/info", null,
                new JsonCallback<BaseModel<DriverInfo>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<DriverInfo>> response) {
                        if (response.body().getCode() == 0) {
                            CommonUtils.saveDriverInfo(response.body().getData());
                            view.showDriverInfo(response.body().getData());
                        } else {
                            view.handleError(response.body().getCode(), response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<DriverInfo>> response) {
                        super.onError(response);
                        view.handleError(response.code(), response.message());
                        Logger.d(response.getException().toString());
                    }
                });
    }

    /**
     * Calls the same refund endpoint as applyRefund but adds type=refund; on code 0 the returned
     * data is ignored and the view gets onEmptyData.
     */
    public void applyRefundWithType() {
        view.showLoading("退款中...",null);
        ApiManager.getInstance().request("https://api.example/v1.1/driver/applyRefund", ApiManager.getInstance().buildParams("type", "refund"),
                new JsonCallback<BaseModel<ReturnBond>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<ReturnBond>> response) {
                        view.hideLoading();
                        Logger.d(response.body().toString());
                        if (response.body().getCode() == 0) {
                            view.onEmptyData();
                        } else {
                            view.handleError(response.body().getCode(), response.body().getMsg());
                            view.showMessage(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<ReturnBond>> response) {
                        // Calls super before hiding the loading dialog and reporting the HTTP
                        // status.
                        super.onError(response);
                        view.hideLoading();
                        Logger.d(response.getException().toString());
                        view.handleError(response.code(), response.message());
                    }
                });
    }
}
