package com.solvovan.suanda.ui.other.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.lzy.a.j.e;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.ServiceBean;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.util.MyUtils;
import com.solvovan.suanda.util.SystemUtil;

/**
 * Loads the service list and the row images, then reports results to IServicesView.
 */
public class ServicesPrensenter extends BasePresenter<IServicesView>
{
    public ServicesPrensenter(Context context, IServicesView view)
    {
        super(context, view);
    }



    /**
     * This presenter holds nothing of its own to release.
     */
    @Override
    public void detachView()
    {

    }

    /**
     * timestamp is sent as its own field and is also the input to sign, so both must use the same
     * value. Parameters are given as alternating keys and values.
     */
    public void loadServices(String channel, String timestamp)
    {
        // The loading indicator is shown before the request; the success path hides it first.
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
            public void c(e<BaseModel<ServiceBean>> response)
            {
                view.hideLoading();
                Logger.d(response.c().toString());
                // Code 0 means success. Any other code goes to handleError and is also shown as a
                // message.
                if (response.c().getCode() == 0)
                    view.showServices(response.c().getData());
                else
                {
                    view.handleError(response.c().getCode(), response.c().getMsg());
                    view.showMessage(response.c().getMsg());
                }

            }

            @Override
            public void b(e response)
            {
                super.b(response);
                // Transport failures go only to handleError, with no message shown.
                view.handleError(response.a(), response.b());

            }
        });
    }



    /**
     * Loads the bitmap for one row. imageView is final so the callback can deliver into it.
     */
    public void loadImage(final ImageView imageView, String url)
    {
        com.lzy.a.a_2.a();
        com.lzy.a.a_2.a(url).execute(new com.lzy.a.c.b()
        {
            @Override
            public void c(e<Bitmap> response)
            {
                view.showImage(imageView,response.c());
            }

            @Override
            public void b(e response)
            {
                // On failure nothing reaches the view, so the row keeps whatever image it already
                // had.
                super.b(response);
            }
        });
    }

}
