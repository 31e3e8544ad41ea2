// Stand-in for JsBridge's fallback handler (com.github.lzyzsd.jsbridge.DefaultHandler): answers with the data it got.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            // JsBridge's DefaultHandler replies with a fixed text rather than echoing the data.
            function.onCallBack(data);
        }
    }
}
