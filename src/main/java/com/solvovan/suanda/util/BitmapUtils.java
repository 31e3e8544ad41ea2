/*
 * Makes rounded-corner copies of bitmaps. transform works out the corner radius and hands off to
 * getRoundedBitmap. getRoundedBitmap draws the source through a BitmapShader into a new ARGB_8888
 * bitmap, filling only a rounded rectangle.
 */
package com.solvovan.suanda.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 图片圆角处理
 */
public class BitmapUtils {

    /**
     * round 为 true 时返回圆角（短边的 1/10）副本，否则原样返回
     */
    public static Bitmap transform(Bitmap source, boolean round) {
        if (source == null || !round) {
            return source;
        }
        // The radius is a tenth of the shorter side, so a 200x100 source gets 10 px corners. The
        // output keeps the source size, so no scaling happens on this path.
        float radius = Math.min(source.getWidth(), source.getHeight()) / 10f;
        return new BitmapUtils().getRoundedBitmap(source, source.getWidth(), source.getHeight(), radius);
    }

    /**
     * 把图片缩放到 width x height 并裁成圆角
     */
    public Bitmap getRoundedBitmap(Bitmap source, int width, int height, float radius) {
        // A null source or a non-positive size returns the input unchanged, without rounding.
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        // The shader maps bitmap pixels one to one from the top-left corner, so the source is
        // first scaled to exactly width x height. When the sizes already match, the original is
        // used directly.
        Bitmap scaled = source;
        if (source.getWidth() != width || source.getHeight() != height) {
            scaled = Bitmap.createScaledBitmap(source, width, height, true);
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return output;
    }
}
