package com.solvovan.suanda.speech;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.iflytek.cloud.d_2;
import com.iflytek.cloud.f;
import com.iflytek.cloud.i;

/**
 * One synthesizer for the whole process, configured once when first created.
 */
public class SpeechUtil {
    private static SpeechUtil instance;
    private f synthesizer;

    /**
     * The four settings are applied once here; later getInstance calls reuse them.
     */
    private SpeechUtil(Context context) {
        synthesizer = f.a(context, null);
        synthesizer.a("voice_name", "xiaoyan"); // 设置发音人
        synthesizer.a("speed", "50"); // 设置语速
        synthesizer.a("volume", "80");// 设置音量
        synthesizer.a("engine_type", "cloud"); // 设置云端
    }

    /**
     * Synchronized so concurrent first calls create only one instance. The context passed on later
     * calls is ignored.
     */
    public static synchronized SpeechUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SpeechUtil(context);
        }
        return instance;
    }

    public void speak(String content, i listener) {
        // Empty or null content is ignored.
        if (!TextUtils.isEmpty(content)) {
            Logger.t("soundplay").i(getClass().getSimpleName() + ":" + content);
            if (synthesizer.c())
                synthesizer.b();
            synthesizer.a(content, listener);
        }
    }

    /**
     * Empty implementation, so callers override only the callbacks they need.
     */
    public static class SynthesizerListenerAdpter implements i {
        @Override
        public void a() {

        }

        @Override
        public void b() {

        }

        @Override
        public void a(int percent, int beginPos, int endPos) {

        }

        @Override
        public void a(int percent, int beginPos, int endPos, String info) {

        }

        @Override
        public void c() {

        }

        @Override
        public void a(d_2 result) {

        }

        @Override
        public void a(int percent, int beginPos, int endPos, Bundle bundle) {

        }
    }
}
