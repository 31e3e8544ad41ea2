/*
 * Sends the real-name verification request, with the user's token in a header and the name and ID
 * number as parameters, and answers through the view. A loading indicator with a message is shown
 * before the call. On success loading is hidden; a response code of 0 triggers onCertSuccess, and
 * any other code goes to handleError with the server message.
 */
package com.solvovan.suanda.ui.user.authentication;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.CertBean;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.util.CommonUtils;

public class AuthenticationPresenter extends BasePresenter<IAuthenticationView> {

    public AuthenticationPresenter(Context context, IAuthenticationView view) {
        super(context, view);
    }


    @Override
    public void detachView() {

    }


    public void submitCertification(String name, String id_card) {

        // The loading text reads "verifying..." and stays visible while the request is pending.
        view.showLoadingWithMessage("认证中...",null);
        new HttpParams().put("token", CommonUtils.getToken());
        ApiManager.getInstance().requestWithHeaders("https://driver-api.service.example/v1.4/user/cert/" + "realname",
                ApiManager.getInstance().createHeaders("token", CommonUtils.getToken()),
                ApiManager.getInstance().createParams("name", name, "id_card", id_card + ""),

                new JsonCallback<BaseModel<CertBean>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<CertBean>> response) {
                        Logger.t("yxz").i(response.body().toString());

                        view.hideLoading();
                        Logger.d(response.body().toString());
                        // Success is decided here by a code of exactly 0 in the response body.
                        if (response.body().getCode() == 0) {
                            view.onCertSuccess();
                        } else {
                            view.handleError(response.body().getCode(), response.body().getMsg());
                        }

                    }

                    @Override
                    public void onError(Response response) {

                        super.onError(response);
                        Logger.d(response.getException().toString());
                        // On a request error the view receives the transport response's status
                        // code and message, not a server body code.
                        view.handleError(response.code(), response.message());


                    }
                }
        );
    }


}
