/*
 * Shows a fixed report-success screen with no data to load. initView sets the top-bar title and
 * back icon, and a tap on either the top-bar back area or the confirm button closes the activity.
 */
package com.solvovan.suanda.ui.report.report_success;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;

public class ReportSuccessActivity extends BaseActivity<ReportSuccessPresenter> implements IReportSuccessView{

    @BindView(R.id.topbar_title)
    TextView titleTv;
    @BindView(R.id.topbar_left_iv)
    ImageView topLeftIV;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_success;
    }

    @Override
    protected void initView() {
        // Reuses the main page's report string as the title.
        titleTv.setText(R.string.mainpage_report);
        topLeftIV.setImageResource(R.mipmap.fanhui);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Both bound ids lead to finish(), so either control simply closes the screen.
     */
    @OnClick({R.id.topbar_left, R.id.report_success_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.report_success_bt:
                finish();
                break;
            default:
                break;
        }
    }
}
