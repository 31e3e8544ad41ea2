package com.solvovan.suanda.ui.feedback;

import com.solvovan.suanda.base.IBaseView;

/**
 * 意见反馈界面的接口。
 */
public interface IFeedbackView extends IBaseView {

    /**
     * 展示反馈提交成功
     */
    void showSubmitSuccess();
}
