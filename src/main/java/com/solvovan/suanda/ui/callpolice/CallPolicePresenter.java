/*
 * Fetches the alarm options for the call-police screen and reports the outcome to its view.
 * loadOptions sends a request with no parameters. If the response body passes
 * ApiManager.isSuccess, the list inside its data goes to showOptions; otherwise the body's code
 * and message go to handleError. A transport failure reaches handleError with the HTTP status code
 * and message.
 */
package com.solvovan.suanda.ui.callpolice;

import android.content.Context;

import com.lzy.okgo.model.Response;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.OptionsModel;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;

public class CallPolicePresenter extends BasePresenter<ICallPoliceView> {

    public CallPolicePresenter(Context context, ICallPoliceView view) {
        super(context, view);
    }

    @Override
    public void detachView() {

    }

    void loadOptions() {
        ApiManager.getInstance().request("https://api.example/v1.2/alarm/options", null, new JsonCallback<BaseModel<OptionsModel>>() {
            @Override
            public void onSuccess(Response<BaseModel<OptionsModel>> response) {
                if (ApiManager.isSuccess(response.body())) {
                    view.showOptions(response.body().getData().getList());
                } else {
                    view.handleError(response.body().getCode(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                view.handleError(response.code(), response.message());
            }
        });
    }

}
