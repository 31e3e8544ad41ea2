/*
 * Converts dp to pixels using the screen density. dpToPx is an alias of dp2px.
 */
package com.solvovan.suanda.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. 10 dp at density
        // 1.5 gives 15.0 + 0.5, which becomes 15. 11 dp gives 16.5 + 0.5, which becomes 17.
        return (int) (dp * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
