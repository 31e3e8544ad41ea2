package com.solvovan.suanda.router.service;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;

/**
 * Called when no route matches a path; the user sees a toast instead of nothing.
 */
public class DegradeServiceImpl implements DegradeService {

    @Override
    public void onLost(Context context, Postcard postcard) {
        // ARouter passes the caller's context, null for navigation() without one; the postcard holds the app's
        Toast.makeText(postcard.getContext(), "页面不存在，敬请期待", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void init(Context context) {

    }
}
