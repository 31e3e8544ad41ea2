// Stand-in for Android-PickerView's linked options picker (com.bigkoo.pickerview.view.OptionsPickerView): three NumberPickers in a Dialog.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int cancelColor, int submitColor) {
        super(context, cancelColor, submitColor);
        this.listener = listener;
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setWrapSelectorWheel(false);
            content.addView(wheels[i]);
        }
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh(wheels[0].getValue(), picker == wheels[0] ? 0 : wheels[1].getValue(), 0);
            }
        };
        wheels[0].setOnValueChangedListener(relink);
        wheels[1].setOnValueChangedListener(relink);
    }

    public void setPicker(List<T> o1, List<List<T>> o2, List<List<List<T>>> o3) {
        options1 = o1;
        options2 = o2;
        options3 = o3;
        refresh(0, 0, 0);
    }

    public void setSelectOptions(int o1, int o2, int o3) {
        refresh(o1, o2, o3);
    }

    private void refresh(int o1, int o2, int o3) {
        fill(wheels[0], options1, o1);
        fill(wheels[1], options2 != null && o1 < options2.size() ? options2.get(o1) : null, o2);
        List<List<T>> thirds = options3 != null && o1 < options3.size() ? options3.get(o1) : null;
        fill(wheels[2], thirds != null && o2 < thirds.size() ? thirds.get(o2) : null, o3);
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        int n = items == null ? 0 : items.size();
        // An empty or missing list hides the wheel and leaves one blank entry. The hidden wheel
        // therefore still reports position 0 on submit.
        wheel.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
        String[] names = new String[Math.max(n, 1)];
        names[0] = "";
        // Items are shown with String.valueOf, so an item's getPickerViewText from IPickerViewData
        // is not used as it is in the real picker.
        for (int i = 0; i < n; i++) names[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.max(0, Math.min(selected, names.length - 1)));
    }

    @Override
    public void submit() {
        select(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
    }

    /** Selects these positions and hands them to the listener, as the 确定 button does; closes the picker. */
    public void select(int o1, int o2, int o3) {
        refresh(o1, o2, o3);
        if (listener != null) {
            listener.onOptionsSelect(o1, o2, o3, (View) getDialogContainerLayout());
        }
        dismiss();
    }
}
