/*
 * Fetches one order's details from the server and hands the result to the view. A body code of 0
 * delivers the data. Any other code, or a transport failure, is reported through the view's error
 * methods.
 */
package com.solvovan.suanda.ui.order.cancelorderdetails;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.model.Response;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.OrderDetails;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;

public class CancelOrderDetailsPrensenter extends BasePresenter<ICancelOrderDetailsView>{

    public CancelOrderDetailsPrensenter(Context mContext, ICancelOrderDetailsView view) {
        super(mContext, view);
    }


    /**
     * Does nothing, so the view reference inherited from BasePresenter stays set.
     */
    @Override
    public void detachView() {

    }

    public void loadOrderDetails(int orderID){
        String url = "https://driver-api.example/v1.1/driverServiceInfo";
        // The order id is sent as the string parameter driver_repair_id.
        ApiManager.getInstance().request(url, ApiManager.getInstance().buildParams("driver_repair_id", orderID + ""),
                new JsonCallback<BaseModel<OrderDetails>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<OrderDetails>> response) {
                        // Code 0 counts as success. For any other code, the server message goes to
                        // both handleError and showMessage.
                        if (response.body().getCode() == 0) {
                            view.showOrderDetails(response.body().getData());
                        } else {
                            view.handleError(response.body().getCode(), response.body().getMsg());
                            view.showMessage(response.body().getMsg());
                        }
                    }
                    @Override
                    public void onError(Response<BaseModel<OrderDetails>> response) {
                        super.onError(response);
                        // Here the HTTP status code and message are passed instead of the body's
                        // code, and the failure's exception is logged.
                        view.handleError(response.code(), response.message());
                        Logger.d(response.getException().toString());
                    }

                });
    }

}
