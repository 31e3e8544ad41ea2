/*
 * Callbacks through which the order-pending screen receives its running order, the repair vehicle
 * location, order details, or an error code and message.
 */
package com.solvovan.suanda.ui.orderpending;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.OrderDetails;
import com.solvovan.suanda.bean.RepairBikeLocation;
import com.solvovan.suanda.bean.RunningOrder;

public interface IOrderPendingView extends IBaseView {
  void showRunningOrder(RunningOrder runningOrder);

  void showRepairBike(RepairBikeLocation.BikeLocation bikeLocations);

  void showDetails(OrderDetails data);

  void showError(int code, String msg);
}
