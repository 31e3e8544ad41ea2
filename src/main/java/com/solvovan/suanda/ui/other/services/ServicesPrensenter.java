/*
 * Presenter that fetches the service list from the backend and downloads each item's image,
 * reporting both through IServicesView. loadServices shows a loading message and sends device and
 * app details with a signed timestamp. On a reply it either hands the data to the view or reports
 * the server's code and message. loadImage fetches a bitmap with OkGo and passes it to the view
 * along with the image view it was given.
 */
package com.solvovan.suanda.ui.other.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.ServiceBean;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.util.MyUtils;
import com.solvovan.suanda.util.SystemUtil;

public class ServicesPrensenter extends BasePresenter<IServicesView>
{
    public ServicesPrensenter(Context context, IServicesView view)
    {
        super(context, view);
    }



    @Override
    public void detachView()
    {

    }

    public void loadServices(String channel, String timestamp)
    {
        // The loading indicator is shown before the request; the success path hides it.
        view.showLoading("获取信息中...", null);
        ApiManager.getInstance().request("https://api.app-backend.example/v1.1/services", ApiManager.getInstance().buildParams("device_type", "1",
                "device_brand", SystemUtil.getDeviceBrand(),
                "device_firmware", SystemUtil.getDeviceFirmware(),
                "os_version", SystemUtil.getSystemVersion(),
                "app_version", SystemUtil.getAppVersionName(context), "app_package", "suanda",
                "channel", channel,
                "sign", MyUtils.signParam(timestamp),
                "timestamp", timestamp), new JsonCallback<BaseModel<ServiceBean>>()
        {
            @Override
            public void onSuccess(Response<BaseModel<ServiceBean>> response)
            {
                view.hideLoading();
                Logger.d(response.body().toString());
                // Code 0 means success. Any other code is passed to handleError and its message is
                // also shown to the user.
                if (response.body().getCode() == 0)
                    view.showServices(response.body().getData());
                else
                {
                    view.handleError(response.body().getCode(), response.body().getMsg());
                    view.showMessage(response.body().getMsg());
                }

            }

            @Override
            public void onError(Response response)
            {
                super.onError(response);
                // On transport failure the HTTP status code and message are reported instead of
                // body fields.
                view.handleError(response.code(), response.message());

            }
        });
    }



    public void loadImage(final ImageView imageView, String url)
    {
        OkGo.getInstance();
        OkGo.get(url).execute(new BitmapCallback()
        {
            @Override
            public void onSuccess(Response<Bitmap> response)
            {
                // The bitmap goes back with the image view captured for this request. On error
                // nothing is passed on, so the view keeps its current image.
                view.showImage(imageView,response.body());
            }

            @Override
            public void onError(Response response)
            {
                super.onError(response);
            }
        });
    }

}
