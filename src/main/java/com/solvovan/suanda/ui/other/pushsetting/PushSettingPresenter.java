/*
 * Saves one push setting on the server and reports the outcome to the settings screen. It opens
 * the loading dialog before sending, and each reply path ends in onSaveSuccess or onSaveFailed,
 * where the screen closes the dialog and keeps or reverts its local change.
 */
package com.solvovan.suanda.ui.other.pushsetting;

import android.content.Context;

import com.lzy.okgo.model.Response;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;

public class PushSettingPresenter extends BasePresenter<IPushSettingView> {

    public PushSettingPresenter(Context context, IPushSettingView view) {
        super(context, view);
    }

    @Override
    public void detachView() {
    }

    void saveSetting(int optionId, int settingId, int status) {
        //加载提示框
        view.showLoading();
        // Option, setting and the new status (0 or 1, as sent by the screen) are sent as strings.
        ApiManager.getInstance().request(
                "https://api.example/v1.2/alarm/save/setting",
                ApiManager.getInstance().buildParams("option_id", optionId + "", "setting_id", settingId + "", "status", status + ""),
                new JsonCallback<BaseModel>() {
                    @Override
                    public void onSuccess(Response<BaseModel> response) {
                        if (ApiManager.isSuccess(response.body())) {
                            view.onSaveSuccess();
                        } else {
                            view.handleError(response.body().getCode(), response.body().getMsg());
                            // A rejected save first shows the server's error and then lets the
                            // screen undo its change; a transport error skips handleError.
                            view.onSaveFailed();
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel> response) {
                        super.onError(response);
                        view.onSaveFailed();
                    }
                });
    }
}
