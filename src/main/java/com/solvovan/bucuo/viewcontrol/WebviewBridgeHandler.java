/*
 * Connects the JavaScript of a BridgeWebView page to native features. registerHandlers installs
 * named handlers that the page calls with a string payload. Each handler parses that payload and
 * starts native work: closing the screen, setting the title, scanning, paying, taking a photo,
 * opening map guidance or reporting user data. Results go back to the page either through the
 * call's CallBackFunction or later through callJsFunction. registerHandlers must run after
 * construction with a non-null webView, or nothing is installed. All handlers share the one
 * activity to start screens and show toasts.
 */
package com.solvovan.bucuo.viewcontrol;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solvovan.bucuo.map.MapBean;
import com.solvovan.bucuo.map.MapGuidance;
import com.solvovan.bucuo.tools.ContextHolder;
import com.solvovan.bucuo.zxing.ZxingManager;
import com.solvovan.suanda.alipay.Alipay;
import com.solvovan.suanda.auth.idcard.IDCardCameraActivity;
import com.solvovan.suanda.bean.WechatParams;
import com.solvovan.suanda.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * webview通讯类，包括接口声明和接口注册等等
 */

public class WebviewBridgeHandler {


    /**
     * Each constant's name() is sent as the JS handler name, so renaming a constant changes the
     * name the page must register.
     */
    enum JsFunctionName {
        setQrcode,//二维码信息
        paySuccess,//支付成功
        refreshPage,//刷新
    }


    /**
     * The same view receives page calls and carries calls back into the page; if it is null, both
     * callJsFunction and registerHandlers do nothing.
     */
    private BridgeWebView webView;
    private Activity activity;

    /**
     * Receives the raw text the page passes to setTitle; when it is null, titles are dropped.
     */
    private WebViewCtrl.OnTitleListener titleListener;

    public WebviewBridgeHandler(BridgeWebView webView, Activity activity, WebViewCtrl.OnTitleListener titleListener) {
        this.webView = webView;
        this.activity = activity;
        this.titleListener = titleListener;
    }

    //　设置按钮对应的点击事件
    public String getLeftBarValue() {
        return leftBarValue;
    }

    public void setLeftBarValue(String leftBarValue) {
        this.leftBarValue = leftBarValue;
    }

    /**
     * Holds the last payload the page sent through leftbaronclick; it starts empty, each call
     * overwrites it, and callers read it through getLeftBarValue.
     */
    private String leftBarValue = "";

    //向js发送消息
    public void callJsFunction(JsFunctionName jsFunctionName, String result) {
        if (webView != null) {
            // A null name becomes the empty handler name, and the null third argument means no
            // reply from the page is awaited.
            webView.callHandler(jsFunctionName == null ? "" : jsFunctionName.name(), result, null);
        }
    }


    public void registerHandlers() {
        if (webView == null) {
            return;
        }
        //　发送退出信息
        webView.registerHandler("handleExit", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                try {
                    JSONObject jsonObject = new JSONObject(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The host screen is finished before the reply, and the page still receives its
                // own payload back through the callback.
                if (activity != null) {
                    activity.finish();
                }

                function.onCallBack(data);
            }

        });
        /***　设置标题*/
        webView.registerHandler("setTitle", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (webView != null) {
                    if (titleListener != null) {
                        titleListener.onTitleChanged(data);
                    }

                }
            }

        });

        /** 扫码 */
        webView.registerHandler("shiguangjuScan", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The scan result returns to the activity's onActivityResult under
                // WebViewCtrl.requestQrcode, not through this handler's callback.
                ZxingManager zxingManager = new ZxingManager(activity);
                zxingManager.scanWithAnyOrientation();

            }

        });
        //支付调用
        webView.registerHandler("openPay", new BridgeHandler() {


            @Override
            public void handler(String data, CallBackFunction function) {

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optString gives "" for missing keys, so a payload without a type matches
                    // neither branch and does nothing; a payload that is not JSON is only logged.
                    String type = jsonObject.optString("type");
                    String outTradeNo = jsonObject.optString("out_trade_no");

                    // For a payload such as {"type":"wechat","appid":...,"prepayid":...}, each
                    // field is copied into WechatParams; out_trade_no is read, but only the alipay
                    // branch uses it.
                    if ("wechat".equals(type)) {
                        WechatParams params = new WechatParams();

                        params.setAppid(jsonObject.optString("appid"));
                        params.setNoncestr(jsonObject.optString("noncestr"));
                        params.setPartnerid(jsonObject.optString("partnerid"));
                        params.setPrepayid(jsonObject.optString("prepayid"));
                        params.setSign(jsonObject.optString("sign"));
                        params.setTimestamp(jsonObject.optString("timestamp"));

                        payWechat(activity, params);
                    } else if ("alipay".equals(type)) {
                        // content is passed unchanged to the Alipay wrapper, and outTradeNo is
                        // later returned to the page on success.
                        String content = jsonObject.optString("content");

                        payAlipay(content, outTradeNo);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        //调用相机
        webView.registerHandler("takePicture", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                try {
                    // The payload picks both the camera arguments and the request code the result
                    // returns under: "handcard" uses WebViewCtrl.requestRefresh, and any other
                    // value, including null, uses WebViewCtrl.requestPay.
                    if ("handcard".equals(data)) {
                        activity.startActivityForResult((IDCardCameraActivity.createIntent(activity, 3, 1)), WebViewCtrl.requestRefresh);
                    } else {
                        activity.startActivityForResult((IDCardCameraActivity.createIntent(activity, 1, 1)), WebViewCtrl.requestPay);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        //设置返回按钮对应的点击事件
        webView.registerHandler("leftbaronclick", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The value is only stored; nothing in this class acts on it.
                leftBarValue = data;
            }

        });

        /** 导航 */
        webView.registerHandler("openGuidanceMap", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                try {
                    // Gson maps the payload's JSON fields onto MapBean; malformed JSON throws and
                    // is caught below, so no chooser appears.
                    MapBean mapbean = new Gson().fromJson(data, MapBean.class);

                    MapGuidance mapGuidance = new MapGuidance(activity, mapbean);

                    mapGuidance.showMapChooser();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });


        /**
         * 获取用户本地保存信息
         */
        webView.registerHandler("getUserInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Gson writes a null user info as the text "null".
                function.onCallBack(new Gson().toJson(CommonUtils.getUserInfo()));

            }

        });

        /**
         * 判断支付宝是否安装
         */
        webView.registerHandler("isInstalledAlipay", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // If the check throws, the map stays empty and the finally block replies "{}";
                // otherwise the reply is {"isInstalled":"1"} or {"isInstalled":"0"}.
                Map<String, String> result = new HashMap<String, String>();

                try {
                    // Uses the context from ContextHolder rather than the activity field.
                    if (isAlipayInstalled(ContextHolder.getContext())) {
                        result.put("isInstalled", "1");
                    } else {
                        result.put("isInstalled", "0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    function.onCallBack(new Gson().toJson(result));
                }
            }

        });

    }

    /**
     * 判断支付宝是否安装
     *
     * @param context
     * @return true 表示已安装
     */
    public static boolean isAlipayInstalled(Context context) {
        // Tests whether any installed activity can handle a view intent for the alipays scheme; a
        // non-null component means some app claims it, and nothing is launched.
        Uri uri = Uri.parse("alipays://platformapi/startApp");

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        ComponentName componentName = intent.resolveActivity(context.getPackageManager());

        return componentName != null;

    }

    //支付宝支付
    private void payAlipay(String payInfo, final String outTradeNo) {
        // Logs the full order string passed in from the page.
        Logger.d(payInfo);

        Alipay alipay = new Alipay(activity, payInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();

                // The page currently loaded is told first; then the web view steps back in its
                // history if it can, and with no history it stays put.
                callJsFunction(JsFunctionName.paySuccess, outTradeNo);
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }

            @Override
            public void onPending() {
                Toast.makeText(activity, "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error) {
                // Codes 1, 2 and 3 each get their own message, and any other code shows the
                // generic error toast.
                switch (error) {
                    case 2:
                        Toast.makeText(activity, "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(activity, "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(activity, "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(activity, "支付错误", Toast.LENGTH_SHORT).show();
                        break;
                }

            }

            @Override
            public void onCancel() {
                Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
            }
        });

        alipay.pay();

    }

    //微信支付
    private void payWechat(Context context, WechatParams wechatParams) {

        // The same app id creates and registers the API object, and registration runs before
        // sendReq.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        PayReq req = new PayReq();

        req.appId = wechatParams.getAppid();
        req.prepayId = wechatParams.getPrepayid();
        req.partnerId = wechatParams.getPartnerid();
        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments; the
        // other fields come unchanged from the page's payload.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wechatParams.getNoncestr();
        req.timeStamp = wechatParams.getTimestamp();
        req.sign = wechatParams.getSign();

        // This only hands the request to WeChat; the payment result arrives later in
        // WXPayEntryActivity.onResp, not here.
        msgApi.sendReq(req);

    }

}
