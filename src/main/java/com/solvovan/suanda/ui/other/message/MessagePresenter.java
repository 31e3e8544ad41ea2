/*
 * Presenter for the message screen that only passes the context and view to BasePresenter. It
 * sends no requests and releases nothing on detach.
 */
package com.solvovan.suanda.ui.other.message;

import android.content.Context;

import com.solvovan.suanda.base.BasePresenter;

/**
 * 消息
 */
public class MessagePresenter extends BasePresenter<IMessageView> {

    public MessagePresenter(Context context, IMessageView iMessageView) {
        super(context, iMessageView);
    }

    @Override public void detachView() {

    }

}
