/*
 * Binds the activity's views from the inflated layout and routes three clicks to onViewClicked.
 * The constructor looks up each required view, assigns it to the matching field and keeps the
 * three clickable views so their listeners can be removed later. unbind nulls every bound field
 * and listener and refuses a second call, so the activity must not touch these views after
 * unbinding.
 */
package com.solvovan.suanda.ui.bike.rentcardetails;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class RentCarDetailsActivity_ViewBinding implements Unbinder {
    private RentCarDetailsActivity target;

    private View rechargeView;
    private View topbarLeftView;
    private View chooseTypeView;

    public RentCarDetailsActivity_ViewBinding(final RentCarDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // description string names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
        target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.carIV = Utils.findRequiredViewAsType(source, R.id.cardetails_image, "field 'carIV'", ImageView.class);
        target.carNameTV = Utils.findRequiredViewAsType(source, R.id.cardetails_carname, "field 'carNameTV'", TextView.class);
        target.contentTV = Utils.findRequiredViewAsType(source, R.id.cardetails_content, "field 'contentTV'", TextView.class);
        target.foregiftTV = Utils.findRequiredViewAsType(source, R.id.cardetails_foregift, "field 'foregiftTV'", TextView.class);
        target.payMoneyTV = Utils.findRequiredViewAsType(source, R.id.cardetails_pay_money, "field 'payMoneyTV'", TextView.class);
        target.payTypeTV = Utils.findRequiredViewAsType(source, R.id.cardetails_pay_type_tv, "field 'payTypeTV'", TextView.class);
        // The pay button is both a bound field and a click source, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.cardetails_recharge_bt, "field 'rechargeBT' and method 'onViewClicked'");
        target.rechargeBT = Utils.castView(view, R.id.cardetails_recharge_bt, "field 'rechargeBT'", Button.class);
        rechargeView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap doesn't open
        // the same dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onViewClicked'");
        topbarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cardetails_chosoe_type, "method 'onViewClicked'");
        chooseTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RentCarDetailsActivity target = this.target;
        // target doubles as the bound flag: it is cleared at once, so a second unbind throws
        // instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.topLeftIV = null;
        target.webView = null;
        target.carIV = null;
        target.carNameTV = null;
        target.contentTV = null;
        target.foregiftTV = null;
        target.payMoneyTV = null;
        target.payTypeTV = null;
        target.rechargeBT = null;

        // Listeners are removed so the views no longer hold a path back to the activity.
        rechargeView.setOnClickListener(null);
        rechargeView = null;
        topbarLeftView.setOnClickListener(null);
        topbarLeftView = null;
        chooseTypeView.setOnClickListener(null);
        chooseTypeView = null;
    }
}
