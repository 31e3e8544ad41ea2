/*
 * Talks to the server and the payment SDKs for the bike purchase screen and reports back through
 * IBuyCarDetatilsView. loadCarDetails fetches a bike type's details and then its picture.
 * requestPayParams fetches order parameters for the chosen policy and channel and hands them to
 * Alipay or WeChat. Both requests add the current latitude and longitude from CommonUtils.
 * Failures go to view.handleError with either the server's code and msg or the HTTP status and
 * message.
 */
package com.solvovan.suanda.ui.bike.buycardetails;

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
import com.solvovan.suanda.bean.CarDetailsBean;
import com.solvovan.suanda.bean.WeChatPayBean;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.util.CommonUtils;

public class BuyCarDetatilsPrensenter extends BasePresenter<IBuyCarDetatilsView> {

    public BuyCarDetatilsPrensenter(Context context, IBuyCarDetatilsView view) {
        super(context, view);
    }

    @Override
    public void detachView() {

    }

    /**
     * 获取车辆信息
     */

    void loadCarDetails(final ImageView imageView, int bikeTypeId) {
        // On code 0 the view gets the data first, and then the picture load starts with the
        // picture URL from the same response.
        ApiManager.getInstance().request("https://api.example/v1.3/bikeType/info",
                ApiManager.getInstance().buildParams("id", bikeTypeId + "",
                        "lat", CommonUtils.getLocation().latitude + "",
                        "lng", CommonUtils.getLocation().longitude + "")
                , new JsonCallback<BaseModel<CarDetailsBean>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<CarDetailsBean>> response) {
                        Logger.d(response.body().toString());
                        if (response.body().getCode() == 0) {
                            view.showCarDetails(response.body().getData());
                            // The image view passed in from the activity receives the bitmap when
                            // this second request finishes.
                            loadPicture(imageView, context, response.body().getData().getPicture());
                        } else {
                            // A non-zero server code goes both to the error handler and to a
                            // message shown to the user.
                            view.handleError(response.body().getCode(), response.body().getMsg());
                            view.showMessage(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // Transport failures report the HTTP status and message instead of a
                        // server code.
                        view.handleError(response.code(), response.message());
                        Logger.d(response.code());
                        Logger.d(response.message());
                    }

                });
    }

    /**
     * Downloads the picture with the session token as a query parameter and sets it on the given
     * view; hideLoading is called only when this download succeeds.
     */
    private void loadPicture(final ImageView imageView, Context context, String url) {
        OkGo.get(url).params("token", CommonUtils.getToken()).execute(new BitmapCallback() {

            @Override
            public void onSuccess(Response<Bitmap> response) {
                imageView.setImageBitmap(response.body());
                view.hideLoading();
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                view.handleError(response.code(), response.message());
            }

        });

    }


    /**
     * type, pay_type and policy_id come straight from the caller; the activity sends "buy", its
     * chosen channel and its cardId.
     */
    void requestPayParams(final Context context, String type, final String payType, int bikeTypeId, int cardId) {
        ApiManager.getInstance().request("https://api.example/v1.3/order/getPayParas",
                ApiManager.getInstance().buildParams("type", type,
                        "pay_type", payType,
                        "bike_type_id", bikeTypeId + "",
                        "policy_id", cardId + "",
                        "lat", CommonUtils.getLocation().latitude + "",
                        "lng", CommonUtils.getLocation().longitude + "")
                , new JsonCallback<BaseModel<WeChatPayBean>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<WeChatPayBean>> response) {
                        Logger.d(response.body().toString());
                        if (response.body().getCode() == 0) {
                            if (response.body().getCode() == 0) {
                                // Only the exact string "wechatpay" takes the WeChat path; any
                                // other pay type, such as "alipay", uses the Alipay parameters.
                                if (payType.equals("wechatpay")) {
                                    startWeChatPay(context, response.body().getData());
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
     * 启动支付宝支付
     */
    private void startAlipay(String orderInfo) {
        // Runs the Alipay flow with the server's order string; only onSuccess moves the view on to
        // vehicle binding, while other outcomes show a toast and leave the screen as it is.
        Alipay alipay = new Alipay(context, orderInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                view.goToBindVehicle();
            }

            @Override
            public void onPending() {
                Toast.makeText(context, "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {
                String err = "";
                switch (error_code) {
                    // Codes 1 to 3 get specific messages, and any other code gets the generic
                    // 支付错误.
                    case 1:
                        err = "支付失败:支付结果解析错误";
                        Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        err = "支付错误:支付码支付失败";
                        Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        err = "支付失败:网络连接错误";
                        Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(context, "支付错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
            }
        });

        //启动支付宝进行支付
        alipay.pay();
    }

    /**
     * Builds a payment request from the server's wechat_paras and sends it to the WeChat app; this
     * method handles no result and returns once the request is sent.
     */
    private void startWeChatPay(Context context, WeChatPayBean data) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();

        req.appId = data.getWechat_paras().getAppid();
        req.prepayId = data.getWechat_paras().getPrepayid();
        req.partnerId = data.getWechat_paras().getPartnerid();
        // packageValue is the fixed string "Sign=WXPay" rather than a server field.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = data.getWechat_paras().getNoncestr();
        req.timeStamp = data.getWechat_paras().getTimestamp();
        req.sign = data.getWechat_paras().getSign();
        api.sendReq(req);

    }


}
