// Stand-in for OkGo's callback base (com.lzy.okgo.callback.AbsCallback): converts the OkHttp response and offers the hooks under both name sets.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.a.j.e;
import com.lzy.okgo.model.Response;

/**
 * Success runs onSuccess(Response) -> onSuccess(e) -> c(Response) -> c(e), failure runs
 * onError(Response) -> onError(e) -> b(Response) -> b(e); each default hands on to the next, so a
 * subclass overrides any one of them and super calls keep the chain going. The last error hook logs.
 */
public abstract class AbsCallback<T> {

    /** Runs on the network thread; a throw turns the request into a failure. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public void onSuccess(Response<T> response) {
        onSuccess(toE(response));
    }

    public void onSuccess(e<T> response) {
        c((Response<T>) response);
    }

    public void c(Response<T> response) {
        c(toE(response));
    }

    public void c(e<T> response) {
    }

    public void onError(Response<T> response) {
        onError(toE(response));
    }

    public void onError(e<T> response) {
        b((Response<T>) response);
    }

    public void b(Response<T> response) {
        b(toE(response));
    }

    public void b(e<T> response) {
        Log.e("OkGo", "request failed: " + response.a() + " " + response.b(), response.d());
    }

    private static <T> e<T> toE(Response<T> response) {
        if (response instanceof e) {
            return (e<T>) response;
        }
        return new e<>(response.code(), response.message(), response.body(), response.getException());
    }
}
