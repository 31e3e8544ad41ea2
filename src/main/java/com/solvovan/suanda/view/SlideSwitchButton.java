/*
 * Draws an on/off switch as a rounded track with a white thumb at one end, with the state held in
 * checked. A click goes through performClick, which flips the state before the normal click
 * handling, so listeners read the new value. setChecked redraws only when the state changes and
 * notifies no one.
 */
package com.solvovan.suanda.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滑动开关：点击切换开/关，setChecked(boolean) 直接设置状态
 */
public class SlideSwitchButton extends View {

    private boolean checked;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SlideSwitchButton(Context context) {
        super(context);
        setClickable(true);
    }

    public SlideSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public SlideSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    /**
     * 设置开关状态
     */
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean performClick() {
        // 先切换状态，再交给点击监听
        setChecked(!checked);
        // super.performClick then runs the click listener and sends the accessibility event.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = (int) (46 * density) + getPaddingLeft() + getPaddingRight();
        int height = (int) (26 * density) + getPaddingTop() + getPaddingBottom();
        // Asks for 46x26 dp plus padding. resolveSize lets an exact size from the parent win and
        // caps the size at any upper limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Nothing is drawn when the padding leaves no area.
        if (height <= 0 || right <= left) {
            return;
        }
        // The radius is half the inner height, which makes the track ends semicircles. Example: 52
        // px high gives radius 26, margin about 4.3 and thumb radius about 21.7.
        float radius = height / 2f;
        rect.set(left, top, right, bottom);
        paint.setColor(checked ? Color.rgb(0x4C, 0xD9, 0x64) : Color.rgb(0xDD, 0xDD, 0xDD));
        canvas.drawRoundRect(rect, radius, radius, paint);
        float margin = height / 12f;
        // The thumb center sits one radius in from the right when on and from the left when off.
        // It jumps between the two positions with no animation.
        float cx = checked ? right - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, radius - margin, paint);
    }
}
