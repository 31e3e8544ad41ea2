/*
 * Callbacks the return-bond presenter uses to hand driver info, the refund tip, refund error
 * messages and the foregift hint to the screen.
 */
package com.solvovan.suanda.ui.bike.returnbond;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.ReturnBond;

public interface IReturnBondVIew extends IBaseView {
    void showDriverInfo(DriverInfo driverInfo);

    void showRefundTip(ReturnBond refundTip);

    void showRefundError(String msg);

    void showRefundFailure(String msg);

    void showForegiftHint();
}
