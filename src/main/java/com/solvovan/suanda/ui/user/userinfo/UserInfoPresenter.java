/*
 * Talks to the driver API for the user-info screen and reports back through IUserInfoView.
 * loadUserInfo fetches the profile, stores it through CommonUtils and then asks the view to show
 * it. uploadHeadImage posts a Base64 image; on success, saveHeadImage downloads the returned image
 * URL, writes the bitmap to the cache and tells the view whether saving worked. Non-zero server
 * codes and transport errors both go to view.handleError.
 */
package com.solvovan.suanda.ui.user.userinfo;

import android.content.Context;
import android.graphics.Bitmap;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.OkGo;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.HeadBean;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.MyUtils;

import java.io.IOException;

public class UserInfoPresenter extends BasePresenter<IUserInfoView> {

    public UserInfoPresenter(Context context, IUserInfoView view) {
        super(context, view);
    }

    /**
     * Empty override that does not call the base implementation.
     */
    @Override
    public void detachView() {
    }

    void loadUserInfo() {
        ApiManager
                .getInstance()
                .request(
                        "https://driver-api.company.example/v1.2/home/info", null, new JsonCallback<BaseModel<DriverInfo>>() {
                            @Override
                            public void onSuccess(Response<BaseModel<DriverInfo>> response) {
                                // Code 0 means success; storing before showDriverInfo matters
                                // because the activity renders from the CommonUtils copy, not from
                                // the argument.
                                if (response.body().getCode() == 0) {
                                    CommonUtils.setDriverInfo(response.body().getData());
                                    view.showDriverInfo(response.body().getData().getDriver());
                                } else {
                                    // Non-zero codes pass the server's code and message to the
                                    // view, and nothing is cached.
                                    view.handleError(response.body().getCode(), response.body().getMsg());
                                }
                            }

                            @Override
                            public void onError(Response error) {
                                super.onError(error);
                                // Transport failures report the HTTP code and message; the
                                // exception itself is only logged.
                                view.handleError(error.code(), error.message());
                                Logger.d(error.getException().toString());
                            }
                        }
                );
    }

    /**
     * context is captured by the callbacks and handed on to saveHeadImage as the target of the
     * cache write.
     */
    void uploadHeadImage(String imgAsBase64, Context context) {
        com.lzy.a.c.b.b("上传中...", null);
        // Sends the image as the single parameter img_base64.
        ApiManager
                .getInstance()
                .request(
                        "https://driver-api.company.example/driver/setHeadImg", ApiManager.getInstance().buildParams("img_base64", imgAsBase64), new JsonCallback<BaseModel<HeadBean>>() {

                            @Override
                            public void onSuccess(Response<BaseModel<HeadBean>> response) {
                                if (response.body().getCode() == 0) {
                                    // On success the server returns head_img, which is fetched
                                    // again as a bitmap rather than reusing the local file.
                                    saveHeadImage(context, response.body().getData().getHead_img());
                                } else {
                                    view.handleError(response.body().getCode(), response.body().getMsg());
                                }
                            }

                            @Override
                            public void onError(Response error) {
                                super.onError(error);
                                Logger.d("上传头像失败");
                                Logger.d(error.getException().toString());
                                view.handleError(error.code(), error.message());
                            }
                        }
                );
    }

    private void saveHeadImage(Context context, String headImgPath) {
        OkGo.get(headImgPath).execute(new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                Logger.d("onSuccess");
                try {
                    // The returned flag picks the callback: true hides loading and calls
                    // onHeadSaved, false calls onHeadSaveFailed.
                    boolean saved = MyUtils.saveBitmapToCache(context, response.body());
                    if (saved) {
                        view.hideLoading();
                        // Logs the bitmap size in KiB by integer division; for example, 81920
                        // bytes becomes 80.
                        Logger.d(response.body().getByteCount() / 1024);
                        view.onHeadSaved();
                    } else {
                        view.onHeadSaveFailed();
                    }
                } catch (IOException ioException) {
                    // An IOException while saving is only printed, and neither view callback runs.
                    ioException.printStackTrace();
                }
            }

            @Override
            public void onError(Response error) {
                super.onError(error);
                // Download failures go to handleError like the other requests.
                view.handleError(error.code(), error.message());
            }
        });
    }
}
