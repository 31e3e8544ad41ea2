/*
 * Shows the driver's bike business screen. Each time the activity resumes, it asks
 * BusinessPresenter for driver info; the reply then picks one of two layouts by driver status.
 * BusinessActivity_ViewBinding injects the view fields and routes the top-left back button to
 * onViewClicked, which finishes the activity. The presenter is assigned in initData and first used
 * in onResume.
 */
package com.solvovan.suanda.ui.bike.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.bean.DriverInfo;

/**
 * 我的业务
 */
public class BusinessActivity extends BaseActivity<BusinessPresenter> implements IBusinessView {

    TextView title;
    ImageView topLeftIV;
    ImageView bikeIv;
    TextView noHaveBikeCompanyNameTv;
    TextView companyNameTv;
    TextView bikeTypeTv;
    TextView bikeNumTv;
    TextView bikeRentDateTv;
    LinearLayout businessNotHaveBikeLL;
    LinearLayout businessHaveBikeLL;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new BusinessPresenter(activity, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than once at creation refreshes the data every time the
        // screen comes back to the foreground.
        presenter.loadDriverInfo();
    }

    @Override
    protected void initView() {
        title.setText(R.string.mybike);
        topLeftIV.setImageResource(R.mipmap.fanhui);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
        }
    }

    @Override
    public void showDriverInfo(DriverInfo info) {
        DriverInfo.Driver driver = info.getDriver();
        DriverInfo.BikeInfo bike = info.getBike();
        // Status 1 selects the with-bike layout. Any other value, including 0, shows the no-bike
        // layout, which only fills in the company name.
        if (driver.getStatus() == 1) {
            showBikeInfo(driver, bike);
        } else {
            showNoBikeInfo(driver);
        }
    }

    /**
     * 显示有车辆信息的界面
     */
    private void showBikeInfo(DriverInfo.Driver driver, DriverInfo.BikeInfo bike) {
        // Both visibilities are set on every call, so a status change between resumes swaps the
        // layouts instead of showing both.
        businessHaveBikeLL.setVisibility(View.VISIBLE);
        businessNotHaveBikeLL.setVisibility(View.GONE);
        String bikeImage = bike.getBike_type_img();
        // A null or empty image URL skips the download, so bikeIv keeps whatever image it already
        // shows.
        if (!TextUtils.isEmpty(bikeImage)) {
            presenter.loadBikeImage(bikeIv, bikeImage);
        }
        companyNameTv.setText(driver.getCompany_name());
        bikeTypeTv.setText(bike.getNickname());
        bikeNumTv.setText(bike.getBike_num());
        bikeRentDateTv.setText(driver.getRent_start_date());
    }

    /**
     * 显示无车辆信息的界面
     */
    private void showNoBikeInfo(DriverInfo.Driver driver) {
        noHaveBikeCompanyNameTv.setText(driver.getCompany_name());
        businessHaveBikeLL.setVisibility(View.GONE);
        businessNotHaveBikeLL.setVisibility(View.VISIBLE);
    }
}
