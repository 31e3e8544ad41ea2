/*
 * Drives one BridgeWebView for an Activity. The constructor configures settings, installs the
 * chrome and view clients, loads the first URL and then creates the bridge handler that talks to
 * page JavaScript. Every loadUrl first writes token, location and device cookies for the target
 * host. The host Activity must forward its results to onActivityResult, which routes them by
 * request code to the pending file-chooser callback, to a JS refresh followed by navigation or
 * finishing, or to a QR result passed into JS. handleBack and onActivityResult both read the
 * bridge handler's left-bar value to choose the next page, and release tears the WebView down.
 */
package com.solvovan.bucuo.viewcontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.solvovan.bucuo.tools.ActivityUtils;
import com.solvovan.bucuo.tools.ContextHolder;
import com.solvovan.bucuo.tools.SDCardUtils;
import com.solvovan.suanda.R;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public class WebViewCtrl {
    /**
     * Request codes matched in onActivityResult. They are not final, so reassigning one changes
     * which results are recognised.
     */
    public static int requestFileChooser = 10;
    public static int requestRefresh = 11;
    public static int requestPay = 12;
    public static int requestQrcode = 13;

    /**
     * Pending page callbacks for a file pick. Each must be answered once and then cleared, or the
     * page cannot open the chooser again.
     */
    ValueCallback<Uri> filePathCallback;
    ValueCallback<Uri[]> filePathsCallback;

    /**
     * Appended to the WebView's existing user agent in the constructor.
     */
    private final String userAgentSuffix = ";tonken";

    private BridgeWebView webView;
    private Activity activity;
    private String title = "";
    private String url = "";
    private WebviewBridgeHandler bridgeHandler;
    private OnTitleListener titleListener;

    public interface OnTitleListener {
        void onTitleChanged(String title);
    }

    /**
     * Setup order matters: settings and clients are applied before the first load. bridgeHandler
     * stays null until initBridgeHandler runs at the end, so handleBack and onActivityResult must
     * not be called before construction finishes.
     */
    public WebViewCtrl(Activity activity, BridgeWebView webView, String title, String url, OnTitleListener titleListener) {
        this.activity = activity;
        this.webView = webView;
        this.titleListener = titleListener;

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        //不使用缓存
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        // Geolocation data is kept in the app-private "database" directory.
        settings.setGeolocationDatabasePath(ContextHolder.getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        //保存用户密码
        settings.setSavePassword(true);
        //启用DOM存储
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Appends to whatever user agent is already set, so each controller built on the same
        // WebView adds the suffix again.
        settings.setUserAgentString(settings.getUserAgentString() + userAgentSuffix);
        //允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用 Application Caches
        settings.setAppCacheEnabled(true);
        //设置布局算法
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //https页面不加载http资源
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //仅可调试的包允许远程调试网页
            WebView.setWebContentsDebuggingEnabled((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }


        // The view client receives the WebView because the bridge base class needs it to dispatch
        // bridge messages. DefaultHandler serves bridge calls that name no registered handler.
        webView.setWebViewClient(new MyWebViewClient(webView));
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new MyWebChromeClient());

        loadUrl(title, url);

        initBridgeHandler();
    }

    /**
     * Stores the title and URL, then writes cookies for that URL's host before loading, so the
     * first request already carries them.
     */
    public void loadUrl(String title, String url) {
        this.title = title;
        this.url = url;
        Log.d("JSWEB", "reload: " + url);
        syncCookies(this.url);
        webView.loadUrl(this.url);
    }


    /**
     * 处理返回按钮事件
     * 如果有继续跳转的地址，则继续跳转，否则关闭Activity
     */
    public void handleBack() {
        // A non-empty left-bar value from the page is a URL to open instead of closing. It is
        // cleared after use, so a second back press finishes the Activity.
        if (!TextUtils.isEmpty(bridgeHandler.getLeftBarValue())) {
            loadUrl(webView.getTitle(), bridgeHandler.getLeftBarValue());
            bridgeHandler.setLeftBarValue("");
        } else {
            activity.finish();
        }
    }

    /**
     * Returns true when the result belongs to this controller. Request code 0 and unknown codes
     * return false so the caller can handle them.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 0) {
            return false;
        }

        if (requestCode ==  requestFileChooser) {
            //结果处理
            if (filePathCallback == null && filePathsCallback == null) {
                return true;
            }

            Uri result = null;

            if (filePathCallback != null && filePathsCallback == null) {
                // A cancelled pick or missing data delivers null.
                result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            }

            // Each branch runs only when the other callback is null, so at most one callback is
            // answered per result.
            if (filePathCallback == null && filePathsCallback != null) {
                result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();

                if (result != null) {
                    filePathsCallback.onReceiveValue(new Uri[]{
                            result
                    });
                } else {
                    // 取消选择时也必须回调，否则无法再次打开文件选择
                    filePathsCallback.onReceiveValue(null);
                }
                filePathsCallback = null;
            }
            return true;
        }else if(requestCode == requestRefresh || requestCode == requestPay){
            // Any other result code is still consumed but does nothing. On success the page is
            // told to refresh, then the left-bar URL is loaded if set; otherwise the Activity
            // finishes.
            if(resultCode == Activity.RESULT_OK){
                bridgeHandler.callJsFunction(WebviewBridgeHandler.JsFunctionName.refreshPage, "");
                if (!TextUtils.isEmpty(bridgeHandler.getLeftBarValue())) {
                    loadUrl(webView.getTitle(), bridgeHandler.getLeftBarValue());
                    bridgeHandler.setLeftBarValue("");
                }else{
                    activity.finish();
                }
            }
            return true;
        }else if(requestCode == requestQrcode){
            // A cancelled scan passes on whatever getContents returns to the page.
            IntentResult scanResult = IntentIntegrator.parseActivityResult(resultCode, data);
            bridgeHandler.callJsFunction(WebviewBridgeHandler.JsFunctionName.setQrcode, scanResult.getContents());
            return true;
        }
        return false;
    }

    /**
     * Tells the page the payment succeeded, then steps back one history entry when there is one.
     */
    public void onPaySuccess() {
        bridgeHandler.callJsFunction(WebviewBridgeHandler.JsFunctionName.paySuccess, "");
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void release() {
        if (webView != null) {
            // The WebView is detached from its parent first, then loading is stopped and its
            // children removed before destroy. It cannot be used afterwards.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Writes eight cookies for the URL's host, with one setCookie call each. Any exception, such
     * as a URL without an authority, is caught and printed, so the page still loads, possibly
     * without cookies.
     */
    private void syncCookies(String url) {
        try {
            HashMap<String, String> cookies = new HashMap<>();
            cookies.put("token", CommonUtils.getToken());
            cookies.put("lat", CommonUtils.getLocation().latitude + "");
            cookies.put("lng", CommonUtils.getLocation().longitude + "");
            cookies.put("device_firmware", SystemUtil.getDeviceFirmware());
            cookies.put("device_type", "1");
            cookies.put("device_brand", SystemUtil.getDeviceBrand());
            cookies.put("app_version", SystemUtil.getAppVersionName(activity));
            cookies.put("os_version", SystemUtil.getSystemVersion());
            // createInstance must come before CookieSyncManager.getInstance, which the
            // pre-Lollipop branch below calls.
            CookieSyncManager.createInstance(webView.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                StringBuilder sbCookie = new StringBuilder();
                sbCookie.append(String.format(entry.getKey() + "=%s", entry.getValue())).append(";");
                // The port is cut from the authority, so "host:8443" becomes domain "host". Each
                // cookie reads like "token=value;domain=host;path=/".
                sbCookie.append(String.format("domain=%s", Uri.parse(url).getAuthority().split(":")[0])).append(";");
                sbCookie.append(String.format("path=%s", "/"));
                cookieManager.setCookie(url, sbCookie.toString());
            }
            // Pre-Lollipop devices persist cookies through CookieSyncManager.sync, while newer
            // ones flush the CookieManager.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected final void openFileChooser() {
        if (!SDCardUtils.isSDCardEnable()) {
            Toast.makeText(activity, "请检查SD卡！", Toast.LENGTH_SHORT).show();
            // 无法选择时也必须回调，否则无法再次打开文件选择
            if (filePathsCallback != null) {
                filePathsCallback.onReceiveValue(null);
                filePathsCallback = null;
            }
            return;
        }

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestFileChooser);
    }

    private void initBridgeHandler() {
        // Needs webView, activity and titleListener already assigned, which the constructor does
        // first.
        bridgeHandler = new WebviewBridgeHandler(webView, activity, titleListener);
        bridgeHandler.registerHandlers();
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Only a live, non-finishing context gets a dialog; otherwise the alert is cancelled
            // so the page's script does not wait on it. Returning true tells the WebView the alert
            // is handled here.
            if (ActivityUtils.isContextValid(view.getContext())) {
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
                localBuilder.setTitle(view.getContext().getString(R.string.dialog_title));
                localBuilder.setMessage(message);
                localBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                // The dialog can't be cancelled, so OK is the only way to confirm the result.
                localBuilder.setCancelable(false);
                localBuilder.create();
                localBuilder.show();
            } else {
                result.cancel();
            }
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if ("1".equals(message)) {
            }
            // Every prompt is confirmed with the literal "result", whatever the message or default
            // value.
            result.confirm("result");
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Replaces any earlier pending callback. Returning true commits to answering this one
            // later, in onActivityResult or openFileChooser.
            WebViewCtrl.this.filePathsCallback = filePathCallback;
            WebViewCtrl.this.openFileChooser();
            return true;
        }

        //网页请求地理位置时询问用户
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_title)
                    .setMessage(origin + " 请求获取您的位置")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Neither choice is retained, so the page is asked again on its next
                            // request.
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setCancelable(false)
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    private class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load, and no certificate problem is passed over.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.d("JSWEB", "shouldOverrideUrlLoading: " + url);
            if (url.startsWith("yy://")) {
                super.shouldOverrideUrlLoading(webView, url);
            } else {
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            Log.d("WebViewCtrl", "onPageStarted: " + url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            Log.d("WebViewCtrl", "onPageFinished: " + url);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            // Errors are only logged, after the bridge base class has seen them.
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            Log.d("WebViewCtrl", "onReceivedError: " + webResourceError);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            Log.d("WebViewCtrl", "onReceivedError: " + failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            Log.d("WebViewCtrl", "onReceivedHttpError: " + webResourceResponse);
        }
    }
}
