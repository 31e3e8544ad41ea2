/*
 * Screen callbacks for the renewal page, implemented by RenewRentOrServiceActivity: they show
 * driver details, pay cards, payment success, refund tips and errors, and the refund-in-progress
 * state.
 */
package com.solvovan.suanda.ui.recharge.renew_rent_service;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.PayInfo;
import com.solvovan.suanda.bean.ReturnBond;

public interface IRenewRentOrServiceView extends IBaseView {
    void onEmptyData();

    void showDriverInfo(DriverInfo driverInfo);

    void showPayInfo(PayInfo payInfo);

    void onPaySuccess();

    void showReturnBond(ReturnBond returnBond);

    void showReturnError(String msg);
}
