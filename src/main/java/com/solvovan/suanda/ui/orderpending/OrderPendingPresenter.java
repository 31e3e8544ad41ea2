/*
 * Requests order data from the backend for the pending-order screen and passes the results to the
 * IOrderPendingView inherited from BasePresenter. Each request method builds its parameters
 * through ApiManager and sends them asynchronously. In the callback it forwards the data when the
 * body code is 0 and otherwise passes the code and message to showError. Transport failures also
 * end in showError, with the HTTP status and message. loadImage downloads a picture with OkGo
 * directly and draws it as a circle into the caller's ImageView. No method keeps state between
 * calls.
 */
package com.solvovan.suanda.ui.orderpending;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.OkGo;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.OrderDetails;
import com.solvovan.suanda.bean.RepairBikeLocation;
import com.solvovan.suanda.bean.RunningOrder;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.MyUtils;

public class OrderPendingPresenter extends BasePresenter<IOrderPendingView> {

    /**
     * Passes the context and view to BasePresenter, which supplies the view field that every
     * callback below uses.
     */
    public OrderPendingPresenter(Context context, IOrderPendingView iOrderPendingView) {
        super(context, iOrderPendingView);
    }

    /**
     * Nothing is released here, and in-flight requests are not cancelled.
     */
    @Override
    public void detachView() {

    }

    /**
     * 根据order_id获取订单的详情信息
     *
     * @param order_id 订单的id
     */
    public void getOrderDetails(int order_id) {
        Logger.d("详情");
        // The order id is sent as the string parameter driver_repair_id. A body code of 0 passes
        // the data to showDetails. Any other code goes to showError with the server message.
        ApiManager.getInstance().request("https://driver-api.example/v1.1/driverServiceInfo", ApiManager.getInstance().buildParams("driver_repair_id", order_id + ""), new JsonCallback<BaseModel<OrderDetails>>() {
            @Override
            public void onSuccess(Response<BaseModel<OrderDetails>> response) {

                if (response.body().getCode() == 0) {
                    view.showDetails(response.body().getData());
                } else {
                    view.showError(response.body().getCode(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response response) {
                // A transport failure is reported through the same showError path as a server-side
                // code, using the HTTP status and message instead.
                view.showError(response.code(), response.message());
                Logger.d(response.getException().toString());
            }
        });
    }

    /**
     * 获取正在进行的订单
     *
     * @param driver_id 司机id
     */
    void getRunningOrder(int driver_id) {
        // Requests the driver's orders with order_type nonepayandrunning. Parameters are given as
        // alternating name and value strings, and the int id becomes a string through + "".
        ApiManager.getInstance().request("https://driver-api.example/v1.1/homeServices", ApiManager.getInstance().buildParams("driver_id", driver_id + "", "order_type", "nonepayandrunning"), new JsonCallback<BaseModel<RunningOrder>>() {
            @Override
            public void onSuccess(Response<BaseModel<RunningOrder>> response) {

                // Only code 0 passes the RunningOrder to showRunningOrder. Any other code goes to
                // showError with the server message.
                if (response.body().getCode() == 0) {
                    view.showRunningOrder(response.body().getData());
                } else {
                    view.showError(response.body().getCode(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response response) {
                view.showError(response.code(), response.message());
                Logger.d("获取正在进行的订单出错");
            }
        });
    }


    /**
     * bike_id查看位置信息
     */
    void getBikeLocation(String bike_id) {

        // On code 0 only the location from the returned data reaches showRepairBike.
        ApiManager.getInstance().request("https://driver-api.example/v1.1/repairBike/getLocation", ApiManager.getInstance().buildParams("bike_id", bike_id + ""), new JsonCallback<BaseModel<RepairBikeLocation>>() {
            @Override
            public void onSuccess(Response<BaseModel<RepairBikeLocation>> response) {

                if (response.body().getCode() == 0) {
                    // The data object must be present whenever the code is 0, because getLocation
                    // is called on it without a check.
                    view.showRepairBike(response.body().getData().getLocation());
                } else {
                    view.showError(response.body().getCode(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response response) {
                view.showError(response.code(), response.message());
                Logger.d("1111");
            }
        });
    }

    /**
     * 下载图片
     */
    void loadImage(final ImageView imageView, String path) {

        // This request bypasses ApiManager, and path is passed to OkGo.get as the full address to
        // fetch.
        OkGo.get(path)
                .params("token", CommonUtils.getToken())
                .execute(new BitmapCallback() {
                    // The request sends the token from CommonUtils as a parameter. The bitmap goes
                    // through MyUtils.toCircleBitmap before it is set on the given ImageView.
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        imageView.setImageBitmap(MyUtils.toCircleBitmap(response.body()));
                    }

                    @Override
                    public void onError(Response response) {
                        // BitmapCallback's own error handling runs first, and then the failure
                        // reaches the view the same way as in the other requests.
                        super.onError(response);
                        view.showError(response.code(), response.message());
                        Logger.d("333");
                    }
                });

    }

}
