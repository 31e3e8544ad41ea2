/*
 * Lets the user choose a date plus a start and an end time, then hands them back to the calling
 * activity as a result. Clicks arrive through onViewClicked, which the view binding attaches to
 * each clickable view. The date and time cells open showTimePicker with different wheel columns,
 * and its select callback stores the formatted strings in selectedDate, beforeTime and afterTime
 * and shows them in the matching text views. The confirm button checks that all three are filled
 * and that the start is earlier than the end, then sets result code 1 with the three strings as
 * extras and finishes.
 */
package com.solvovan.suanda.ui.bike_route.position_car;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.ui.report.report_the_theft.ReportTheTheftActivity;
import com.solvovan.suanda.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class ChooseTimeActivity extends BaseActivity {

    /**
     * Package-private so ChooseTimeActivity_ViewBinding can assign them; they are null until that
     * binding runs and are set to null again by its unbind.
     */
    RelativeLayout topRl;
    TextView dataTv;
    TextView afterTimeTv;
    TextView beforeTimeTv;
    ImageView topLeftIV;
    private TimePickerView timePicker;
    /**
     * Formatted selections kept for the result: selectedDate uses TimeUtils style 1, and
     * beforeTime and afterTime use style 0; each stays null until its picker is confirmed.
     */
    private String selectedDate;
    private String beforeTime;
    private String afterTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choosetime;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        // Uses topLeftIV directly, so this relies on the binding having filled the field before
        // initView runs.
        topLeftIV.setImageResource(R.mipmap.fanhui);
    }


    /**
     * One click handler serves every view the binding wires up and branches on the view id, so a
     * new clickable view needs both a listener in the binding and a case here.
     */
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.choosetime_data:
                // Date cell: only the year, month and day columns are shown, so the select
                // callback takes its else branch and fills selectedDate.
                showTimePicker(true, true, true, false, false, false);
                break;
            case R.id.choosetime_time_after:
                // Picker with hour and minute columns only. Since isBefore is false, the selection
                // fills afterTime.
                showTimePicker(false, false, false, true, true, false);
                break;
            case R.id.choosetime_time_befor:
                // Start-time cell: same columns as the end-time cell, but isBefore is true, so the
                // selection fills beforeTime.
                showTimePicker(false, false, false, true, true, true);
                break;
            case R.id.choosetime_bt:
                // The time text views are set only together with beforeTime and afterTime, so
                // these checks run before those strings are read below.
                if ("".equals(dataTv.getText().toString())) {
                    showToast("请选择日期");
                    return;
                }
                if ("".equals(beforeTimeTv.getText().toString())) {
                    showToast("请选择开始时间");
                    return;
                }
                if ("".equals(afterTimeTv.getText().toString())) {
                    showToast("请选择结束时间");
                    return;
                }
                // the two times are compared as HHmm numbers
                int beforeValue = Integer.valueOf(beforeTime.replace(":", ""));
                int afterValue = Integer.valueOf(afterTime.replace(":", ""));
                // Example: a start of 09:30 gives 930 and an end of 10:05 gives 1005, so the check
                // passes; a later start is rejected, and so are equal times such as 930 and 930.
                if (beforeValue >= afterValue) {
                    showToast("结束时间必须大于开始时间");
                    return;
                }
                // The intent is passed to setResult, not startActivity, so only its extras reach
                // the activity that started this one for a result.
                intent = new Intent(activity, ReportTheTheftActivity.class);
                // The keys are spelled dataStr, beforStr and afterStr, and any reader of the
                // result has to use exactly these strings.
                intent.putExtra("dataStr", selectedDate);
                intent.putExtra("beforStr", beforeTime);
                intent.putExtra("afterStr", afterTime);
                // Result code 1 is used instead of Activity.RESULT_OK (-1), so the caller has to
                // compare against 1.
                setResult(1, intent);
                finish();
                break;
        }
    }

    /**
     * Builds a new picker on every call. The flags become the setType columns in order: year,
     * month, day, hour and minute, and seconds are always hidden. isBefore is read only when hour
     * and min are both true.
     */
    private void showTimePicker(boolean year, boolean month, boolean day, boolean hour, boolean min, boolean isBefore) {
        // Each call replaces timePicker with a fresh picker whose callback captures this call's
        // flags, so one field serves all three cells.
        timePicker = new TimePickerBuilder(ChooseTimeActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only the two time cells pass both hour and min as true; the date cell has both
                // false and lands in the else branch.
                if (min && hour) {
                    if (isBefore) {
                        beforeTime = TimeUtils.formatDateByStyle(date, 0);
                        beforeTimeTv.setText(beforeTime);
                    } else {
                        afterTime = TimeUtils.formatDateByStyle(date, 0);
                        afterTimeTv.setText(afterTime);
                    }
                } else {
                    selectedDate = TimeUtils.formatDateByStyle(date, 1);
                    dataTv.setText(selectedDate);
                }
            }
        }).setRangDate(null, Calendar.getInstance()).setCancelColor(ContextCompat.getColor(activity, R.color.black))
                .setSubmitColor(ContextCompat.getColor(activity, R.color.tv_orange))
                .setType(new boolean[]{year, month, day, hour, min, false}).isDialog(true).build();

        // The picker is built with isDialog(true); the null checks leave its default look when no
        // dialog or window is returned.
        Dialog dialog = timePicker.getDialog();
        if (dialog != null) {

            // The container is stretched to full width with no side margins and pinned to the
            // bottom. Together with the window gravity and the slide animation, this makes the
            // picker open as a sheet at the bottom of the screen.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        // Called only after the dialog styling, so the picker opens already in position.
        timePicker.show();
    }

}
