// Stand-in for OkGo's callback base (com.lzy.okgo.callback.AbsCallback): converts the OkHttp response and hands it to onSuccess or onError.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

/** A subclass overrides onSuccess and/or onError; the default onSuccess does nothing, the default onError logs. */
public abstract class AbsCallback<T> {

    /** Runs on the network thread; a throw turns the request into a failure. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public void onSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
        Log.e("OkGo", "request failed: " + response.code() + " " + response.message(), response.getException());
    }
}
