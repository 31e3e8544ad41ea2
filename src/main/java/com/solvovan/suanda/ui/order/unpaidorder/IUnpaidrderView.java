/*
 * Callbacks for the unpaid order screen: showing fetched order details and opening the rating
 * screen.
 */
package com.solvovan.suanda.ui.order.unpaidorder;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.OrderDetails;

public interface IUnpaidrderView extends IBaseView {

    void showDetails(OrderDetails details);

    void navigateToEvaluation();

}
