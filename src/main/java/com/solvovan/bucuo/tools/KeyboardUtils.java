/*
 * Holds the last reported keyboard height and measures it as the part of the root view that lies
 * outside the window's visible frame.
 */
package com.solvovan.bucuo.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public final class KeyboardUtils {
    // 代表软件盘的高度
    static int softInputHeight = 0;

    private KeyboardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    // 计算软件盘的高度
    static int calculateKeyboardHeight(Activity activity) {
        View contentView = activity.findViewById(android.R.id.content);
        // 计算软件盘的高度
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // 获取根视图的高度
        int screenHeight = contentView.getRootView().getHeight();
        // Example: a 2000-pixel root view with a 1200-pixel visible frame gives 800.
        return screenHeight - rect.height();
    }

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }
}
