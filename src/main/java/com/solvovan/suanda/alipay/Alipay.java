/*
 * Runs one Alipay payment for an order string and reports the outcome through a four-method
 * callback. The constructor stores the order and callback and creates the SDK PayTask. pay() then
 * runs the blocking payV2 call on a new thread and posts the result map back, through a Handler,
 * to the thread that called pay(). There the resultStatus entry is mapped to onSuccess, onPending,
 * onCancel or onError with a numeric code.
 */
package com.solvovan.suanda.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付
 */

public class Alipay {

    /**
     * Bound to the Activity passed to the constructor and reused by every pay() call.
     */
    private PayTask payTask;
    private String orderInfo;
    private AlipayResultCallBack callBack;


    public interface AlipayResultCallBack {
        void onSuccess();

        void onCancel();

        void onError(int errorCode);

        void onPending();
    }

    /**
     * 初始化支付
     *
     * @param activity  activity实例
     * @param orderInfo 订单信息
     * @param callBack  支付结果回调
     */
    public Alipay(Context activity, String orderInfo, AlipayResultCallBack callBack) {
        this.orderInfo = orderInfo;
        this.callBack = callBack;
        // The cast requires the Context to be an Activity; any other Context throws
        // ClassCastException here.
        payTask = new PayTask((Activity) activity);
    }

    /**
     * 支付
     */
    public void pay() {
        // Created on the calling thread, so pay() must run on a thread with a Looper (normally the
        // main thread); the callback later runs on that same thread.
        final Handler handler = new Handler();

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why this runs on the thread
                // started at the end of pay().
                final Map<String, String> result = payTask.payV2(orderInfo, true);

                // 回到调用线程处理支付结果
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no callback the result is dropped, but the payment itself has
                        // already completed.
                        if (callBack == null) {
                            return;
                        }
                        if (result == null) {
                            callBack.onError(1);// 没有返回结果
                            return;
                        }
                        String resultStatus = result.get("resultStatus");

                        if (TextUtils.equals(resultStatus, "9000")) {
                            callBack.onSuccess();// 支付成功
                        } else {
                            if (TextUtils.equals(resultStatus, "8000")) {
                                callBack.onPending();// 支付结果确认中
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                callBack.onCancel();// 主动取消
                            } else if (TextUtils.equals(resultStatus, "6002")) {
                                callBack.onError(3);// 网络出错，但是支付状态未知
                            } else if (TextUtils.equals(resultStatus, "4000")) {
                                callBack.onError(2);// 支付失败
                            }
                        }
                    }
                });

            }
        };

        new Thread(payRunnable).start();
    }
}
