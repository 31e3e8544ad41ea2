/*
 * View contract for the car list screen, adding the callback that receives loaded cars.
 */
package com.solvovan.suanda.ui.bike.rentorbuycar;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.CarBean;

import java.util.List;

public interface IRentOrBuyCarView extends IBaseView {
    void showCarList(List<CarBean> list);
}
