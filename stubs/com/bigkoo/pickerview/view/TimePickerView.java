// Stand-in for Android-PickerView's time picker (com.bigkoo.pickerview.view.TimePickerView): Android's DatePicker/TimePicker in a Dialog.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private DatePicker datePicker;
    private TimePicker timePicker;

    /** type: year, month, day, hour, minute, second columns shown; start/end may be null (open range). */
    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar start, Calendar end, boolean[] type,
                          int cancelColor, int submitColor) {
        super(context, cancelColor, submitColor);
        this.listener = listener;
        this.start = start;
        this.end = end;
        boolean[] t = type == null ? new boolean[]{true, true, true, false, false, false} : type;
        Calendar now = Calendar.getInstance();
        if (t[0] || t[1] || t[2]) {
            datePicker = new DatePicker(context);
            datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), null);
            if (start != null) datePicker.setMinDate(start.getTimeInMillis());
            if (end != null) datePicker.setMaxDate(end.getTimeInMillis());
            content.addView(datePicker);
        }
        // Turning on either hours or minutes shows a single TimePicker with both. Seconds never
        // get a column here, whereas the real picker has one column per type entry.
        if (t[3] || t[4]) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(now.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(now.get(Calendar.MINUTE));
            content.addView(timePicker);
        }
    }

    @Override
    public void submit() {
        Calendar c = Calendar.getInstance();
        // Seconds and milliseconds are always zeroed, even when type[5] asks for seconds. When no
        // time picker is shown, the hour and minute stay at the current time of day.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (datePicker != null) {
            c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            c.set(Calendar.MINUTE, timePicker.getMinute());
        }
        select(c.getTime());
    }

    /** Selects a date (kept inside the range) and hands it to the listener, as the 确定 button does; closes the picker. */
    public void select(Date date) {
        Date d = date;
        if (start != null && d.before(start.getTime())) d = start.getTime();
        if (end != null && d.after(end.getTime())) d = end.getTime();
        if (listener != null) {
            listener.onTimeSelect(d, (View) getDialogContainerLayout());
        }
        dismiss();
    }
}
