/*
 * Receives what HomePresenter loads for the home screen: driver details, saved places, the running
 * order, repair bikes and a bike's location. It also gets signals when a repair finishes, a
 * payment succeeds or the session must be cleared.
 */
package com.solvovan.suanda.ui.home;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.DriverPlace;
import com.solvovan.suanda.bean.ReapairBikeList;
import com.solvovan.suanda.bean.RepairBikeLocation;
import com.solvovan.suanda.bean.RunningOrder;

public interface IHomeView extends IBaseView{
    void showDriverInfo(DriverInfo.Driver info);

    void showDriverPlaces(DriverPlace info);

    void showRunningOrder(RunningOrder info);

    void showRepairBikes(ReapairBikeList info);

    void showBikeLocation(RepairBikeLocation.BikeLocation info);

    void onRepairFinished();

    void onPaySuccess();

    void clearSession();
}
