/*
 * Screen callbacks for leaving after a paid order or a finished free order.
 */
package com.solvovan.suanda.ui.recharge.paymenamount;

import com.solvovan.suanda.base.IBaseView;

public interface IPaymentAmountView extends IBaseView {
    void onPaySuccess();

    void onNavigateToEvaluation();
}
