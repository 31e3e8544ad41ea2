// Stand-in for JsBridge's WebView (com.github.lzyzsd.jsbridge.BridgeWebView): keeps handlers by name, lets the page side call them, records calls to the page.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    /** One call from the app to a page handler. */
    public static class Call {
        public final String handlerName;
        public final String data;
        public final CallBackFunction callback;

        Call(String handlerName, String data, CallBackFunction callback) {
            this.handlerName = handlerName;
            this.data = data;
            this.callback = callback;
        }
    }

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final List<Call> calls = new ArrayList<>();
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the URL after apiserver.ServerSetting has pointed it at the configured server; the cookies set for the written URL go along. */
    @Override
    public void loadUrl(String url) {
        String target = apiserver.ServerSetting.rewrite(url);
        String cookies = target == null || target.equals(url) ? null : CookieManager.getInstance().getCookie(url);
        if (cookies != null) {
            for (String cookie : cookies.split(";\\s*")) {
                CookieManager.getInstance().setCookie(target, cookie);
            }
        }
        super.loadUrl(target);
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Calls a page handler; the call is recorded (see getCalls). */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        // Nothing reaches the page, and the callback is never invoked here, unlike JsBridge, which
        // sends the message into the page and runs the callback on the page's reply.
        calls.add(new Call(handlerName, data, callback));
    }

    /** Calls made with callHandler so far, oldest first. */
    public List<Call> getCalls() {
        return new ArrayList<>(calls);
    }

    /**
     * The page's side: runs the handler registered under the name (the default handler when none is) with the
     * data; its reply goes to the callback.
     */
    public void callFromPage(String handlerName, String data, CallBackFunction callback) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(data, callback != null ? callback : new CallBackFunction() {
                @Override
                public void onCallBack(String reply) {
                }
            });
        }
    }

    /** callFromPage that returns the reply the handler gave before returning, or null. */
    public String callFromPage(String handlerName, String data) {
        final String[] reply = new String[1];
        callFromPage(handlerName, data, new CallBackFunction() {
            @Override
            public void onCallBack(String r) {
                reply[0] = r;
            }
        });
        return reply[0];
    }

    public boolean hasHandler(String handlerName) {
        return handlers.containsKey(handlerName);
    }
}
