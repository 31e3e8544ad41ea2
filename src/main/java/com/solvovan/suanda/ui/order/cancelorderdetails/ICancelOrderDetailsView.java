/*
 * Lets the presenter hand a fetched order's details to the screen that shows them.
 */
package com.solvovan.suanda.ui.order.cancelorderdetails;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.OrderDetails;

public interface ICancelOrderDetailsView extends IBaseView{
    void showOrderDetails(OrderDetails details);
}
