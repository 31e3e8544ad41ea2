/*
 * Backs ARouter's SerializationService with one Gson instance, converting JSON text to objects by
 * class or generic Type, and objects back to JSON.
 */
package com.solvovan.suanda.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonServiceImpl implements SerializationService {
    private Gson gson;
    @Override
    public void init(Context context) {
        gson=new Gson();
    }

    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        ensureGson();
        return gson.fromJson(text, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        ensureGson();
        return gson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        ensureGson();
        return gson.fromJson(input,clazz);
    }

    /**
     * Each conversion calls this first, so it works even before init has created the Gson; init
     * replaces any instance made here.
     */
    private void ensureGson() {
        if (gson == null) {
            gson = new Gson();
        }
    }
}
