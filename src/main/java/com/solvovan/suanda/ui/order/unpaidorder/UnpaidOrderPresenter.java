/*
 * Loads an unpaid service order and starts its payment for the view. fetchOrderDetails sends the
 * repair id and passes the order to showDetails on code 0; otherwise it passes the message to
 * handleError and showMessage. requestPayParams asks the server for payment parameters for the
 * chosen pay type. It then either builds a WeChat PayReq and sends it through the WeChat SDK, or
 * hands the Alipay order string to Alipay, whose callbacks show toasts and, on success, move the
 * view to evaluation. Transport failures in both requests go to handleError with the HTTP code and
 * message, and are logged.
 */
package com.solvovan.suanda.ui.order.unpaidorder;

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
import com.solvovan.suanda.bean.OrderDetails;
import com.solvovan.suanda.bean.WeChatPayBean;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;

public class UnpaidOrderPresenter extends BasePresenter<IUnpaidrderView> {
  public UnpaidOrderPresenter(Context context, IUnpaidrderView view) {
    super(context, view);
  }

  /**
   * 获取订单详情
   * @param repairId
   */
  public void fetchOrderDetails(int repairId) {
    // The id goes out as a string parameter. Code 0 in the response body means success, and any
    // other code is reported along with the server's message.
    ApiManager.getInstance()
        .request("https://api.example/v1.1/driverServiceInfo", ApiManager.getInstance().buildParams("driver_repair_id", "" + repairId),
            new JsonCallback<BaseModel<OrderDetails>>() {

              @Override public void onSuccess(Response<BaseModel<OrderDetails>> response) {
                if (response.body().getCode() == 0) {
                  view.showDetails(response.body().getData());
                } else {
                  view.handleError(response.body().getCode(), response.body().getMsg());
                  view.showMessage(response.body().getMsg());
                }
              }

              @Override public void onError(Response response) {
                super.onError(response);
                // On transport failure the HTTP status and message are reported, not the body's
                // code.
                view.handleError(response.code(), response.message());
                Logger.d(response.getException().toString());
              }
            });
  }

  /**@param repairId 订单号 * */
  public void requestPayParams(final Context context, int repairId, final String payType) {
    // payType must not be null, because the success handler calls equals on it.
    ApiManager.getInstance()
        .request("https://api.example/v1.1/pay/getServiceOrderParas",
            ApiManager.getInstance().buildParams("driver_repair_id", repairId + "", "pay_type", payType),
            new JsonCallback<BaseModel<WeChatPayBean>>() {

              @Override public void onSuccess(Response<BaseModel<WeChatPayBean>> response) {
                if (response.body().getCode() == 0) {
                  // Only the exact string wechatpay selects WeChat. Any other value is treated as
                  // Alipay and reads the alipay_paras field of the same response bean.
                  if (payType.equals("wechatpay")) {
                    startWechatPay(context, response.body().getData());
                  } else {
                    view.handleError(response.body().getCode(), response.body().getMsg());
                    startAlipay(response.body().getData().getAlipay_paras());
                  }
                }
              }

              @Override public void onError(Response response) {
                super.onError(response);
                view.handleError(response.code(), response.message());
                Logger.d(response.getException().toString());
              }
            });
  }

  @Override public void detachView() {

  }

  private void startAlipay(String orderString) {
    // Alipay reports its outcome through this callback. Only onSuccess moves the view on; the
    // other outcomes just show a toast.
    new Alipay(context, orderString, new Alipay.AlipayResultCallBack() {
      @Override public void onSuccess() {
        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
        view.navigateToEvaluation();
      }

      @Override public void onPending() {
        Toast.makeText(context, "支付处理中...", Toast.LENGTH_SHORT).show();
      }

      @Override public void onError(int error) {
        // Codes 1, 2 and 3 each get their own message, and any other code shows the generic
        // payment-error text.
        switch (error) {
          case 1:
            //"支付失败:支付结果解析错误
            Toast.makeText(context, "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
            break;
          case 3:
            //支付失败:网络连接错误
            Toast.makeText(context, "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
            break;
          case 2:
            //"支付错误:支付码支付失败
            Toast.makeText(context, "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
            break;
          default:
            Toast.makeText(context, "支付错误", Toast.LENGTH_SHORT).show();
            break;
        }
      }

      @Override public void onCancel() {
        Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
      }
    }).pay();
  }

  /**
   * Uses the context passed in as a parameter, not the presenter's own context field.
   */
  private void startWechatPay(Context context, WeChatPayBean bean) {
    IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    // The app is registered with the SDK before sendReq, so the request is tied to that app id.
    iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    PayReq request = new PayReq();
    request.appId = bean.getWechat_paras().getAppid();
    request.prepayId = bean.getWechat_paras().getPrepayid();
    request.partnerId = bean.getWechat_paras().getPartnerid();
    // Sign=WXPay is the fixed package value for a WeChat app-payment request; every other field is
    // copied from the server's signed parameters.
    request.packageValue = "Sign=WXPay";
    request.nonceStr = bean.getWechat_paras().getNoncestr();
    request.timeStamp = bean.getWechat_paras().getTimestamp();
    request.sign = bean.getWechat_paras().getSign();
    // sendReq hands the request to the WeChat app, and no payment result comes back through this
    // method.
    iwxapi.sendReq(request);
  }

}
