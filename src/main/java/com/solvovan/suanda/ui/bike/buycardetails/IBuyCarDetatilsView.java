/*
 * Callbacks the purchase presenter uses to show loaded details and to move on after payment.
 */
package com.solvovan.suanda.ui.bike.buycardetails;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.CarDetailsBean;

public interface IBuyCarDetatilsView extends IBaseView {

    void showCarDetails(CarDetailsBean carDetailsBean);

    void goToBindVehicle();
}
