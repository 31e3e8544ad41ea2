// Stand-in for Umeng push's base service (com.umeng.message.UmengBaseIntentService): each intent it is started with is passed to onMessage, which hands the message to the handler set on PushAgent.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengBaseIntentService extends IntentService {

    public UmengBaseIntentService() {
        super("UmengBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(this, intent);
        }
    }

    /** Reads the message JSON of the "body" extra and hands it to PushAgent's message handler (if one is set). */
    protected void onMessage(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        Log.d("UmengBaseIntentService", "message " + body);
        UmengMessageHandler handler = PushAgent.getInstance(context).getMessageHandler();
        if (handler == null || body == null) {
            return;
        }
        try {
            handler.dealWithMessage(context, new UMessage(new JSONObject(body)));
        } catch (JSONException e) {
            Log.w("UmengBaseIntentService", "bad message " + body, e);
        }
    }
}
