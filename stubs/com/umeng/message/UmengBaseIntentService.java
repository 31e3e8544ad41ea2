// Stand-in for Umeng push's base service (com.umeng.message.UmengBaseIntentService): each intent it is started with is passed to onMessage.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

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

    protected void onMessage(Context context, Intent intent) {
        Log.d("UmengBaseIntentService", "message " + intent.getStringExtra("body"));
    }
}
