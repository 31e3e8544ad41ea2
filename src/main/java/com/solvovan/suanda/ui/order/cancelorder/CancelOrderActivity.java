/*
 * Screen where a driver cancels an order, with its views injected by
 * CancelOrderActivity_ViewBinding and clicks routed to onViewClicked. initView reads the order id
 * from the intent and builds a three-column reason grid from the cached common parameters. It then
 * asks CancelOrderPresenter to load the order details and to keep the character counter updated. A
 * reason must be picked before the cancel button submits. On success a dialog stays up for two
 * seconds, after which the pending-order screen and this one both close.
 */
package com.solvovan.suanda.ui.order.cancelorder;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.base.BaseApp;
import com.solvovan.suanda.bean.CommonParas;
import com.solvovan.suanda.bean.OrderDetails;
import com.solvovan.suanda.ui.orderpending.OrderPendingActivity;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.view.GridSpacingItemDecoration;

import java.util.List;

public class CancelOrderActivity extends BaseActivity<CancelOrderPresenter>
		implements ICancelOrderView {

	TextView title;
	RecyclerView recyclerView;
	Button cancelButton;
	ImageView topLeftIV;
	TextView cancelOrderID;
	TextView cancelOrderTime;
	TextView cancelOrderServiceLoc;
	TextView cancelOrderBikeNum;
	TextView reasonLengthTV;
	EditText cancelReason;

	CancelReasonAdapter reasonAdapter;
	/**
	 * 0 means no reason has been picked, and the cancel button refuses to submit while it holds 0.
	 */
	int selectedReasonId = 0;//选中的ID
	/**
	 * Set to the first reason when the list is built and read on submit, but only a click makes
	 * selectedReasonId nonzero.
	 */
	CommonParas.Cancel_Reason selectedReason;

	/**
	 * Read from the order_id extra, which defaults to 0 when the extra is missing.
	 */
	int orderId;

	private void fillOrderDetails(OrderDetails orderDetails) {
		// Concatenating with an empty string turns the id into text; passing a bare int to setText
		// would look up a string resource instead.
		cancelOrderID.setText("" + orderDetails.getId());
		cancelOrderTime.setText(orderDetails.getArrange_time());
		cancelOrderServiceLoc.setText(orderDetails.getLocation_name());
		cancelOrderBikeNum.setText(orderDetails.getEmployee_car());
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		presenter = new CancelOrderPresenter(this, this);
	}

	@Override protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initView() {

		//初始化界面
		title.setText(getString(R.string.cancelorder));
		topLeftIV.setImageResource(R.mipmap.fanhui);

		orderId = getIntent().getIntExtra("order_id", 0);
		Logger.d(orderId + "");
		//取消原因初始化设置
		setupReasonList(CommonUtils.getCommonParas().getCancel_reasons());

		//加载界面数据
		presenter.loadOrderDetails(orderId);

		//文字变化处理
		presenter.watchReasonInput(cancelReason,reasonLengthTV);
	}

	//取消原因列表
	private void setupReasonList(List<CommonParas.Cancel_Reason> list) {
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 50, false));
		reasonAdapter = new CancelReasonAdapter(R.layout.item_callrescue_service, list);
		// Reading element 0 requires the cached cancel-reason list to hold at least one entry.
		selectedReason = reasonAdapter.getData().get(0);

		recyclerView.setAdapter(reasonAdapter);
		//选择原因处理
		reasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// selectReason marks every item with the clicked id and clears the rest, so
				// clicking an already chosen reason keeps it chosen rather than toggling it off.
				selectedReason = reasonAdapter.getData().get(position);
				selectReason(selectedReason.getReason_id());
				if (selectedReason.isChoose()) {

					selectedReasonId = selectedReason.getReason_id();
				} else {
					selectedReasonId = 0;
				}
				// A full refresh re-runs convert on every row, which clears the previous
				// highlight.
				reasonAdapter.notifyDataSetChanged();

				// The button background shows whether submitting is possible.
				if (selectedReasonId != 0) {
					cancelButton
							.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_bg_confrim));
				} else {
					cancelButton
							.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_bg_color));
				}
			}
		});
	}

	/**
	 * 通过ID设置选中的原因
	 */
	private void selectReason(int id) {
		List<CommonParas.Cancel_Reason> reasons = reasonAdapter.getData();
		int size = reasons.size();
		for (int i = 0; i < size; i++) {
			CommonParas.Cancel_Reason cancelReason = reasons.get(i);
			if (cancelReason.getReason_id() == id) {
				cancelReason.setChoose(true);
			} else {
				cancelReason.setChoose(false);
			}
		}
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_cancelorder;
	}

	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.cancelorder_bt:
				// Only a picked reason is required; the typed text is trimmed and may be empty.
				if (selectedReasonId == 0) {
					showToast("请选择取消原因");
					return;
				}
				presenter.cancelService(orderId, cancelReason.getText().toString().trim(),
						selectedReason.getReason_id() + "");
				break;
			case R.id.topbar_left:
				finish();
				break;
		}
	}

	@Override
	public void showOrderDetails(OrderDetails orderDetails) {
		fillOrderDetails(orderDetails);
	}

	@Override
	public void onCancelSuccess() {
		// Disabling the button stops a second cancel request from being sent during the 2000 ms
		// the dialog stays up.
		cancelButton.setEnabled(false);
		showCancelSuccessDialog("取消成功");
		new Handler().postDelayed(new Runnable() {
			@Override public void run() {
				dismissCancelSuccessDialog();
				// The pending-order screen is closed before this one, so finishing does not return
				// to it.
				BaseApp.finishActivityByClass(OrderPendingActivity.class);
				finish();
			}
		}, 2000);

	}

	private class CancelReasonAdapter extends
			BaseQuickAdapter<CommonParas.Cancel_Reason, BaseViewHolder> {

		CancelReasonAdapter(@LayoutRes int layoutResId,
				@Nullable List<CommonParas.Cancel_Reason> data) {
			super(layoutResId, data);
		}

		@Override protected void convert(BaseViewHolder helper, CommonParas.Cancel_Reason reason) {
			// Chosen rows get the selected background with white text; the others get the rounded
			// border with the ff_999 text color.
			helper.setText(R.id.item_callrescue_tv, reason.getContent())
					.setBackgroundRes(R.id.item_callrescue_ll,
							reason.isChoose() ?
									R.drawable.button_select :
									R.drawable.border_round_40_ff_ccc).setTextColor(R.id.item_callrescue_tv,
					reason.isChoose() ?
							ContextCompat.getColor(mContext, R.color.white) :
							ContextCompat.getColor(mContext, R.color.ff_999));
		}
	}
}
