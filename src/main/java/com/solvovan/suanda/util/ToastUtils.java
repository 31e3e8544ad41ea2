/*
 * Shows short bottom toasts through MToast, with white text on a black_80 rounded background. Each
 * call builds a fresh MToastConfig and takes colours, strings and the Context from ContextHolder.
 * Exceptions from making or showing the toast are printed and swallowed.
 */
package com.solvovan.suanda.util;

import android.graphics.Color;

import com.maning.mndialoglibrary.MToast;
import com.maning.mndialoglibrary.MToastConfig;
import com.solvovan.bucuo.tools.ContextHolder;
import com.solvovan.suanda.R;

public class ToastUtils {

  private static MToastConfig buildToastConfig() {
    MToastConfig config = new MToastConfig.Builder()
        .setGravity(MToastConfig.MToastGravity.BOTTOM)
        .setTextColor(ContextHolder.getColor(R.color.white))
        .setBackgroundColor(ContextHolder.getColor(R.color.black_80))
        .setBackgroundCornerRadius(30f)
        .setBackgroundStrokeColor(Color.WHITE)
        .setBackgroundStrokeWidth(0f)
        .build();
    return config;
  }

  /**
   * Resolves the string resource through ContextHolder, then takes the String path.
   */
  public static void showToast(int resId) {
    showToast(ContextHolder.getString(resId));
  }

  public static void showToast(String msg) {
    MToastConfig buildConfig = buildToastConfig();
    try {
      MToast.makeTextShort(ContextHolder.getContext(), msg, buildConfig).show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
