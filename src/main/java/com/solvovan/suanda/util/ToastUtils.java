package com.solvovan.suanda.util;

import android.graphics.Color;

import com.maning.mndialoglibrary.a;
import com.maning.mndialoglibrary.b;
import com.solvovan.bucuo.tools.ContextHolder;
import com.solvovan.suanda.R;

public class ToastUtils {

  /**
   * Built again for every toast, so the resource colours are read at each call.
   */
  private static b buildToastConfig() {
    b config = new b.a()
        .a(b.b_2.BOTTOM)
        .a(ContextHolder.getColor(R.color.white))
        .b(ContextHolder.getColor(R.color.black_80))
        .a(30f)
        .c(Color.WHITE)
        .b(0f)
        .a();
    return config;
  }

  public static void showToast(int resId) {
    showToast(ContextHolder.getString(resId));
  }

  public static void showToast(String msg) {
    b buildConfig = buildToastConfig();
    // Any exception from creating or showing the toast is printed and dropped, so it never reaches
    // the caller.
    try {
      a.a(ContextHolder.getContext(), msg, buildConfig).show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
