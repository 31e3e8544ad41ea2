/*
 * Runs on every layout pass and recomputes the keyboard height. It notifies the listener only when
 * that height differs from the shared KeyboardUtils.softInputHeight, and stores the new value
 * after the callback.
 */
package com.solvovan.bucuo.tools;

import android.app.Activity;
import android.view.ViewTreeObserver;

final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    Activity activity;
    KeyboardUtils.OnSoftInputChangedListener listener;

    @Override
    public void onGlobalLayout() {
        if (listener != null) {
            int height = KeyboardUtils.calculateKeyboardHeight(activity);
            if (KeyboardUtils.softInputHeight != height) {
                listener.onSoftInputChanged(height);
                KeyboardUtils.softInputHeight = height;
            }
        }
    }
}
