/*
 * Backs the cancel-order screen. It keeps a live count of the trimmed reason text against a
 * display limit of 50, fetches the order details, and posts the cancellation with cancel_type
 * fixed at 1. Each response calls back into ICancelOrderView, and rejected codes go to the view's
 * error handler.
 */
package com.solvovan.suanda.ui.order.cancelorder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.model.Response;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.OrderDetails;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;

public class CancelOrderPresenter extends BasePresenter<ICancelOrderView> {
	/**
	 * Used only in the counter text; no input limit is enforced here.
	 */
	private int maxLength = 50;
	private int textLength;

	public CancelOrderPresenter(Context context, ICancelOrderView view) {
		super(context, view);
	}

	void watchReasonInput(final EditText editText, final TextView textView) {
		//文字变化处理
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The count is taken after trimming, so leading and trailing spaces are not
				// counted: "  late " shows 4/50.
				textLength = editText.getText().toString().trim().length();
				textView.setText(textLength + "/" + maxLength);
			}
		});
	}

	/**
	 * 订单详情信息接口  获取司机订单详情接口
	 */
	public void loadOrderDetails(int driver_repair_id) {
		// The order id is sent as a string under driver_repair_id.
		ApiManager.getInstance().request("https://driver-api.example/v1.1/driverServiceInfo",
				ApiManager.getInstance().buildParams("driver_repair_id",driver_repair_id+""), new JsonCallback<BaseModel<OrderDetails>>() {

					@Override public void onSuccess(Response<BaseModel<OrderDetails>> response) {
						if (response.body().getCode() == 0) {
							view.showOrderDetails(response.body().getData());
						} else {
							// A rejected lookup shows the server message and also passes it to the
							// error handler.
							view.showMessage(response.body().getMsg());
							view.handleError(response.body().getCode(), response.body().getMsg());
						}
					}

					@Override public void onError(Response response) {
						view.handleError(response.code(), response.message());
						Logger.d(response.getException().toString());

					}
				});
	}

	/**
	 * 取消服务
	 */
	void cancelService(int driver_repair_id,String cancel_reason,String reason_id){
		// buildParams takes alternating keys and values; cancel_reason may be an empty string,
		// because the activity only requires reason_id.
		ApiManager.getInstance().request("https://driver-api.example/v1.1/cancelService",ApiManager.getInstance().buildParams("cancel_type","1",
				"driver_repair_id",driver_repair_id+"","cancel_reason",cancel_reason,"reason_id",reason_id),
				new JsonCallback<BaseModel>(){

					@Override public void onSuccess(Response<BaseModel> response) {
						if (response.body().getCode() == 0) {
							// The activity then disables its button and closes itself after a
							// delay.
							view.onCancelSuccess();
						} else {
							view.handleError(response.body().getCode(), response.body().getMsg());
							view.showMessage(response.body().getMsg());
						}
					}

					@Override public void onError(Response response) {
						view.handleError(response.code(), response.message());
						Logger.d(response.getException().toString());

					}
				});
	}

	@Override public void detachView() {

	}
}
