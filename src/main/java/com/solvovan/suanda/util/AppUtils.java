/*
 * Draws a battery icon into a new bitmap sized from the view's screen density and sets it on the
 * given ImageView. The color is chosen first. The same paint then draws an outlined rounded body,
 * a filled nub on the right, and a fill bar sized to the clamped charge level.
 */
package com.solvovan.suanda.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 应用相关工具
 */
public class AppUtils {

    /**
     * 按电量画出电池图标：服务到期为灰色，电量低于 20 为红色，否则为绿色
     */
    public static void setElectricLevel(int restServerDays, int battery, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Out-of-range battery values are clamped, so 130 draws as full and -5 draws as empty.
        int level = Math.max(0, Math.min(100, battery));
        float density = imageView.getResources().getDisplayMetrics().density;
        int width = Math.max(1, (int) (30 * density));
        int height = Math.max(1, (int) (15 * density));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int color;
        // Expired service takes priority over low charge: with restServerDays 0 and level 10 the
        // icon is gray, not red.
        if (restServerDays <= 0) {
            color = Color.GRAY;
        } else if (level < 20) {
            color = Color.RED;
        } else {
            color = Color.rgb(0x2E, 0xC2, 0x5B);
        }
        float stroke = Math.max(1, density);
        float head = width / 10f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // 外框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // The outline is inset by half the stroke so it is not cut off at the bitmap edges. The
        // right side stops before the nub, which takes a tenth of the width.
        RectF body = new RectF(stroke / 2, stroke / 2, width - head - stroke / 2, height - stroke / 2);
        canvas.drawRoundRect(body, stroke * 2, stroke * 2, paint);
        // 电池头
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(width - head, height / 3f, width, height * 2 / 3f, paint);
        // 电量
        float inner = stroke * 2;
        // Example at density 2: the bitmap is 60x30, stroke is 2, head is 6, body width is 52 and
        // inner is 4. Level 50 then fills (52 - 8) * 0.5 = 22 px.
        float fillWidth = (body.width() - inner * 2) * level / 100f;
        if (fillWidth > 0) {
            canvas.drawRect(body.left + inner, body.top + inner, body.left + inner + fillWidth, body.bottom - inner, paint);
        }
        imageView.setImageBitmap(bitmap);
    }
}
