package com.solvovan.suanda.ui.order.cancelorderdetails;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.lzy.a.j.e;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.OrderDetails;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;

/**
 * Loads one order's details and hands them to the view.
 */
public class CancelOrderDetailsPrensenter extends BasePresenter<ICancelOrderDetailsView>{

    public CancelOrderDetailsPrensenter(Context mContext, ICancelOrderDetailsView view) {
        super(mContext, view);
    }


    @Override
    public void detachView() {

    }

    /**
     * orderID is sent as the "driver_repair_id" parameter in decimal text, for example 42 becomes
     * "42".
     */
    public void loadOrderDetails(int orderID){
        String url = "https://driver-api.example/v1.1/driverServiceInfo";
        ApiManager.getInstance().request(url, ApiManager.getInstance().buildParams("driver_repair_id", orderID + ""),
                new JsonCallback<BaseModel<OrderDetails>>() {
                    @Override
                    public void c(e<BaseModel<OrderDetails>> response) {
                        // Code 0 is success. Any other code goes to handleError and then shows the
                        // server message.
                        if (response.c().getCode() == 0) {
                            view.showOrderDetails(response.c().getData());
                        } else {
                            view.handleError(response.c().getCode(), response.c().getMsg());
                            view.showMessage(response.c().getMsg());
                        }
                    }
                    @Override
                    public void b(e<BaseModel<OrderDetails>> response) {
                        super.b(response);
                        view.handleError(response.a(), response.b());
                        Logger.d(response.d().toString());
                    }

                });
    }

}
