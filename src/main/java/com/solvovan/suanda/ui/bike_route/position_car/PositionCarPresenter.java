/*
 * Holds the network calls behind an IPositionCarView. loadImage fetches a bitmap through
 * ApiManager and shows it in the given ImageView. loadBells sends a request to a fixed endpoint
 * with no parameters and reports failures to the view's handleError. The view field used in the
 * callbacks comes from BasePresenter and is set through the constructor.
 */
package com.solvovan.suanda.ui.bike_route.position_car;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;

public class PositionCarPresenter extends BasePresenter<IPositionCarView> {


    public PositionCarPresenter(Context context, IPositionCarView iPositionCarView) {
        super(context, iPositionCarView);
    }

    /**
     * Empty, so callbacks already in flight still call view after this runs.
     */
    @Override
    public void detachView() {

    }

    /**
     * The callback writes response.body() straight into the given imageView.
     */
    void loadImage(final ImageView imageView, String imagePath) {
        ApiManager.getInstance().loadBitmap(imagePath, imageView, new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                imageView.setImageBitmap(response.body());
            }
        });
    }

    void loadBells() {
        String url = "https://driver-api.example/v1.2/bike/find_bells";
        // No parameters are sent; on success only the body's code is checked, and a code of 0
        // leads to no further action here.
        ApiManager.getInstance().request(url, null, new JsonCallback<BaseModel>() {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // A non-zero code counts as an error: the code and msg from the body go to
                // handleError.
                if (response.body().getCode() != 0) {
                    view.handleError(response.body().getCode(), response.body().getMsg());
                }
            }

            // Runs the superclass handling first, then forwards response.code() and response.message() to
            // handleError.
            @Override
            public void onError(Response response) {
                super.onError(response);
                view.handleError(response.code(), response.message());
            }
        });

    }
}
