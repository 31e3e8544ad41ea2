// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface under its obfuscated name `a.h`.
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.d.d;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public interface h {

    /** setRefreshHeader */
    h b(ClassicsHeader header);

    /** setRefreshFooter */
    h b(ClassicsFooter footer);

    /** setEnableRefresh */
    h e(boolean enabled);

    /** setEnableLoadMore */
    h d(boolean enabled);

    /** setOnRefreshLoadMoreListener */
    h b(d listener);

    /** finishRefresh */
    h x();

    /** finishLoadMore */
    h w();
}
