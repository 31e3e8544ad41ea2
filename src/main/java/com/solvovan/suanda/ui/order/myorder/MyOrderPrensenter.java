package com.solvovan.suanda.ui.order.myorder;

import android.content.Context;

import com.lzy.a.j.e;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.OrderList;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;

/**
 * Loads pages of the driver's orders and passes each page to the view.
 */
public class MyOrderPrensenter extends BasePresenter<IMyOrderView>{

    public MyOrderPrensenter(Context mContext, IMyOrderView view) {
        super(mContext, view);
    }

    @Override
    public void detachView() {

    }

    /**
     * A loading indicator is shown before the request. driver_id and page go as decimal text, for
     * example driver 7 on page 2 sends "7" and "2".
     */
    public void loadOrders(int driverId,int page,boolean isRefresh){
        view.showLoadingWithMessage("请稍后",null);
        String url = "https://driver-api.example/v1.1/serviceOrders";
        ApiManager.getInstance().request(url, ApiManager.getInstance().buildParams("driver_id", driverId + "","page",page + ""),
                new JsonCallback<BaseModel<OrderList>>() {
                    @Override
                    public void c(e<BaseModel<OrderList>> response) {
                        // The indicator is hidden for any parsed response. Non-zero codes go to
                        // handleError, and showOrders is not called.
                        view.hideLoading();
                        if (response.c().getCode() == 0) {
                            view.showOrders(response.c().getData(),isRefresh);
                        } else {
                            view.handleError(response.c().getCode(), response.c().getMsg());
                        }
                    }
                    @Override
                    public void b(e<BaseModel<OrderList>> response) {
                        super.b(response);
                        view.handleError(response.a(), response.b());
                    }

                });
    }
}
