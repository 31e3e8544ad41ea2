// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (real names; the obfuscated twin is a.h).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.d.d;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public interface RefreshLayout {

    RefreshLayout setRefreshHeader(ClassicsHeader header);

    RefreshLayout setRefreshFooter(ClassicsFooter footer);

    /** setEnableRefresh */
    RefreshLayout e(boolean enabled);

    /** setEnableLoadMore */
    RefreshLayout d(boolean enabled);

    /** setOnRefreshLoadMoreListener */
    RefreshLayout b(d listener);

    /** finishRefresh */
    RefreshLayout x();

    /** finishLoadMore */
    RefreshLayout w();
}
