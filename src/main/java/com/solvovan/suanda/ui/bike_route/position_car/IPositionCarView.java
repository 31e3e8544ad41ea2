/*
 * Empty interface extending IBaseView; PositionCarPresenter is typed on it and reports errors
 * through its handleError.
 */
package com.solvovan.suanda.ui.bike_route.position_car;

import com.solvovan.suanda.base.IBaseView;

public interface IPositionCarView extends IBaseView {
}
