/*
 * Receives the whole DriverInfo reply, so the activity can choose its layout.
 */
package com.solvovan.suanda.ui.bike.business;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.DriverInfo;

public interface IBusinessView  extends IBaseView{
    void showDriverInfo(DriverInfo data);
}
