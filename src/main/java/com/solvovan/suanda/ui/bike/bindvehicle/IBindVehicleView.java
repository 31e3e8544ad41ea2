/*
 * Callbacks BindVehiclePresenter uses to switch between assigned and unassigned screens, confirm a
 * bind, and show driver details.
 */
package com.solvovan.suanda.ui.bike.bindvehicle;

import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.DriverInfo;

public interface IBindVehicleView extends IBaseView {
    void showUnassignedView();

    void showAssignedView();

    void onBindSuccess(BaseModel model);

    void showDriverInfo(DriverInfo.Driver driver);
}
