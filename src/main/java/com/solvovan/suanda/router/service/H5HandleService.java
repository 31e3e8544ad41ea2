/*
 * Implements ARouter's IProvider and only stores the Context passed to init in a private field.
 */
package com.solvovan.suanda.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public class H5HandleService implements IProvider{

    private Context context;

    @Override
    public void init(Context context) {
        this.context=context;
    }
}
