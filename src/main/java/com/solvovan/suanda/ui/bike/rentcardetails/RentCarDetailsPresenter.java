/*
 * Loads the details of one bike type and pays for it, choosing between two backends by carType.
 * The value "1" sends order-based requests with a token header, and any other value sends requests
 * keyed by id and location. A detail response with code 0 goes to the view and then starts a
 * picture download into the supplied ImageView. A payment response with code 0 is handed to the
 * Alipay wrapper or the WeChat SDK, depending on payType. Every failure, whether a nonzero body
 * code or a transport error, ends in view.handleError, and the asynchronous callbacks read the
 * inherited view and context.
 */
package com.solvovan.suanda.ui.bike.rentcardetails;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.solvovan.suanda.bean.CompanyAliPayBean;
import com.solvovan.suanda.bean.CompanyCarDetailBean;
import com.solvovan.suanda.bean.CompanyWeChatPayBean;
import com.solvovan.suanda.bean.WeChatPayBean;
import com.solvovan.suanda.bean.WechatParams;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.util.CommonUtils;

/**
 * Keeps no fields of its own, so each public call starts an independent request and nothing is
 * shared between calls.
 */
public class RentCarDetailsPresenter extends BasePresenter<IRentCarDetatilsView> {

    public RentCarDetailsPresenter(Context context, IRentCarDetatilsView iBaseView) {
        super(context, iBaseView);
    }

    /**
     * carType is compared as text with the constant as receiver, so only the exact string "1"
     * takes the order branch, while null, "0" or anything else falls to the lookup by carID.
     */
    void loadDetails(ImageView imageView, String carID, String carType, String orderId) {
        // "1" marks a company car that belongs to an order
        if (String.valueOf(1).equals(carType))
            loadOrderCarDetails(imageView, carID, orderId);
        else
            loadCarDetails(imageView, carID);
    }

    /**
     * Requests company car details keyed by order_id, sending the user token as a header rather
     * than a query parameter.
     */
    private void loadOrderCarDetails(ImageView imageView, String carID, String orderId) {
        ApiManager.getInstance().getWithHeaders("https://backend.bikeshop.example/driver-api-v1/enterprise/bike-type",
                ApiManager.getInstance().headers("token", CommonUtils.getToken()),
                ApiManager.getInstance().params("order_id", orderId), new JsonCallback<BaseModel<CompanyCarDetailBean>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<CompanyCarDetailBean>> response) {
                        // The details are shown before the picture URL is fetched, so the text
                        // appears even if the image request later fails.
                        if (response.body().getCode() == 0) {
                            view.showCompanyCarDetails(response.body().getData());
                            loadBitmap(imageView, context, response.body().getData().getPicture());
                        } else {
                            // The error text comes from msg, falling back to message when msg is
                            // null or empty, and the chosen text goes to both handleError and
                            // showMessage.
                            String message = response.body().getMsg();
                            if (TextUtils.isEmpty(message)) message = response.body().getMessage();
                            view.handleError(response.body().getCode(), message);
                            view.showMessage(message);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // Transport failures carry the HTTP status code and message instead of a
                        // body code.
                        view.handleError(response.code(), response.message());
                    }
                });
    }

    private void loadCarDetails(ImageView imageView, String carID) {
        // Location is read once per coordinate, and each double is sent as its decimal text.
        ApiManager.getInstance().get("https://driver-api.bikeshop.example/v1.3/bikeType/info", ApiManager.getInstance().params("id", carID,
                "lat", String.valueOf(CommonUtils.getLocation().latitude),
                "lng", String.valueOf(CommonUtils.getLocation().longitude)),
                new JsonCallback<BaseModel<CarDetailsBean>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<CarDetailsBean>> response) {
                        // Unlike the order branch, a nonzero code here passes only msg, with no
                        // fallback to message and no showMessage call.
                        if (response.body().getCode() == 0) {
                            view.showCarDetails(response.body().getData());
                            loadBitmap(imageView, context, response.body().getData().getPicture());
                        } else
                            view.handleError(response.body().getCode(), response.body().getMsg());
                    }

                    @Override
                    public void onError(Response response) {
                        view.handleError(response.code(), response.message());
                    }
                });
    }

    /**
     * A failed picture request is reported through handleError, which also hides loading.
     */
    private void loadBitmap(ImageView imageView, Context context, String url) {
        // The token travels as a query parameter here. hideLoading runs only once the bitmap has
        // arrived, after the details were already shown.
        OkGo.<Bitmap>get(url)
                .params("token", CommonUtils.getToken())
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        view.hideLoading();
                        imageView.setImageBitmap(response.body());
                    }

                    @Override
                    public void onError(Response response) {
                        // The library's default error handling runs before the status is passed to
                        // the view.
                        super.onError(response);
                        view.handleError(response.code(), response.message());
                    }
                });
    }

    /**
     * Uses the same split as loadDetails. carType "1" pays the order by orderId, and any other
     * value asks for pay parameters by car id and card id.
     */
    void startPayment(Context context, String cardType, String payType, String carType, String carId, int cardId, String orderId) {
        // A null carType also lands in requestPayParams, because equals is called on the constant.
        if (String.valueOf(1).equals(carType))
            payByChannel(context, cardType, payType, carId, orderId);
        else
            requestPayParams(context, cardType, payType, carId, cardId);
    }

    /**
     * Only the exact string "wechatpay" selects WeChat, and every other payType goes to Alipay.
     * payType must be non-null because equals is called on it.
     */
    private void payByChannel(Context context, String cardType, String payType, String carId, String orderId) {
        if (payType.equals("wechatpay"))
            requestWeChatOrder(context, payType, orderId);
        else
            requestAlipayOrder(context, payType, orderId);
    }

    /**
     * Shares its endpoint and parameters with requestWeChatOrder. The two differ only in the bean
     * the JSON is parsed into: here payconf is an order string for launchAlipay, there it is a
     * WechatParams object.
     */
    private void requestAlipayOrder(Context context, String payType, String orderId) {
        ApiManager.getInstance().postWithHeaders("https://backend.bikeshop.example/driver-api-v1/enterprise/pay",
                ApiManager.getInstance().headers("token", CommonUtils.getToken()),
                ApiManager.getInstance().params("order_id", orderId,
                        "payment", payType
                ), new JsonCallback<BaseModel<CompanyAliPayBean>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<CompanyAliPayBean>> response) {
                        // The whole body is logged before the code check, so rejected payments are
                        // logged too.
                        Logger.d(response.body().toString());
                        if (response.body().getCode() == 0)
                            launchAlipay(response.body().getData().getPayconf());
                        else {
                            String message = response.body().getMsg();
                            if (TextUtils.isEmpty(message)) message = response.body().getMessage();
                            view.handleError(response.body().getCode(), message);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        // The exception is logged first, and then the HTTP status and message go
                        // to the view.
                        Logger.d(response.getException().toString());
                        view.handleError(response.code(), response.message());
                    }
                });
    }

    /**
     * Posts the same order_id and payment pair as the Alipay variant. The caller's context is
     * forwarded so launchWeChat can create the SDK API with it.
     */
    private void requestWeChatOrder(Context context, String payType, String orderId) {
        ApiManager.getInstance().postWithHeaders("https://backend.bikeshop.example/driver-api-v1/enterprise/pay",
                ApiManager.getInstance().headers("token", CommonUtils.getToken()),
                ApiManager.getInstance().params("order_id", orderId,
                        "payment", payType
                ), new JsonCallback<BaseModel<CompanyWeChatPayBean>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<CompanyWeChatPayBean>> response) {
                        Logger.d(response.body().toString());
                        if (response.body().getCode() == 0)
                            launchWeChat(context, response.body().getData().getPayconf());
                        else {
                            String message = response.body().getMsg();
                            if (TextUtils.isEmpty(message)) message = response.body().getMessage();
                            view.handleError(response.body().getCode(), message);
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
     * Asks for pay parameters by card type, payment type, bike type id, card id and location, with
     * ids turned into text by concatenation; for example, cardId 5 is sent as "5". payType is
     * final because the callback reads it to choose a channel.
     */
    private void requestPayParams(Context context, String cardType, final String payType, String carId, int cardId) {
        ApiManager.getInstance().get("https://driver-api.bikeshop.example/v1.3/order/getPayParas",
                ApiManager.getInstance().params("type", cardType,
                        "pay_type", payType, "bike_type_id", carId + "", "card_id", cardId + "",
                        "lat", CommonUtils.getLocation().latitude + "",
                        "lng", CommonUtils.getLocation().longitude + ""
                ), new JsonCallback<BaseModel<WeChatPayBean>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<WeChatPayBean>> response) {
                        Logger.d(response.body().toString());
                        // The if statements have no braces, so the first else pairs with the
                        // payType test and the second with the code check; a nonzero code
                        // therefore still reaches handleError.
                        if (response.body().getCode() == 0)
                            if (payType.equals("wechatpay"))
                                launchWeChat(context, response.body().getData().getWechat_paras());
                            else
                                launchAlipay(response.body().getData().getAlipay_paras());
                        else
                            view.handleError(response.body().getCode(), response.body().getMsg());
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        Logger.d(response.getException().toString());
                        view.handleError(response.code(), response.message());
                    }
                }
        );
    }

    /**
     * Starts payment immediately with the presenter's context and the server-supplied string. Only
     * onSuccess moves on to navigateToBindVehicle, while pending, cancel and error just show a
     * toast.
     */
    private void launchAlipay(String data) {
        Logger.d(data);
        new Alipay(context, data, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                view.navigateToBindVehicle();
            }

            @Override
            public void onPending() {
                Toast.makeText(context, "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error) {
                // Codes 1, 2 and 3 each get their own toast text, and any other value gets a
                // generic payment error toast.
                switch (error) {
                    case 1:
                        Toast.makeText(context, "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(context, "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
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
        }).pay();
    }

    /**
     * Fills a PayReq entirely from server parameters except for the fixed package value
     * "Sign=WXPay", which the WeChat app payment request expects. sendReq only hands the request
     * to WeChat, so the outcome is not received in this presenter.
     */
    private void launchWeChat(Context context, WechatParams params) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // The app id is registered before sendReq so the request goes out under that id.
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = params.getAppid();
        req.prepayId = params.getPrepayid();
        req.partnerId = params.getPartnerid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = params.getNoncestr();
        req.timeStamp = params.getTimestamp();
        req.sign = params.getSign();
        api.sendReq(req);
    }

    /**
     * Has nothing to release, because the presenter keeps no fields and starts requests without
     * storing them.
     */
    @Override
    public void detachView() {

    }
}
