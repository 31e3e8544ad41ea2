/*
 * Fetches the service list and submits a rescue appointment for ICallRescueView, turning each
 * server reply into one call on the view. Both requests go through the ApiManager singleton and
 * answer in JsonCallback methods. A body code of 0 means success and other codes are passed to the
 * view. A failed request goes to handleError with the response's own status code and message. The
 * callbacks use the view field from BasePresenter, and detachView here has an empty body.
 */
package com.solvovan.suanda.ui.callrescue;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.model.Response;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.BundleBean;
import com.solvovan.suanda.bean.ServerBean;
import com.solvovan.suanda.bean.ServiceListBen;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 呼叫救援界面的逻辑封装。
 */
public class CallRescuePrensenter extends BasePresenter<ICallRescueView> {

    /**
     * Package-private, so only classes in this package can create the presenter.
     */
    CallRescuePrensenter(Context mContext, ICallRescueView iCallRescueView) {
        super(mContext, iCallRescueView);
    }

    @Override
    public void detachView() {
    }

    /**
     * 加载服务列表
     */
    void loadServiceList() {

        // Sends no parameters. On code 0 the list given to the view sits two levels down: the
        // body's data, then that object's own data field.
        ApiManager.getInstance().post("https://api.example/v1.2/driverServiceList", null,
            new JsonCallback<BaseModel<ServiceListBen>>() {
                @Override
                public void onSuccess(Response<BaseModel<ServiceListBen>> response) {
                    if (response.body().getCode() == 0) {
                        view.showServiceList(response.body().getData().getData());
                    } else {
                        view.handleError(response.body().getCode(), response.body().getMsg());
                    }
                }

                @Override
                public void onError(Response response) {
                    // Reports the status code and message of the response itself, not the body's
                    // code and msg.
                    view.handleError(response.code(), response.message());
                    Logger.d(response.getException().toString());
                }
            });
    }

    /**
     * 服务预约预约请求
     *
     * @param bundleBean 上传的参数
     */
    public void submitAppointment(BundleBean bundleBean, String voiceBase64, List<String> imagesBase64, ArrayList<String> serviceIds) {
        // This loading indicator is hidden in onSuccess before the result is reported to the view.
        view.showLoadingWithMessage("请稍候", null);

        // Each bean field is turned into a string with + "", so numbers are sent as text.
        // voiceBase64 goes with the form fields, while the imagesBase64 list and serviceIds are sent
        // as attachments.
        ApiManager.getInstance()
            .postWithAttachments("https://api.example/v1.2/appointService", ApiManager.getInstance()
                .buildParams("driver_id",  bundleBean
                    .getDriver_id() + "", "order_type", bundleBean.getOrder_type() + "",
                    "location_name", bundleBean.getLocation_name() + "", "location_desc",
                    bundleBean.getLocation_desc() + "", "location_longitude",
                    bundleBean.getLocation_lng() + "", "location_latitude",
                    bundleBean.getLocation_lat() + "", "arrange_time",
                    bundleBean.getArrange_time() + "","voice_base64",voiceBase64), imagesBase64,serviceIds,
                new JsonCallback<BaseModel<ServerBean>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<ServerBean>> response) {
                        Logger.d(response.body().getMsg());
                        view.hideLoading();
                        // 0 means the booking succeeded. 1231 passes the time from the reply data
                        // to showOfferedTime. Any other code shows the server message.
                        if (response.body().getCode() == 0) {
                            view.showAppointSuccess();
                        } else if (response.body().getCode() == 1231) {
                            view.showOfferedTime(response.body().getData().getTime());
                        } else {
                            view.showMessage(response.body().getMsg());
                        }

                    }

                    @Override
                    public void onError(Response response) {
                        // As in loadServiceList, a failed request is reported with the response's
                        // own status code and message, then the exception text is logged.
                        view.handleError(response.code(), response.message());
                        Logger.d(response.getException().toString());

                    }
                });
    }
}
