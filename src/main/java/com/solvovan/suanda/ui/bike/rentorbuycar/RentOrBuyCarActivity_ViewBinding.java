/*
 * Assigns RentOrBuyCarActivity's title, back icon and list fields from views in the given source,
 * and sends clicks on the top bar back area to onViewClicked. The required-view lookups fail with
 * the quoted field or method name if an id is absent from the layout. unbind clears those fields
 * and the listener.
 */
package com.solvovan.suanda.ui.bike.rentorbuycar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class RentOrBuyCarActivity_ViewBinding implements Unbinder {
  private RentOrBuyCarActivity target;

  private View topbarLeftView;

  public RentOrBuyCarActivity_ViewBinding(final RentOrBuyCarActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rentorbuy_recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onViewClicked'");
    topbarLeftView = view;
    // The debouncing listener ignores repeat clicks until the current one is handled, so a fast
    // double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RentOrBuyCarActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topLeftIV = null;
    target.recyclerView = null;

    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
  }
}
