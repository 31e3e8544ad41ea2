/*
 * Connects the renewal layout to RenewRentOrServiceActivity. The constructor looks up ten required
 * views and stores them in the activity's fields. It also attaches debounced click listeners to
 * six views, and each listener calls target.onClick, which switches on the view id. unbind
 * reverses both steps and may run only once.
 */
package com.solvovan.suanda.ui.recharge.renew_rent_service;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class RenewRentOrServiceActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields; it becomes null after unbind, which is how a
     * second unbind is detected.
     */
    private RenewRentOrServiceActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View viewPayButton;
    private View viewTopbarLeft;
    private View viewReturnBond;
    private View viewAlipay;
    private View viewWechat;
    private View viewPayAgreement;

    public RenewRentOrServiceActivity_ViewBinding(final RenewRentOrServiceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the message names the field, so a layout mismatch fails at bind time.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'titleTv'", TextView.class);
        target.bikeNumTv = Utils.findRequiredViewAsType(source, R.id.bike_num, "field 'bikeNumTv'", TextView.class);
        target.restDayTv = Utils.findRequiredViewAsType(source, R.id.payinstallment_restday, "field 'restDayTv'", TextView.class);
        target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
        target.carIV = Utils.findRequiredViewAsType(source, R.id.carIV, "field 'carIV'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.payinstallment_recyclerview, "field 'recyclerView'", RecyclerView.class);
        // The pay button is both a field and a click source, so it is found once, cast to Button
        // and kept for unbind.
        view = Utils.findRequiredView(source, R.id.payinstallment_bt, "field 'payButton' and method 'onClick'");
        target.payButton = Utils.castView(view, R.id.payinstallment_bt, "field 'payButton'", Button.class);
        viewPayButton = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.returnBondTv = Utils.findRequiredViewAsType(source, R.id.return_bond_title, "field 'returnBondTv'", TextView.class);
        target.noBondHintTv = Utils.findRequiredViewAsType(source, R.id.payinstallment_hint_no_bond_tv, "field 'noBondHintTv'", TextView.class);
        target.returnBondRL = Utils.findRequiredViewAsType(source, R.id.payinstallment_returnbond, "field 'returnBondRL'", RelativeLayout.class);
        // Views bound only for clicks get no activity field, which is why the description names
        // only the method.
        view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
        viewTopbarLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.payinstallment_returnbond_ll, "method 'onClick'");
        viewReturnBond = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rcharge_alipay_ll, "method 'onClick'");
        viewAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rcharge_wechat_ll, "method 'onClick'");
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_agreement, "method 'onClick'");
        viewPayAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RenewRentOrServiceActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any code in the activity that touches these fields gets null.
        target.titleTv = null;
        target.bikeNumTv = null;
        target.restDayTv = null;
        target.topLeftIV = null;
        target.carIV = null;
        target.recyclerView = null;
        target.payButton = null;
        target.returnBondTv = null;
        target.noBondHintTv = null;
        target.returnBondRL = null;

        // Removing each listener drops the listener's reference to target held by the view.
        viewPayButton.setOnClickListener(null);
        viewPayButton = null;
        viewTopbarLeft.setOnClickListener(null);
        viewTopbarLeft = null;
        viewReturnBond.setOnClickListener(null);
        viewReturnBond = null;
        viewAlipay.setOnClickListener(null);
        viewAlipay = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewPayAgreement.setOnClickListener(null);
        viewPayAgreement = null;
    }
}
