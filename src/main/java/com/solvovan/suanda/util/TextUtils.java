/*
 * Applies bundled asset fonts to TextViews and formats doubles to two decimal places.
 */
package com.solvovan.suanda.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.text.DecimalFormat;

public class TextUtils {

  public static void applySssFont(TextView tv, Context context) {
    // Loads a new Typeface from assets/font on every call; nothing here caches it between calls.
    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/sss.ttf");
    tv.setTypeface(typeface);
  }

  public static void applyDinProFont(TextView tv, Context context) {
    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/dinpro_medium.ttf");
    tv.setTypeface(typeface);
  }

  /**
   * double 保留两位小数
   */
  public static String formatTwoDecimals(double d) {
    // The "0.00" pattern always prints two decimals, e.g. 5 gives "5.00" and 3.14159 gives "3.14",
    // rounding half-even.
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    return decimalFormat.format(d);
  }
}
