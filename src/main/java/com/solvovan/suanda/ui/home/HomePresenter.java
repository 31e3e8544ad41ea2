/*
 * Drives the driver home screen. Each method sends one request, through ApiManager with a
 * JsonCallback or through OkGo with a BitmapCallback, and routes the answer to the attached
 * IHomeView. JSON replies are wrapped in BaseModel: code 0 passes the data to a view method, and
 * any other code goes to view.handleError with the server's code and message. Transport failures
 * reach handleError with the response's code and message. Payment parameters arrive through
 * PayParamsCallback, which picks payWithWeChat or payWithAlipay, and QuietFinishRepairCallback
 * handles a finish-repair reply without telling the view on success.
 */
package com.solvovan.suanda.ui.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.Toast;

import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solvovan.suanda.alipay.Alipay;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.CommonParas;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.DriverPlace;
import com.solvovan.suanda.bean.ReapairBikeList;
import com.solvovan.suanda.bean.RepairBikeLocation;
import com.solvovan.suanda.bean.RunningOrder;
import com.solvovan.suanda.bean.WeChatPayBean;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.MyUtils;
import com.orhanobut.logger.Logger;

import java.io.IOException;

public class HomePresenter extends BasePresenter<IHomeView> {

    /**
     * Passes context and view to BasePresenter; every callback below reads these inherited fields
     * when the reply arrives.
     */
    HomePresenter(Context context, IHomeView view) {
        super(context, view);
    }

    /**
     * Left empty, so detaching releases nothing held by this presenter.
     */
    @Override
    public void detachView() {

    }

    /**
     * 加载首页信息
     */
    void loadHomeInfo() {

        // On code 0 the full DriverInfo is stored through CommonUtils before the view gets only
        // its nested Driver. On any other code the stored session is also cleared.
        ApiManager.getInstance().request("https://driver-api.bikeapp.example/v1.2/home/info", null, new JsonCallback<BaseModel<DriverInfo>>() {
            @Override
            public void onSuccess(Response<BaseModel<DriverInfo>> e) {
                if (e.body().getCode() == 0) {
                    CommonUtils.saveDriverInfo(e.body().getData());
                    view.showDriverInfo(e.body().getData().getDriver());
                } else {
                    view.handleError(e.body().getCode(),e.body().getMsg());
                    view.clearSession();
                }
            }

            @Override
            public void onError(Response e) {
                // Reports the HTTP-level code and message of the failed response, not a BaseModel
                // code, since no body was parsed.
                super.onError(e);
                view.handleError(e.code(),e.message());
            }
        });
    }

    /**
     * 保存 bitmap 到本地
     */
    void saveImageToGallery(Context context,String url){
        // Sends the saved token as a query parameter with the image request, and hands the
        // downloaded bitmap to MyUtils.saveBitmapToCache.
        OkGo.<Bitmap>get(url)
                .params("token", CommonUtils.getToken())
                .execute(new BitmapCallback() {
                                 @Override
                                 public void onSuccess(Response<Bitmap> response) {
                                     try {
                                         // Loading is hidden and the bitmap recycled only when the
                                         // save returns true; a false result leaves the loading
                                         // state shown.
                                         if (MyUtils.saveBitmapToCache(context,response.body())){
                                             view.hideLoading();
                                             // Recycling frees the pixel memory, so the bitmap
                                             // must not be drawn or saved after this line.
                                             response.body().recycle();

                                         }

                                     } catch (IOException e) {
                                         // An IOException during saving is only printed; the view
                                         // is not told and loading stays shown.
                                         e.printStackTrace();
                                     }
                                 }

                                 @Override
                                 public void onError(Response e) {
                                     super.onError(e);
                                     view.handleError(e.code(),e.message());
                                 }
                             }
                );
    }


    /**
     * 获取图片
     *
     * @param imageView 需要显示的地方
     */
    void showImage(final ImageView imageView,String url) {
        // Uses the same token-authenticated download as saveImageToGallery, but the bitmap goes
        // straight into the given ImageView and is not recycled.
        OkGo.<Bitmap>get(url)
                .params("token", CommonUtils.getToken())
                .execute(new BitmapCallback() {

                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        imageView.setImageBitmap(response.body());
                    }

                    @Override
                    public void onError(Response e) {
                        super.onError(e);
                        view.handleError(e.code(),e.message());
                    }
                });
    }

    /**
     * 获取通用参数
     */
    void loadCommonParas() {
        // On success the parameters are only stored through CommonUtils; no view method is called,
        // so the screen learns of them only by reading that store.
        ApiManager.getInstance().request("https://driver-api.bikeapp.example/v1.1/getCommonParas", null, new JsonCallback<BaseModel<CommonParas>>() {
            @Override
            public void onSuccess(Response<BaseModel<CommonParas>> e) {
                if (e.body().getCode() == 0) {
                    CommonUtils.saveCommonParas(e.body().getData());
                } else {
                    view.handleError(e.body().getCode(), e.body().getMsg());
                }
            }

            @Override
            public void onError(Response e) {
                view.handleError(e.code(), e.message());
                // Logs the underlying exception text in addition to reporting the code and
                // message.
                Logger.d(e.getException().toString());
            }
        });
    }

    /**
     * 获取司机常用地址列表
     *
     * @param driverId 司机id
     */
    void loadDriverPlaces(int driverId) {
        ApiManager.getInstance().request("https://driver-api.bikeapp.example/v1.1/getDriverPlaces", ApiManager.getInstance().buildParams
                ("driver_id", driverId + ""), new JsonCallback<BaseModel<DriverPlace>>() {
            @Override
            public void onSuccess(Response<BaseModel<DriverPlace>> response) {
                // This is the only request here that also rejects a null data field; a code-0
                // reply with no data reaches handleError with code 0.
                if (response.body().getCode() == 0 && response.body().getData() != null) {
                    view.showDriverPlaces(response.body().getData());
                } else {
                    view.handleError(response.body().getCode(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response e) {
                view.handleError(e.code(),e.message());
                Logger.d("获取常用地址出错");
            }
        });
    }

    /**
     * 获取正在进行的订单
     *
     * @param driverId 司机id
     */
    void loadRunningOrder(int driverId) {
        // Sends the fixed order_type "nonepayandrunning" with the driver id, and passes the data
        // to the view even when it is null.
        ApiManager.getInstance().request("https://driver-api.bikeapp.example/v1.1/homeServices", ApiManager.getInstance().buildParams
                ("driver_id", driverId + "", "order_type", "nonepayandrunning"), new
                JsonCallback<BaseModel<RunningOrder>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<RunningOrder>> response) {
                        if (response.body().getCode() == 0) {
                            view.showRunningOrder(response.body().getData());
                        } else {
                            view.handleError(response.body().getCode(), response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response e) {
                        view.handleError(e.code(),e.message());
                        Logger.d("获取正在进行的订单出错");
                    }
                });
    }

    /**
     * 获取运维车辆
     *
     * @param lat      司机位置纬度
     * @param lng      司机位置经度
     * @param distance 距离
     */
    void loadRepairBikes(String lat, String lng, String distance) {
        // The three values are sent as given, as strings; no parsing or range check happens here.
        ApiManager.getInstance().request("https://driver-api.bikeapp.example/v1.1/repairBike/list", ApiManager.getInstance().buildParams
                ("lat", lat, "lng", lng, "distance", distance), new JsonCallback<BaseModel<ReapairBikeList>>
                () {
            @Override
            public void onSuccess(Response<BaseModel<ReapairBikeList>> response) {
                if (response.body().getCode() == 0) {
                    view.showRepairBikes(response.body().getData());
                } else {
                    view.handleError(response.body().getCode(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response e) {
                view.handleError(e.code(),e.message());
                Logger.d("获取运维车辆出错");
            }

        });
    }

    /**
     * 忽略报警订单
     */
    void dismissNoneAlert(int repairId) {
        ApiManager.getInstance().request("https://driver-api.bikeapp.example/v1.1/noneAlert", ApiManager.getInstance().buildParams("driver_repair_id", repairId + ""), new
                JsonCallback<BaseModel>() {
                    @Override
                    public void onSuccess(Response<BaseModel> response) {
                        // Success is silent; only a non-zero code reaches the view.
                        if (response.body().getCode() != 0) {
                            view.handleError(response.body().getCode(), response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response e) {
                        view.handleError(e.code(),e.message());
                    }
                });
    }

    /**
     * 结束运维单
     *
     * @param repairId 运维id
     */
    void finishRepairOrder(int repairId) {
        ApiManager.getInstance().request("https://driver-api.bikeapp.example/v1.1/overtime", ApiManager.getInstance().buildParams("driver_repair_id", repairId + ""), new
                JsonCallback<BaseModel>() {
                    @Override
                    public void onSuccess(Response<BaseModel> response) {
                        // Only code 0 calls onRepairFinished; any other code leaves the order
                        // state on screen unchanged and reports the error.
                        if (response.body().getCode() == 0) {
                            view.onRepairFinished();
                            Logger.d("结束运维单成功");
                        } else {
                            view.handleError(response.body().getCode(), response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response e) {
                        view.handleError(e.code(),e.message());
                        Logger.d("获取运维车辆出错");
                    }

                });
    }

    /**
     * 获取车辆位置
     *
     * @param bikeId 车辆id
     */
    void loadBikeLocation(String bikeId) {
        Logger.d(bikeId);
        // Concatenating with an empty string turns a null bikeId into the text "null" rather than
        // failing.
        ApiManager.getInstance().request("https://driver-api.bikeapp.example/v1.1/repairBike/getLocation", ApiManager.getInstance().buildParams("bike_id", bikeId + ""), new JsonCallback<BaseModel<RepairBikeLocation>>() {
            @Override
            public void onSuccess(Response<BaseModel<RepairBikeLocation>> response) {
                if (response.body().getCode() == 0) {
                    // Only the nested location reaches the view, so a code-0 reply with no data
                    // would throw here.
                    view.showBikeLocation(response.body().getData().getLocation());
                } else {
                    view.handleError(response.body().getCode(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response e) {
                view.handleError(e.code(),e.message());
                Logger.d("1111");
            }
        });
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo 支付信息
     */
    void payWithAlipay(String orderInfo) {
        Logger.d(orderInfo);

        // The presenter's own context is used for both the Alipay call and the toasts; pay()
        // starts the payment with the given order string.
        new Alipay(context, orderInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                // Only a successful payment notifies the view; pending, error and cancel outcomes
                // show a toast and nothing else.
                view.onPaySuccess();
            }

            @Override
            public void onPending() {
                Toast.makeText(context, "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error) {
                // Codes 1, 2 and 3 map to a result-parsing failure, a payment-code failure and a
                // network failure; any other value shows a generic payment error.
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
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
            }
        }).pay();
    }

    /**
     * 微信支付
     *
     * @param context       上下文
     * @param weChatPayBean 微信支付参数
     */
    void payWithWeChat(Context context, WeChatPayBean weChatPayBean) {
        // A new IWXAPI is created and registered on every call, and registration comes before
        // sendReq so the request goes out under that app id.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        // Every other request field is copied from the server's wechat_paras, so those values must
        // match the prepay order the server created.
        request.appId = weChatPayBean.getWechat_paras().getAppid();
        request.prepayId = weChatPayBean.getWechat_paras().getPrepayid();
        request.partnerId = weChatPayBean.getWechat_paras().getPartnerid();
        // The package value is the fixed string "Sign=WXPay" rather than a server value.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = weChatPayBean.getWechat_paras().getNoncestr();
        request.timeStamp = weChatPayBean.getWechat_paras().getTimestamp();
        request.sign = weChatPayBean.getWechat_paras().getSign();
        // Only hands the request to WeChat; the payment result is not observed in this method.
        api.sendReq(request);
    }

    /**
     * Handles the same finish-repair reply as finishRepairOrder, but on success it only logs and
     * never calls onRepairFinished. The presenter field must be set before a reply arrives.
     */
    static class QuietFinishRepairCallback extends JsonCallback<BaseModel> {
        HomePresenter presenter;

        @Override
        public void onSuccess(Response<BaseModel> response) {
            if (response.body().getCode() == 0) {
                Logger.d("结束运维单成功");
            } else {
                presenter.view.handleError(response.body().getCode(), response.body().getMsg());
            }
        }

        @Override
        public void onError(Response e) {
            presenter.view.handleError(e.code(),e.message());
            Logger.d("获取运维车辆出错");
        }
    }

    /**
     * Turns a payment-parameter reply into a payment. payType, context and presenter must be
     * assigned before the reply arrives, and payType must be non-null because equals is called on
     * it.
     */
    static class PayParamsCallback extends JsonCallback<BaseModel<WeChatPayBean>> {
        String payType;
        Context context;
        HomePresenter presenter;

        @Override
        public void onSuccess(Response<BaseModel<WeChatPayBean>> response) {
            if (response.body().getCode() == 0) {
                // Only the exact value "wechatpay" selects WeChat; any other payType falls through
                // to Alipay with the alipay_paras string.
                if (payType.equals("wechatpay")){
                    presenter.payWithWeChat(context, response.body().getData());
                }else {
                    presenter.payWithAlipay(response.body().getData().getAlipay_paras());
                }
            } else {
                presenter.view.handleError(response.body().getCode(), response.body().getMsg());
            }
        }

        @Override
        public void onError(Response e) {
            presenter.view.handleError(e.code(),e.message());
            Logger.d(e.getException().toString());
        }
    }
}
