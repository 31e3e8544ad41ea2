/*
 * Shows the message screen, with a title bar, a back button and three tabs (warning, action and
 * system), each a MessageFragment page in a ViewPager. The tab to open comes from tabId. ARouter
 * injection sets it, and if that leaves it empty, initView reads the intent's "tabId" extra
 * instead. onNewIntent rereads the id so that an already open screen switches tab. setupTabs must
 * run before selectTab, because selecting a page needs the adapter and its pages in place.
 */
package com.solvovan.suanda.ui.other.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.orhanobut.logger.Logger;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.ui.other.message.adapter.MessageFragmentPagerAdapter;
import com.solvovan.suanda.ui.other.message.fragment.MessageFragment;
import com.solvovan.suanda.view.xtablayout.XTabLayout;

import java.util.ArrayList;

/**
 * 消息
 */
public class MessageActivity extends BaseActivity<MessagePresenter> implements IMessageView {

    /** * 选中的tabId */
    @Autowired
    String tabId;

    @BindView(R.id.topbar_title) TextView title;
    @BindView(R.id.topbar_left_iv) ImageView topLeftIV;
    @BindView(R.id.message_XTabLayout) XTabLayout xTabLayout;
    @BindView(R.id.view_pager) ViewPager viewPager;

    private MessageFragmentPagerAdapter pagerAdapter;
    @Override
    protected void initData(Bundle savedInstanceState) {

        presenter = new MessagePresenter(activity, this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {

        title.setText(R.string.message_title);
        topLeftIV.setImageResource(R.mipmap.fanhui);

        // Falls back to the intent only when injection left tabId null or empty, so an injected
        // value takes precedence.
        if (TextUtils.isEmpty(tabId)) {
            parseTabId(getIntent());
        }

        setupTabs();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent always overwrites tabId, even with null when the extra is missing. In that
        // case selectTab leaves the current page unchanged.
        if (intent != null) {
            parseTabId(intent);
            selectTab();
        }
    }

    /** * 解析传进来的Intent，获取tabId */
    private void parseTabId(Intent intent) {
        if (intent != null) {
            tabId = intent.getStringExtra("tabId");
            Logger.t(TAG).d("parseIntent tabId: " + tabId);
        }
    }

    /** * 设置TabLayout */
    private void setupTabs() {

        pagerAdapter = new MessageFragmentPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        ArrayList<Fragment> list = new ArrayList<>();
        // The page order here must match the title order below and the indices that tabIndexOf
        // returns.
        list.add(MessageFragment.newInstance(1));
        list.add(MessageFragment.newInstance(2));
        list.add(MessageFragment.newInstance(3));

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.message_tab_warning));
        titles.add(getString(R.string.message_tab_action));
        titles.add(getString(R.string.message_tab_system));

        pagerAdapter.setData(list, titles);

        // The tab strip is linked only after the adapter holds its pages and titles.
        xTabLayout.setupWithViewPager(viewPager);

        selectTab();
    }

    private void selectTab() {
        Logger.t(TAG).d("initSelectTab tabId: " + tabId);
        // An empty tabId keeps the pager's current page, which is page 0 on first setup.
        if (!TextUtils.isEmpty(tabId)) {
            int index = tabIndexOf(tabId);
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Maps a tab id to a page index. "warning" or an empty id gives 0, "action" gives 1 and
     * "system" gives 2. Any other value, for example "news", also falls back to 0.
     */
    private int tabIndexOf(String tabId) {

        int index = 0;
        if (TextUtils.isEmpty(tabId) || "warning".equals(tabId)) {
            index = 0;

        } else if ("action".equals(tabId)) {
            index = 1;

        } else if ("system".equals(tabId)) {
            index = 2;
        }

        return index;
    }

    /**
     * Only the back area is handled here, and tapping it closes the screen.
     */
    @OnClick({R.id.topbar_left}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
        }
    }

}
