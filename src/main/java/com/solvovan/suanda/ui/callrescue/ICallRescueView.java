/*
 * Declares the screen callbacks that CallRescuePrensenter calls: the loaded service list, booking
 * success, and a time from the reply when booking returns code 1231.
 */
package com.solvovan.suanda.ui.callrescue;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.ServiceListBen;

import java.util.List;

/**
 * 呼叫救援界面的接口。
 */
public interface ICallRescueView extends IBaseView {
    /**
     * 展示服务列表
     * @param dataList
     */
    public void showServiceList(List<ServiceListBen.Data> dataList);


    void showAppointSuccess();

    void showOfferedTime(String time);
}
