/*
 * Empty view contract for the settings screen, adding nothing to IBaseView.
 */
package com.solvovan.suanda.ui.other.setting;

import com.solvovan.suanda.base.IBaseView;

public interface ISettingView extends IBaseView
{

}
