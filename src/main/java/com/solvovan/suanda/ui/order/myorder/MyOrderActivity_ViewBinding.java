/*
 * Wires MyOrderActivity's annotated view fields and its back-button click to the inflated layout,
 * and releases them in unbind. Each required lookup throws if the id is absent or the view has
 * another type. The back view gets a debounced listener that forwards to the activity's onClick.
 * unbind may run only once and clears every field it set, along with that listener.
 */
package com.solvovan.suanda.ui.order.myorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.solvovan.suanda.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  private View topbarLeftView;

  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
    // RefreshLayout is the library's interface, so the view found under this id must implement it.
    target.undoneRefreshLayout = Utils.findRequiredViewAsType(source, R.id.myorder_undone_refreshlayout, "field 'undoneRefreshLayout'", RefreshLayout.class);
    target.undoneRecyclerView = Utils.findRequiredViewAsType(source, R.id.myorder_undone_recyclerview, "field 'undoneRecyclerView'", RecyclerView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.myorder_title_tv, "field 'titleTV'", TextView.class);
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
    topbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.undoneRefreshLayout = null;
    target.undoneRecyclerView = null;
    target.titleTV = null;
    target.topLeftIV = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
  }
}
