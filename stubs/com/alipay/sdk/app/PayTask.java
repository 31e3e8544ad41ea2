// Stand-in for Alipay's PayTask (com.alipay.sdk.app.PayTask): answers unpaid (6001, user cancelled) unless a test sets another status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the Alipay SDK, payV2 never runs a payment with the user: it ignores the activity and
 * showLoading, records the order, and answers the status a test set, 6001 by default.
 */
public class PayTask {
    public static final String CANCELLED = "6001";

    private static volatile String nextStatus = CANCELLED;
    private static final List<String> orders = new ArrayList<>();

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Sets the resultStatus later payV2 calls answer with, e.g. "9000" paid, "8000" pending, "4000" failed; null restores "6001". */
    public static void setResultStatus(String status) {
        nextStatus = status == null ? CANCELLED : status;
    }

    /** Order strings passed to payV2 so far, oldest first (test hook). */
    public static List<String> getOrders() {
        synchronized (orders) {
            return new ArrayList<>(orders);
        }
    }

    /** Forgets the orders and restores the unpaid answer. */
    public static void reset() {
        synchronized (orders) {
            orders.clear();
            nextStatus = CANCELLED;
        }
    }

    /** Records the order and answers resultStatus, memo and result; result carries the order string only when paid (9000). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        synchronized (orders) {
            orders.add(orderInfo);
        }
        String status = nextStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", memo(status));
        result.put("result", "9000".equals(status) && orderInfo != null ? orderInfo : "");
        return result;
    }

    private static String memo(String status) {
        switch (status) {
            case "9000":
                return "支付成功";
            case "8000":
                return "正在处理中";
            case "6001":
                return "用户中途取消";
            case "6002":
                return "网络连接出错";
            default:
                return "支付失败";
        }
    }
}
