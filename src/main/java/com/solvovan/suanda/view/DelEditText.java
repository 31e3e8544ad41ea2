/*
 * An EditText that shows a clear icon in the right compound-drawable slot while it is focused and
 * not empty, and handles taps on that icon. updateClearIcon decides whether to show the icon after
 * every text change and focus change. onTouchEvent checks whether a release falls inside the
 * icon's width at the right edge. If so, it empties the field or calls the callback instead.
 */
package com.solvovan.suanda.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有内容且获得焦点时右侧显示清除图标，点击后清空
 */
public class DelEditText extends EditText {

    /**
     * The system clear icon, sized to 1.2 times the text size. If it cannot be loaded, the clear
     * icon is never shown and taps are handled normally.
     */
    private Drawable clearDrawable;
    /**
     * When set, it replaces the default clearing, and the view does not empty the field itself.
     */
    private MyCallBack myCallBack;

    public interface MyCallBack {
        void onClear();
    }

    public DelEditText(Context context) {
        super(context);
        init(context);
    }

    public DelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearDrawable != null) {
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Sets the initial icon state before any text or focus event arrives.
        updateClearIcon();
    }

    public void setMyCallBack(MyCallBack myCallBack) {
        this.myCallBack = myCallBack;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        boolean show = isFocused() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes. The left, top and bottom drawables are kept.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is present only while the icon is shown, so taps while it is hidden
        // fall through to normal handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit area is the icon width measured inward from the right padding, over the full
            // height. Example: width 600, right padding 20 and icon width 48 give x from 532 to
            // 580.
            int left = right - getCompoundDrawables()[2].getBounds().width();
            if (event.getX() >= left && event.getX() <= right) {
                if (myCallBack != null) {
                    myCallBack.onClear();
                } else {
                    setText("");
                }
                // Consuming the release skips EditText's own handling of it, such as cursor
                // placement.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
