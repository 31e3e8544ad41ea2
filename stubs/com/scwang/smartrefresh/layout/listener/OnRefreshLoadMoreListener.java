// Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener, with no-op defaults.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    /**
     * The library's interface leaves both methods abstract; here they default to doing nothing.
     */
    default void onRefresh(RefreshLayout refreshLayout) {
    }

    default void onLoadMore(RefreshLayout refreshLayout) {
    }
}
