/*
 * Serves BusinessActivity. It fetches driver info, caches it through CommonUtils.saveDriverInfo
 * and passes the full object to the view. It also downloads the bike picture as a Bitmap with OkGo
 * and sets it straight on the given ImageView. Failures from either request are reported through
 * view.handleError.
 */
package com.solvovan.suanda.ui.bike.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.OkGo;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.util.CommonUtils;

public class BusinessPresenter extends BasePresenter<IBusinessView> {
    public BusinessPresenter(Context activity, IBusinessView view) {
        super(activity, view);
    }

    @Override
    public void detachView() {
    }

    /**
     * 加载骑手信息
     */
    void loadDriverInfo() {
        String url = "https://driver-api.service.example/v1.2/home/info";
        ApiManager.getInstance().get(url, null, new JsonCallback<BaseModel<DriverInfo>>() {
            @Override
            public void onSuccess(Response<BaseModel<DriverInfo>> response) {
                // Code 0 is success. Any other code shows the server's code and msg rather than
                // the HTTP status.
                if (response.body().getCode() == 0) {
                    // The reply is stored before the view is updated, so the cached copy matches
                    // what the screen shows.
                    CommonUtils.saveDriverInfo(response.body().getData());
                    view.showDriverInfo(response.body().getData());
                } else {
                    view.handleError(response.body().getCode(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                view.handleError(response.code(), response.message());
                Logger.d(response.getException().toString());
            }
        });
    }

    void loadBikeImage(final ImageView imageView, String url) {
        // Unlike the ApiManager calls, which add the token as a header, this request sends the
        // token as a request parameter.
        OkGo.<Bitmap>get(url).params("token", CommonUtils.getToken()).execute(new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                imageView.setImageBitmap(response.body());
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                // A failed image download is reported the same way as a failed data request, while
                // the layout already shown stays in place.
                view.handleError(response.code(), response.message());
            }
        });
    }
}
