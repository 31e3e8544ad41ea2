/*
 * Screen for reporting a stolen bike or battery. The user picks a theft type, types a description,
 * chooses a location on a separate screen, then submits through the presenter. The chosen type and
 * the location values stay on the activity until submit. The view fields are filled by the
 * companion binding class. On success the presenter calls showReportSuccess, which opens the
 * success screen and closes this one.
 */
package com.solvovan.suanda.ui.report.report_the_theft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.ui.getlocation.GetlocationActivity;
import com.solvovan.suanda.ui.report.report_success.ReportSuccessActivity;

public class ReportTheTheftActivity extends BaseActivity<ReportTheTheftPresenter> implements IReportTheTheftView {
    TextView titleTv;
    ImageView topLeftIV;
    EditText editText;
    TextView lastTv;
    TextView locationTv;
    LinearLayout bikeTheftLL;
    LinearLayout batteryTheftLL;
    /**
     * 1 means bike theft and 2 means battery theft, as set by selectTheftType; it is sent as the
     * report's type parameter.
     */
    private int theftType;
    /**
     * The three location fields stay null until a location result arrives; the presenter refuses
     * to submit only when all three are empty.
     */
    String locationName;
    String latitude;
    String longitude;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new ReportTheTheftPresenter(activity, this);
    }


    @Override
    protected void initView() {
        topLeftIV.setImageResource(R.mipmap.fanhui);
        titleTv.setText(R.string.mainpage_report);
        presenter.watchContentLength(editText, lastTv);
        // Highlights the bike option and sets theftType to 1, so a type is set before any click.
        selectTheftType(1);
    }

    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.report_bt:
                // Only the description is trimmed here; the location values pass through as they
                // are and may be null.
                presenter.submitReport(theftType, editText.getText().toString().trim(), locationName, latitude, longitude);
                break;
            case R.id.report_getlocation:
                // Request code 333 must match the check in onActivityResult, or the chosen
                // location is ignored.
                activity.startActivityForResult(new Intent(activity, GetlocationActivity.class), 333);
                break;
            case R.id.report_biketheft_ll:
                selectTheftType(1);
                break;
            case R.id.report_batterytheft_ll:
                selectTheftType(2);
                break;
        }
    }

    /**
     * Gives the selected option the orange border background and resets the other option; a type
     * other than 1 or 2 leaves both backgrounds unchanged but is still stored.
     */
    private void selectTheftType(int type) {
        switch (type) {
            case 1:
                Logger.d(1);
                bikeTheftLL.setBackgroundResource(R.mipmap.report_border_orange_bg);
                batteryTheftLL.setBackgroundResource(R.mipmap.report_bg);
                break;
            case 2:
                Logger.d(2);
                bikeTheftLL.setBackgroundResource(R.mipmap.report_bg);
                batteryTheftLL.setBackgroundResource(R.mipmap.report_border_orange_bg);
                break;
            default:
                break;
        }
        this.theftType = type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(resultCode);
        Logger.d(requestCode);
        // Only result code 247 for request 333 updates the location; any other result, such as a
        // cancel, keeps the previous values.
        if (resultCode == 247 && requestCode == 333) {
            locationName = data.getStringExtra("locationName");
            locationTv.setText(locationName);
            latitude = data.getStringExtra("lat");
            longitude = data.getStringExtra("lng");
        }
    }

    @Override
    public void showReportSuccess() {
        // Finishing after the start removes this form from the back stack, so pressing back from
        // the success screen does not return to it.
        activity.startActivity(new Intent(activity, ReportSuccessActivity.class));
        finish();
    }
}
