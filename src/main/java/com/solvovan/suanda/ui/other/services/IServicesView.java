/*
 * Callbacks the services presenter uses to hand the screen its fetched service list and each
 * downloaded bitmap, together with the image view it belongs to.
 */
package com.solvovan.suanda.ui.other.services;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.ServiceBean;

public interface IServicesView extends IBaseView
{
    void showServices(ServiceBean serviceBean);
    void showImage(ImageView imageView, Bitmap bitmap);
}
