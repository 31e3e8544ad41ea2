/*
 * Holds the context and view for a presenter; BaseActivity and BaseFragment call detachView when
 * they are destroyed.
 */
package com.solvovan.suanda.base;

import android.content.Context;

public abstract class BasePresenter<T extends IBaseView> {

    protected Context context;
    public T view;

    public BasePresenter(Context context, T view) {
        this.context = context;
        this.view = view;
    }

    public abstract void detachView();
}
