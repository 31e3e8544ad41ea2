/*
 * Requests one page of the driver's orders and passes the result to the view along with the
 * caller's isRefresh flag. That flag decides whether the view replaces or merges its rows. A
 * loading indicator is shown before each request and hidden when a response body arrives.
 */
package com.solvovan.suanda.ui.order.myorder;

import android.content.Context;

import com.lzy.okgo.model.Response;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.OrderList;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;

public class MyOrderPrensenter extends BasePresenter<IMyOrderView>{

    public MyOrderPrensenter(Context mContext, IMyOrderView view) {
        super(mContext, view);
    }

    @Override
    public void detachView() {

    }

    public void loadOrders(int driverId,int page,boolean isRefresh){
        // Shown for every request, load-more pages included.
        view.showLoadingWithMessage("请稍后",null);
        String url = "https://driver-api.example/v1.1/serviceOrders";
        // Both values are sent as strings, and page is the one-based number kept by the activity.
        ApiManager.getInstance().request(url, ApiManager.getInstance().buildParams("driver_id", driverId + "","page",page + ""),
                new JsonCallback<BaseModel<OrderList>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<OrderList>> response) {
                        view.hideLoading();
                        if (response.body().getCode() == 0) {
                            // isRefresh is captured from this call, so each response is applied
                            // with the flag of the request that produced it.
                            view.showOrders(response.body().getData(),isRefresh);
                        } else {
                            view.handleError(response.body().getCode(), response.body().getMsg());
                        }
                    }
                    @Override
                    public void onError(Response<BaseModel<OrderList>> response) {
                        super.onError(response);
                        // On a transport failure, the HTTP status code and message go to the
                        // view's error handler.
                        view.handleError(response.code(), response.message());
                    }

                });
    }
}
