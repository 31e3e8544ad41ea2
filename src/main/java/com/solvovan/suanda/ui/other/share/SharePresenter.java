/*
 * Fetches share details and reports back through IShareView. A body code of 0 delivers the data to
 * showShareInfo; any other code, or a failed request, goes to handleError.
 */
package com.solvovan.suanda.ui.other.share;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.model.Response;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.ShareBean;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;

public class SharePresenter extends BasePresenter<IShareView> {

    public SharePresenter(Context context, IShareView view) {
        super(context, view);
    }

    @Override
    public void detachView() {

    }

    void loadShareInfo(){
        ApiManager.getInstance().request("https://api.example/v1.2/shareInfo",null,new JsonCallback<BaseModel<ShareBean>>(){

            @Override
            public void onSuccess(Response<BaseModel<ShareBean>> response) {
                // The server's body code decides success even when the HTTP call succeeded; for
                // example, a code of 5 passes 5 and msg to handleError.
                if(response.body().getCode() == 0) {
                    view.showShareInfo(response.body().getData());
                }else{
                    view.handleError(response.body().getCode(),response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseModel<ShareBean>> response) {
                Logger.d(response.getException().toString());
                // On failure the response's HTTP code and message are reported, because there is
                // no body code to use.
                view.handleError(response.code(),response.message());
            }

        });
    }
}
