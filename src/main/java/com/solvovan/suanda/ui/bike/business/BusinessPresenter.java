package com.solvovan.suanda.ui.bike.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.lzy.a.c.b;
import com.lzy.a.j.e;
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
        // No headers are sent for this request.
        ApiManager.getInstance().get(url, null, new JsonCallback<BaseModel<DriverInfo>>() {
            @Override
            public void c(e<BaseModel<DriverInfo>> response) {
                if (response.c().getCode() == 0) {
                    // Driver info is saved before the view is updated, so it is stored even if
                    // displaying it throws.
                    CommonUtils.saveDriverInfo(response.c().getData());
                    view.showDriverInfo(response.c().getData());
                } else {
                    view.handleError(response.c().getCode(), response.c().getMsg());
                }
            }

            @Override
            public void b(e response) {
                super.b(response);
                view.handleError(response.a(), response.b());
                Logger.d(response.d().toString());
            }
        });
    }

    void loadBikeImage(final ImageView imageView, String url) {
        // Here the token goes as a request parameter, not as a header like the other requests.
        com.lzy.a.a_2.<Bitmap>a(url).params("token", CommonUtils.getToken()).execute(new b() {
            @Override
            public void c(e<Bitmap> response) {
                // The bitmap is set on whichever view was passed in.
                imageView.setImageBitmap(response.c());
            }

            @Override
            public void b(e response) {
                super.b(response);
                // Image errors reach the same view error handler as data errors.
                view.handleError(response.a(), response.b());
            }
        });
    }
}
