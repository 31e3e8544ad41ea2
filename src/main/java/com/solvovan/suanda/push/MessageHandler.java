/*
 * Push messages of both kinds go through handleMessage, which reads an event code and a link from
 * the message's custom field. It posts the code on the default EventBus and, when the message has
 * a title or text, shows a notification through NotificationUtils.
 */
package com.solvovan.suanda.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solvovan.suanda.base.BaseEvent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 推送消息处理：按消息 custom 中的类型发出 BaseEvent，并显示通知。
 * custom 为 JSON {"type": 事件码, "url": 链接}（无 url 时用消息的 url），或直接是事件码（如 39314 刷新订单、39315 续费、39317 接单、39319 刷新首页）。
 */
public class MessageHandler extends UmengMessageHandler {

    private static final String TAG = "MessageHandler";

    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        handleMessage(context, msg);
    }

    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        handleMessage(context, msg);
    }

    private void handleMessage(Context context, UMessage msg) {
        if (msg == null) {
            return;
        }
        Log.d(TAG, "custom=" + msg.custom + " title=" + msg.title + " text=" + msg.text);
        int code = 0;
        String url = null;
        String custom = msg.custom == null ? "" : msg.custom.trim();
        try {
            // Text starting with "{" is parsed as JSON, and any other non-empty text as a number.
            // A parse failure is only printed and leaves code at 0: "39314" posts 39314, while
            // "abc" posts nothing.
            if (custom.startsWith("{")) {
                JSONObject json = new JSONObject(custom);
                code = json.optInt("type", 0);
                url = json.optString("url", null);
            } else if (!TextUtils.isEmpty(custom)) {
                code = Integer.parseInt(custom);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(url)) {
            url = msg.url;
        }
        // 0 stands for no code, so a JSON object without a type field posts no event but can still
        // show a notification.
        if (code != 0) {
            EventBus.getDefault().post(new BaseEvent(code, 0));
        }
        if (!TextUtils.isEmpty(msg.title) || !TextUtils.isEmpty(msg.text)) {
            // The time in milliseconds modulo Integer.MAX_VALUE always fits in a non-negative int
            // and changes between messages, so each notification normally gets its own id instead
            // of replacing the last one.
            NotificationUtils.showNotification(context, (int) (System.currentTimeMillis() % Integer.MAX_VALUE),
                    msg.title, msg.text, url);
        }
    }
}
