/*
 * Shows one category of messages in a pull-to-refresh list with paging. The type comes from the
 * fragment arguments. initData builds the list and asks the presenter for page 1, and each pull
 * down or scroll to the end asks again, with results coming back through showMessageList. A
 * refresh replaces the list, and a load-more appends and advances the page counter. Both paths end
 * the refresh animations, whether they succeed or fail. Tapping a message opens its link either as
 * an in-app route or in a web page.
 */
package com.solvovan.suanda.ui.other.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseFragment;
import com.solvovan.suanda.bean.MessageBean;
import com.solvovan.suanda.bean.MessageModel;
import com.solvovan.suanda.push.NotificationUtils;
import com.solvovan.suanda.router.util.RouteUrlUtils;
import com.solvovan.suanda.ui.other.message.adapter.MessageListAdapter;
import com.solvovan.suanda.ui.other.setting.WebActivity;

import java.util.Collection;

/**
 * 消息Fragment
 */

public class MessageFragment extends BaseFragment<MessageTabPresenter> implements IMessageTabView {

    /**
     * Message category sent with every request. It is 1 when the argument is missing, and stays 0
     * if the fragment has no arguments at all.
     */
    private int type;
    /**
     * Last page loaded. It starts at 1, is reset to 1 on pull-down refresh and advances when a
     * load-more arrives.
     */
    private int page = 1;

    /**
     * Filled in by the generated view binding and set back to null when it unbinds.
     */
    RecyclerView recyclerView;
    RefreshLayout refreshLayout;

    MessageListAdapter adapter;
    private View emptyView;

    /**
     * fragment创建工厂方法
     *
     * @param type 消息类型
     */
    public static MessageFragment newInstance(int type) {
        MessageFragment fragment = new MessageFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
    }

    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            type = arguments.getInt("type", 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        // setupViews hands this presenter to the adapter, so if it were null the rows would show
        // no images.
        presenter = new MessageTabPresenter(getContext(), this);
    }

    @Override
    protected void initData() {
        setupViews();
        //加载消息列表
        presenter.loadMessages(type, page, true);
    }

    @Override
    public void showMessageList(MessageModel messageModel, boolean isRefresh) {
        finishRefresh();
        // Only a load-more moves the counter. With page 2 loaded, the next load-more requests 3
        // and its arrival sets page to 3. A failed load-more leaves page unchanged, so a retry
        // asks for the same page.
        if (!isRefresh) page++;
        //判断数据是否为空
        if (messageModel.getCurrent_page() == 1 && messageModel.getMessage().size() == 0) {
            adapter.setEmptyView(emptyView);
        }
        //新数据加入列表
        if (isRefresh) {
            adapter.setNewData(messageModel.getMessage());
        } else {
            adapter.addData((Collection) messageModel.getMessage());
        }
    }

    private void setupViews() {
        // Inflated against the list's parent for its layout parameters but not attached; the
        // adapter shows it only when setEmptyView is called.
        emptyView = getLayoutInflater().inflate(R.layout.empty_message_view, (ViewGroup) recyclerView.getParent(), false);
        //可以识别的下拉头部
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        //两个都可以
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                adapter.f();
                // Reset before the request, so the first load-more after this refresh asks for
                // page 2.
                page = 1;
                presenter.loadMessages(type, page, true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the next page; page advances only when it arrives, so the first
                // load-more asks for page 2.
                presenter.loadMessages(type, page + 1, false);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        //设置适配器
        adapter = new MessageListAdapter(R.layout.item_message, null, presenter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception from reading the item or starting a screen is printed, and the tap
                // is ignored.
                try {
                    MessageBean messageBean = (MessageBean) adapter.getItem(position);
                    if (messageBean != null && !TextUtils.isEmpty(messageBean.getUrl())) {
                        if (RouteUrlUtils.isRouteUrl(messageBean.getUrl())) {
                            //scheme 链接转换
                            Intent router = NotificationUtils.createSchemeIntent(getContext(), messageBean.getUrl());
                            startActivity(router);
                        } else {
                            // Any other non-empty URL opens in the web page screen; rows without a
                            // URL do nothing.
                            WebActivity.startWebPageByResId(getContext(), 0, messageBean.getUrl());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void handleError(int code, String message) {
        super.handleError(code, message);
        // A failed load ends the pull, so it can be tried again.
        finishRefresh();
    }

    private void finishRefresh() {
        // The null check is needed because a response can arrive after the binding has cleared
        // this field.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
