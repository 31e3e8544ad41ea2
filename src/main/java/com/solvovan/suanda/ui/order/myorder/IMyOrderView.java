/*
 * Lets the presenter deliver one page of orders, flagged as a reload or as a page to merge.
 */
package com.solvovan.suanda.ui.order.myorder;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.OrderList;

public interface IMyOrderView extends IBaseView{

    void showOrders(OrderList orderList,boolean isRefresh);
}
