// Stand-in for JsBridge's WebViewClient (com.github.lzyzsd.jsbridge.BridgeWebViewClient): a "yy://name/data" URL is a page call to the handler "name".
package com.github.lzyzsd.jsbridge;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    public static final String SCHEME = "yy://";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        String rest = url.substring(SCHEME.length());
        int slash = rest.indexOf('/');
        String name = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? null : Uri.decode(rest.substring(slash + 1));
        webView.callFromPage(name, data, null);
        return true;
    }
}
