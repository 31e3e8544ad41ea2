/*
 * Callbacks the bike purchase screen provides: pay plan details, driver and bike details, and
 * leaving for renewal.
 */
package com.solvovan.suanda.ui.recharge.mybike;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.PayInfo;

public interface IMybikeView extends IBaseView {

    void showPayInfo(PayInfo payInfo);

    /**
     * 打开续租页面
     */
    void openRenewPage();

    void showDriverInfo(DriverInfo info);
}
