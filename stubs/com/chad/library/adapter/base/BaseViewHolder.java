// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (all members live on the obfuscated `a_2`).
package com.chad.library.adapter.base;

import android.view.View;

public class BaseViewHolder extends a_2 {

    public BaseViewHolder(View view) {
        super(view);
    }
}
