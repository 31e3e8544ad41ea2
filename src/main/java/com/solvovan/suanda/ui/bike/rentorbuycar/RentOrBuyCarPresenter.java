/*
 * Fetches the bike types near the current location using the user's token and hands them to the
 * view. It also downloads a car picture into a given ImageView after passing it through
 * BitmapUtils.transform. The activity calls loadCarList once its adapter is ready and calls
 * loadCarImage for each bound row. Code 0 with data goes to showCarList, and code 0 with null data
 * or any nonzero code goes to handleError.
 */
package com.solvovan.suanda.ui.bike.rentorbuycar;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.OkGo;
import com.solvovan.bucuo.tools.ContextHolder;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.CarBean;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.util.BitmapUtils;
import com.solvovan.suanda.util.CommonUtils;

import java.util.List;

public class RentOrBuyCarPresenter extends BasePresenter<IRentOrBuyCarView> {


    RentOrBuyCarPresenter(Context context, IRentOrBuyCarView iRentOrBuyCarView) {
        super(context, iRentOrBuyCarView);
    }

    void loadCarList(int carMode) {
        ApiManager.getInstance().getWithHeaders("https://backend.bikeshop.example/driver-api-v1/enterprise/bike-types",
                ApiManager.getInstance().headers("token", CommonUtils.getToken()),
                ApiManager.getInstance().params("lat", CommonUtils.getLocation().latitude + "",
                        "lng", CommonUtils.getLocation().longitude + ""), new JsonCallback<BaseModel<List<CarBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<List<CarBean>>> response) {
                        if (response.body().getCode() == 0) {
                            // Null data is reported through handleError with code 0 and the
                            // empty-list text. An empty but non-null list still goes to
                            // showCarList.
                            if (response.body().getData() != null)
                                view.showCarList(response.body().getData());
                            else
                                view.handleError(response.body().getCode(), ContextHolder.getString(R.string.car_list_empty));
                        } else {
                            view.handleError(response.body().getCode(), response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // The status reaches the view before it is logged, and the code and
                        // message are logged separately.
                        view.handleError(response.code(), response.message());
                        Logger.d(response.code());
                        Logger.d(response.message());
                    }
                });
    }

    void loadCarImage(ImageView imageView, String url) {
        OkGo.<Bitmap>get(url)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        // The downloaded bitmap is transformed with the flag set to true before it
                        // is placed in the row's ImageView.
                        imageView.setImageBitmap(BitmapUtils.transform(response.body(), true));
                    }

                    @Override
                    public void onError(Response response) {
                        // A failure only runs the library's default handling and leaves the row's
                        // current image in place.
                        super.onError(response);
                    }
                });
    }

    @Override
    public void detachView() {

    }
}
