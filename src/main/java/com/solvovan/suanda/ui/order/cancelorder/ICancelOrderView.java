/*
 * Callbacks the cancel-order presenter uses to show order details and report cancellation.
 */
package com.solvovan.suanda.ui.order.cancelorder;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.OrderDetails;

public interface ICancelOrderView extends IBaseView {

	void showOrderDetails(OrderDetails orderDetails);


	void onCancelSuccess();
}
