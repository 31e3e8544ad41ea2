/*
 * Callback contract through which the message presenter hands a loaded page back to the screen.
 */
package com.solvovan.suanda.ui.other.message.fragment;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.MessageModel;

public interface IMessageTabView extends IBaseView {
    /**
     * 返回服务器消息集合
     */
    void showMessageList(MessageModel messageModel, boolean isRefresh);
}
