/*
 * View contract the presenter calls back on: show personal or company car details, or move on to
 * the vehicle-binding screen.
 */
package com.solvovan.suanda.ui.bike.rentcardetails;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.CarDetailsBean;
import com.solvovan.suanda.bean.CompanyCarDetailBean;

public interface IRentCarDetatilsView extends IBaseView {
    /**
     * 显示个人车辆详情
     */
    void showCarDetails(CarDetailsBean carDetailsBean);

    /**
     * 服务器返回获取企业车辆信息
     */
    void showCompanyCarDetails(CompanyCarDetailBean carDetailsBean);

    /**
     * 跳转到绑定车辆界面
     */
    void  navigateToBindVehicle();
}
