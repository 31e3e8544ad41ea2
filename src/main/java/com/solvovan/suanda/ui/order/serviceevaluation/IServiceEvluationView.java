/*
 * Callbacks through which the evaluation presenter returns order details and submission success to
 * the screen.
 */
package com.solvovan.suanda.ui.order.serviceevaluation;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.OrderDetails;

public interface IServiceEvluationView extends IBaseView {

    void showDetails(OrderDetails details);

    void onEvaluateSuccess();
}
