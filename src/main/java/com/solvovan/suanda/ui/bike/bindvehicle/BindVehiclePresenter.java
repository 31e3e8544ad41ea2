/*
 * Drives the bike-binding screen through IBindVehicleView. It enables a submit button only while a
 * text field holds input, and asks the server whether the driver already has a bike, showing the
 * assigned or unassigned screen to match. It then posts a bike number to bind one and loads driver
 * details. Each request adds the token from CommonUtils at call time, and its reply reaches the
 * view through a JsonCallback. In those replies, code 0 means success; other codes and network
 * failures go to view.handleError.
 */
package com.solvovan.suanda.ui.bike.bindvehicle;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.model.Response;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.BikeAssignedBean;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.util.CommonUtils;

public class BindVehiclePresenter extends BasePresenter<IBindVehicleView> {
    public BindVehiclePresenter(Context activity, IBindVehicleView view) {
        super(activity, view);
    }

    @Override
    public void detachView() {
    }

    /**
     * 判断按钮是否可以点击
     */
    void bindButtonToTextInput(final EditText editText, final Button button) {
        // The listener recomputes the button state on every edit, whether text is typed, pasted or
        // cleared. Before the first change, the button keeps whatever state it already had.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field (length 0) disables the button and gives it the grey background.
                // Any single character, even a space, enables it with the confirm background.
                if (s.length() < 1) {
                    button.setBackgroundResource(R.drawable.button_bg_color);
                    button.setEnabled(false);
                } else {
                    button.setBackgroundResource(R.drawable.button_bg_confrim);
                    button.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 根据接口确定是否绑定车辆
     */
    public void checkBikeAssigned() {
        String url = "https://backend.service.example/driver-api-v1/bike/assigned";
        // The token header is built from CommonUtils.getToken() at the moment of the call, so each
        // request carries the currently stored token.
        ApiManager.getInstance().getWithHeaders(url,
                ApiManager.getInstance().createHeaders("token", CommonUtils.getToken()), null,
                new JsonCallback<BaseModel<BikeAssignedBean>>() {
            @Override
            public void onError(Response response) {
                super.onError(response);
                view.handleError(response.code(), response.message());
                Logger.d(response.getException().toString());
                // A failed request still falls back to the unassigned screen after the error is
                // reported.
                showUnassignedView();
            }

            @Override
            public void onSuccess(Response<BaseModel<BikeAssignedBean>> response) {
                // The flag turns true only when code is 0, data is non-null and isAssigned() is
                // true. For example, code 0 with null data, or any nonzero code, both fall through
                // to the unassigned view.
                boolean isAssigned = false;
                if (response.body().getCode() == 0) {
                    BikeAssignedBean data = response.body().getData();
                    if (data != null && data.isAssigned()) {
                        isAssigned = true;
                    }
                }
                if (isAssigned) {
                    showAssignedView();
                } else {
                    showUnassignedView();
                }
            }
        });
    }

    /**
     * 显示未绑定界面
     */
    private void showUnassignedView() {
        view.showUnassignedView();
    }

    /**
     * 显示绑定界面
     */
    private void showAssignedView() {
        view.showAssignedView();
    }

    /**
     * 绑定车辆信息
     *
     * @param bikeNumber 车辆编号
     */
    public void bindBike(String bikeNumber) {
        // hideLoading is called at the start of onSuccess below, before the code check, so success
        // and business-error replies both dismiss this indicator.
        view.showLoadingWithMessage("\u7ed1\u5b9a\u4e2d...", null);
        String url = "https://backend.service.example/driver-api-v1/bike/assign";
        // The entered bike number is sent as the bike_num parameter alongside the token header.
        ApiManager.getInstance().post(url,
                ApiManager.getInstance().createHeaders("token", CommonUtils.getToken()),
                ApiManager.getInstance().createParams("bike_num", bikeNumber),
                new JsonCallback<BaseModel>() {
            @Override
            public void onError(Response response) {
                Logger.d(response.getException().toString());
                view.handleError(response.code(), response.message());
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                Logger.d(response.body().toString());
                view.hideLoading();
                // Code 0 passes the whole body to onBindSuccess. Any other code forwards the
                // server's own code and message to handleError instead of the HTTP status.
                if (response.body().getCode() == 0) {
                    view.onBindSuccess(response.body());
                } else {
                    view.handleError(response.body().getCode(), response.body().getMsg());
                }
            }
        });
    }

    /**
     * 加载骑手信息
     */
    void loadDriverInfo() {
        String url = "https://driver-api.service.example/v1.2/home/info";
        ApiManager.getInstance().get(url, null, new JsonCallback<BaseModel<DriverInfo>>() {
            @Override
            public void onSuccess(Response<BaseModel<DriverInfo>> response) {
                if (response.body().getCode() == 0) {
                    // Only the Driver part of the reply reaches this view, and nothing is cached
                    // here. BusinessPresenter instead saves the whole DriverInfo before showing
                    // it.
                    view.showDriverInfo(response.body().getData().getDriver());
                } else {
                    view.handleError(response.body().getCode(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                // Transport failures report the HTTP status code and message, unlike server-side
                // failures, which report the body's code and msg.
                view.handleError(response.code(), response.message());
                Logger.d(response.getException().toString());
            }
        });
    }
}
