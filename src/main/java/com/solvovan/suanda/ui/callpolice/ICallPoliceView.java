/*
 * Lets the presenter pass the loaded alarm-setting options to the screen for display.
 */
package com.solvovan.suanda.ui.callpolice;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.OptionsBean;

import java.util.List;

/**
 * 报警设置选项
 */
public interface ICallPoliceView extends IBaseView {
    void showOptions(List<OptionsBean> beans);
}
