/*
 * A five-star rating view whose state is the float mark, kept between 0 and 5. setMark accepts
 * fractions, which draw as partly filled stars. Touches set whole values 1 to 5 from the column
 * under the finger and notify the listener when the value changes. onDraw builds each star's path,
 * paints it gray, then paints it orange clipped to the filled fraction. Touches are ignored while
 * the view is disabled or not clickable.
 */
package com.solvovan.suanda.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分控件：点击或滑动设置 1~5 分，分值可为小数（显示时按比例填充）
 */
public class starView extends View {

    private static final int STAR_COUNT = 5;

    /**
     * Touch input always sets a whole number here.
     */
    private float mark = 0f;
    private OnStarChangeListener onStarChangeListener;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public interface OnStarChangeListener {
        void onStarChanged(Float mark);
    }

    public starView(Context context) {
        super(context);
        init();
    }

    public starView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public starView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        fillPaint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
        fillPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        emptyPaint.setStyle(Paint.Style.FILL);
        setClickable(true);
    }

    public float getMark() {
        return mark;
    }

    public void setMark(Float mark) {
        float value = mark == null ? 0f : mark;
        // Null counts as 0, 7.2 becomes 5 and -1 becomes 0. setMark does not call the listener.
        this.mark = Math.max(0f, Math.min(STAR_COUNT, value));
        invalidate();
    }

    public void setStarChangeLister(OnStarChangeListener listener) {
        this.onStarChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int desiredHeight = (int) (20 * density) + getPaddingTop() + getPaddingBottom();
        // The width allows 1.3 star heights per star so the stars have gaps. Density 2 gives 40 px
        // height and 260 px width before padding.
        int desiredWidth = (int) (20 * density * STAR_COUNT * 1.3f) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellWidth();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius is 90 percent of half the smaller of the cell width and the height, so each
        // star fits inside its cell with a margin.
        float radius = Math.min(cell, height) / 2f * 0.9f;
        if (radius <= 0) {
            return;
        }
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            buildStar(cx, cy, radius);
            canvas.drawPath(starPath, emptyPaint);
            // Fill fraction per star: mark 3.5 gives 1, 1, 1, 0.5 and 0.
            float fill = Math.max(0f, Math.min(1f, mark - i));
            if (fill > 0) {
                canvas.save();
                // Clips to the left part of the star's bounding square, with width 2 × radius ×
                // fill.
                canvas.clipRect(cx - radius, cy - radius, cx - radius + 2 * radius * fill, cy + radius);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float radius) {
        starPath.reset();
        float inner = radius * 0.4f;
        // Ten vertices alternate between the outer radius and an inner radius of 0.4 times it.
        // They are spaced 36 degrees apart, starting straight up at -90 degrees.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float cell = cellWidth();
                if (cell <= 0) {
                    return true;
                }
                // The column under the finger, rounded up. With no padding and 100 px cells, x =
                // 250 gives ceil(2.5) = 3. x = 0 gives 0, which is clamped to 1.
                int newMark = (int) Math.ceil((event.getX() - getPaddingLeft()) / cell);
                newMark = Math.max(1, Math.min(STAR_COUNT, newMark));
                // Compares the int with the float mark, so moving within the same star neither
                // redraws nor notifies.
                if (newMark != mark) {
                    mark = newMark;
                    invalidate();
                    if (onStarChangeListener != null) {
                        onStarChangeListener.onStarChanged(mark);
                    }
                }
                // Only the release counts as a click. Down and move events just update the mark.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
