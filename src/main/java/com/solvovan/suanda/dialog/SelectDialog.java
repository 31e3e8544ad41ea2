/*
 * Bottom sheet dialog that shows a list of strings with a cancel row beneath it. onCreate builds
 * the views in code and pins the window to the bottom at full width. A tap on a row dismisses the
 * dialog and then forwards the tap to the listener given at construction, so the position it
 * receives is an index into the names list.
 */
package com.solvovan.suanda.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 底部选择对话框：列出选项，点击后回调并关闭
 */
public class SelectDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Used in onCreate to build every view and to read the display metrics.
     */
    private final Activity activity;
    private final SelectDialogListener listener;
    private final List<String> names;

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        this.activity = activity;
        this.listener = listener;
        this.names = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        ListView listView = new ListView(activity);
        // Rows follow the order of names, one built-in single-line row per entry.
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Converts 14 dp to pixels for the current screen; at a density of 2.0 this gives 28 px of
        // padding above and below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                activity.getResources().getDisplayMetrics());
        cancel.setPadding(0, padding, 0, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // getWindow can return null, and then the bottom gravity and full width are skipped.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // A tap outside the sheet closes it like the cancel row does, without calling the
        // listener.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissing first means the dialog is already closing when the listener runs, for example
        // if the listener opens another dialog.
        dismiss();
        // With a null listener, a row tap still closes the dialog.
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
    }
}
