/*
 * Contract the user-info presenter calls back on: driver data to show, and whether the avatar was
 * saved.
 */
package com.solvovan.suanda.ui.user.userinfo;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.DriverInfo;

public interface IUserInfoView extends IBaseView {

    void onHeadSaved();

    void showDriverInfo(DriverInfo.Driver driverInfo);

    void onHeadSaveFailed();

}
