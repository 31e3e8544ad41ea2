// Stand-in for OkGo's request base (com.lzy.okgo.request.base.Request): builds the OkHttp call, runs it and delivers the result on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import apiserver.ServerSetting;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * This base class can be built directly with any method string, while OkGo's base Request is
 * abstract and each method has its own subclass. Here every method but GET sends a form body, or a
 * multipart body once a file is added.
 */
public class Request<T> {

    protected final String method;
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected final Map<String, File> files = new LinkedHashMap<>();
    protected Object tag;

    /** method "GET" sends the params in the query, "POST" as a form (multipart once a file is added). */
    public Request(String method, String url) {
        this.method = method;
        this.url = url;
        params.put(OkGo.getInstance().getCommonParams());
    }

    /** isReplace false adds the value as one more under the key. */
    public Request<T> params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace.length == 0 || isReplace[0]);
        return this;
    }

    public Request<T> params(HttpParams httpParams) {
        params.put(httpParams);
        return this;
    }

    public Request<T> params(String key, File file) {
        if (key != null && file != null) files.put(key, file);
        return this;
    }

    public Request<T> headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public Request<T> headers(HttpHeaders httpHeaders) {
        headers.put(httpHeaders);
        return this;
    }

    public Request<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Ignores the cache mode and cache time, so every call goes to the network. OkGo would choose
     * a cache policy here.
     */
    public void execute(AbsCallback<?> callback) {
        run(callback);
    }

    private <R> void run(final AbsCallback<R> callback) {
        okhttp3.Request request;
        try {
            request = build();
        } catch (RuntimeException ex) {
            fail(callback, -1, ex);
            return;
        }
        enqueue(OkGo.getInstance().getOkHttpClient().newCall(request), callback, OkGo.getInstance().getRetryCount());
    }

    private <R> void enqueue(Call call, final AbsCallback<R> callback, final int retriesLeft) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                if (call.isCanceled()) return;
                if (retriesLeft > 0) {
                    enqueue(call.clone(), callback, retriesLeft - 1);
                    return;
                }
                fail(callback, -1, ex);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, response.code(), new IOException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    final Response<R> result = new Response<>(response.code(), response.message(), callback.convertResponse(response), null);
                    if (call.isCanceled()) return;
                    new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(result));
                } catch (Throwable ex) {
                    fail(callback, response.code(), ex);
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Delivers a failure to the callback on the main thread. */
    public static <R> void fail(final AbsCallback<R> callback, int code, Throwable ex) {
        String message = ex.getMessage() != null ? ex.getMessage() : ex.toString();
        final Response<R> result = new Response<>(code, message, null, ex);
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(result));
    }

    protected okhttp3.Request build() {
        // Before parsing, the URL is passed through ServerSetting.rewrite, which OkGo does not do.
        // A null result or an unparsable URL fails the request with code -1 instead of sending it.
        String target = ServerSetting.rewrite(url);
        HttpUrl httpUrl = target == null ? null : HttpUrl.parse(target);
        if (httpUrl == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if ("GET".equals(method)) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) urlBuilder.addQueryParameter(entry.getKey(), value);
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) form.add(entry.getKey(), value);
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) multipart.addFormDataPart(entry.getKey(), value);
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            body = multipart.build();
        }
        return builder.url(httpUrl).method(method, body).build();
    }
}
