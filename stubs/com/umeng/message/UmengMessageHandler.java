// Stand-in for Umeng push's message handler (com.umeng.message.UmengMessageHandler): subclasses override the deal methods.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /** Hands a message to dealWithCustomMessage or dealWithNotificationMessage by its display type. */
    public void dealWithMessage(Context context, UMessage msg) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
        Log.d("UmengMessageHandler", "custom " + msg.custom);
    }

    /**
     * Only logs; Umeng's handler posts a status-bar notification here by default.
     */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Log.d("UmengMessageHandler", "notification " + msg.title + " " + msg.text);
    }
}
