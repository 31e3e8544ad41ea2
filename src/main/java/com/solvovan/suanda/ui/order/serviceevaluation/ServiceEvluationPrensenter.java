/*
 * Runs the network side of the evaluation screen: fetching order details, downloading the worker's
 * head image and posting the two ratings. Each call is asynchronous and reports back through the
 * view callbacks. A response body code of 0 counts as success; any other code goes to handleError
 * and then to showMessage with the server message. Transport failures go to handleError with the
 * HTTP code and message.
 */
package com.solvovan.suanda.ui.order.serviceevaluation;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.orhanobut.logger.Logger;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.OrderDetails;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.MyUtils;

public class ServiceEvluationPrensenter extends BasePresenter<IServiceEvluationView> {

    public ServiceEvluationPrensenter(Context context, IServiceEvluationView view) {
        super(context, view);
    }


    /**
     * Posts the order id as driver_repair_id; on success the OrderDetails payload goes to
     * showDetails, which is the activity's only path into bindDetails.
     */
    public void loadOrderDetails(int orderId) {


        ApiManager.getInstance().post("https://api.service.example/v1.1/driverServiceInfo",
                ApiManager.getInstance().getParams("driver_repair_id", "" + orderId), new JsonCallback<BaseModel<OrderDetails>>() {
            @Override
            public void onSuccess(Response<BaseModel<OrderDetails>> response) {

                if (response.body().getCode() == 0) {
                    view.showDetails(response.body().getData());
                } else {
                    view.handleError(response.body().getCode(), response.body().getMsg());
                    view.showMessage(response.body().getMsg());


                }

            }

            @Override
            public void onError(Response response) {
                view.handleError(response.code(), response.message());
                Logger.d(response.getException().toString());
            }
        });



    }

    /**
     * Sends the stored user token as a query parameter with the image request; the callback
     * captures the ImageView and updates it when the bitmap arrives.
     */
    void loadHeadImage(ImageView imageView, String fullUrl) {


        GetRequest<Bitmap> request = OkGo.<Bitmap>get(fullUrl)
                .params("token",CommonUtils.getToken());

        request.execute(new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {

                Bitmap bitmap=response.body();


                // The bitmap passes through MyUtils.toCircleBitmap before it is set on the given
                // ImageView.
                imageView.setImageBitmap(MyUtils.toCircleBitmap(bitmap));

            }

            @Override
            public void onError(Response response) {
                super.onError(response);

                view.handleError(response.code(),response.message());

            }
        });
    }

    /**
     * concept carries the time rating and profession the appraisal rating, in the order the
     * activity passes them, and both are sent as strings together with the order id.
     */
    public void submitEvaluation(int orderId, int concept, int profession) {

        Logger.d(""+orderId);

        // The loading indicator is hidden at the start of onSuccess, before the response code is
        // checked.
        view.showLoading("请稍后",null);

        ApiManager.getInstance().post("https://api.service.example/v1.1/assess",
                ApiManager.getInstance().getParams("driver_repair_id",""+orderId,"time_concept",""+concept,"profession",""+profession),
                new JsonCallback<BaseModel>() {
            @Override
            public void onSuccess(Response<BaseModel> response) {

                view.hideLoading();

                if(response.body().getCode()==0){
                    view.onEvaluateSuccess();
                }else{
                    view.handleError(response.body().getCode(),response.body().getMsg());
                    view.showMessage(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response response) {
                view.handleError(response.code(), response.message());
                Logger.d(response.getException().toString());
            }
        });
    }


    @Override
    public void detachView() {

    }
}
