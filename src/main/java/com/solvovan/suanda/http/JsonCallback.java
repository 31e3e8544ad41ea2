/*
 * convertResponse reads the whole body as text and has Gson build the type that dataType finds by
 * reflection on the subclass. OkGo then routes the result to onSuccess, or routes a thrown error
 * to onError.
 */
package com.solvovan.suanda.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 把返回的 json 解析成子类泛型参数给出的类型（如 BaseModel&lt;DriverInfo&gt;）。
 * 成功交给 onSuccess(Response)，失败交给 onError(Response)，子类覆盖其中任意一个即可；
 * 默认的失败处理只记日志。
 */
public class JsonCallback<T> extends AbsCallback<T> {

    private static final Gson GSON = new Gson();

    protected String tag = "JsonCallback";

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // Reads the body completely into one string, which consumes it, so it cannot be read
        // again.
        String json = response.body().string();
        T data = GSON.fromJson(json, dataType());
        // Gson returns null for an empty body, which is turned into an error here, so
        // convertResponse never hands null data onward.
        if (data == null) {
            throw new JsonParseException("empty response");
        }
        return data;
    }

    /** The type argument given to JsonCallback by the (anonymous) subclass. */
    private Type dataType() {
        Class<?> cls = getClass();
        // Climbs to the class that extends JsonCallback directly: for B extends A and A extends
        // JsonCallback<BaseModel<X>>, it stops at A. If the instance is a plain JsonCallback, the
        // loop stops at once, and the type found is a type variable.
        while (cls != JsonCallback.class && cls.getSuperclass() != JsonCallback.class) {
            cls = cls.getSuperclass();
        }
        Type type = cls.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            // A type variable, as in C<X> extends JsonCallback<X>, names no concrete type, so
            // parsing falls back to Object.
            if (!(arg instanceof java.lang.reflect.TypeVariable)) {
                return arg;
            }
        }
        return Object.class;
    }

    @Override
    public void onSuccess(Response<T> response) {
    }

    @Override
    public void onError(Response<T> response) {
        Log.e(tag, "request failed: " + response.code() + " " + response.message(), response.getException());
    }
}
