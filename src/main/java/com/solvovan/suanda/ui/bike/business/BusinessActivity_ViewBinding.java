/*
 * Connects BusinessActivity's view fields to views in the given layout root and forwards top-left
 * button clicks to onViewClicked. The constructor looks up every id and fails at once if one is
 * missing or has the wrong type. unbind undoes all of this by nulling each field and detaching the
 * click listener. It may be called only once per binding.
 */
package com.solvovan.suanda.ui.bike.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class BusinessActivity_ViewBinding implements Unbinder {
    private BusinessActivity target;

    private View topbarLeftView;

    public BusinessActivity_ViewBinding(final BusinessActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        // The quoted field name appears in that error message to identify which binding failed.
        target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
        target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
        target.bikeIv = Utils.findRequiredViewAsType(source, R.id.business_bike_iv, "field 'bikeIv'", ImageView.class);
        target.noHaveBikeCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.business_company_tv, "field 'noHaveBikeCompanyNameTv'", TextView.class);
        target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.business_company_name_tv, "field 'companyNameTv'", TextView.class);
        target.bikeTypeTv = Utils.findRequiredViewAsType(source, R.id.business_bike_type_tv, "field 'bikeTypeTv'", TextView.class);
        target.bikeNumTv = Utils.findRequiredViewAsType(source, R.id.business_bike_num_tv, "field 'bikeNumTv'", TextView.class);
        target.bikeRentDateTv = Utils.findRequiredViewAsType(source, R.id.business_bike_rent_tv, "field 'bikeRentDateTv'", TextView.class);
        target.businessNotHaveBikeLL = Utils.findRequiredViewAsType(source, R.id.business_nohave_bike_ll, "field 'businessNotHaveBikeLL'", LinearLayout.class);
        target.businessHaveBikeLL = Utils.findRequiredViewAsType(source, R.id.business_have_bike_ll, "field 'businessHaveBikeLL'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onViewClicked'");
        // The button is kept in a field so unbind can remove its listener later.
        topbarLeftView = view;
        // DebouncingOnClickListener ignores clicks that arrive right after one it already handled,
        // so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BusinessActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws here before anything
        // else is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.topLeftIV = null;
        target.bikeIv = null;
        target.noHaveBikeCompanyNameTv = null;
        target.companyNameTv = null;
        target.bikeTypeTv = null;
        target.bikeNumTv = null;
        target.bikeRentDateTv = null;
        target.businessNotHaveBikeLL = null;
        target.businessHaveBikeLL = null;

        // Clearing the listener drops the anonymous class, which holds a reference to the
        // activity.
        topbarLeftView.setOnClickListener(null);
        topbarLeftView = null;
    }
}
