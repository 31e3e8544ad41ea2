// Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener (obfuscated `d.d`), both name sets, no-op defaults.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface d {

    /** onRefresh, obfuscated */
    default void a_(h refreshLayout) {
    }

    /** onLoadMore, obfuscated */
    default void a(h refreshLayout) {
    }

    default void onRefresh(RefreshLayout refreshLayout) {
    }

    /** onLoadMore */
    default void a(RefreshLayout refreshLayout) {
    }
}
