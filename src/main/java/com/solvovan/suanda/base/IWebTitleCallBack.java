/*
 * Callback that hands over a WebView together with its received title.
 */
package com.solvovan.suanda.base;

import android.webkit.WebView;

public interface IWebTitleCallBack {
    void onWebTitleReceived(final WebView view, final String title);
}
