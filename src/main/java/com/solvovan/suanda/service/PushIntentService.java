/*
 * Handles push messages delivered to the Umeng intent service by reading the JSON "body" extra,
 * wrapping it in a UMessage, and logging the raw text plus its custom, title and text fields.
 */
package com.solvovan.suanda.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushIntentService extends UmengBaseIntentService{
    private static final String TAG=PushIntentService.class.getName();
    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        String message=intent.getStringExtra("body");
        UMessage msg=null;
        // A body that is not valid JSON is printed and leaves msg null, so only the raw message is
        // logged.
        try {
            msg=new UMessage(new JSONObject(message));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG,"message="+message);
        if(msg!=null){
            Log.d(TAG,"custom="+ msg.custom);
            Log.d(TAG,"title="+ msg.title);
            Log.d(TAG,"text="+ msg.text);
        }
    }
}
