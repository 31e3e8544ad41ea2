/*
 * Callbacks telling the push settings screen whether a save worked.
 */
package com.solvovan.suanda.ui.other.pushsetting;

import com.solvovan.suanda.base.IBaseView;

/**
 * 推送设置V
 */

public interface IPushSettingView extends IBaseView {
    void onSaveSuccess();

    void onSaveFailed();
}
