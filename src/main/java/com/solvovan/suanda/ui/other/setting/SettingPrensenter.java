/*
 * Presenter for the settings screen that only passes context and view to its base class; detaching
 * does nothing.
 */
package com.solvovan.suanda.ui.other.setting;

import android.content.Context;

import com.solvovan.suanda.base.BasePresenter;

public class SettingPrensenter extends BasePresenter<ISettingView>
{
    public SettingPrensenter(Context context, ISettingView view)
    {
        super(context, view);
    }

    @Override
    public void detachView()
    {

    }
}
