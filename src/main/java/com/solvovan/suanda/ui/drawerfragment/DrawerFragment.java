/*
 * Supplies fragment_drawer as the layout to BaseFragment; its initView, initData and onResume
 * hooks add no behaviour of their own.
 */
package com.solvovan.suanda.ui.drawerfragment;

import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseFragment;

/**
 * 首页一级侧滑界面。
 */
public class DrawerFragment extends BaseFragment{

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_drawer;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
