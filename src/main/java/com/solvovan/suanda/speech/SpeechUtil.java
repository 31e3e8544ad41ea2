/*
 * Speaks text through one process-wide iFlytek SpeechSynthesizer, created on the first getInstance
 * call with a fixed voice, speed, volume and cloud engine. getInstance is synchronized so two
 * threads cannot build two synthesizers, and each speak call cuts off any speech in progress. The
 * nested adapter gives empty bodies for every SynthesizerListener callback, so a caller overrides
 * only the ones it needs.
 */
package com.solvovan.suanda.speech;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class SpeechUtil {
    private static SpeechUtil instance;
    private SpeechSynthesizer synthesizer;

    private SpeechUtil(Context context) {
        synthesizer = SpeechSynthesizer.createSynthesizer(context, null);
        synthesizer.setParameter("voice_name", "xiaoyan"); // 设置发音人
        synthesizer.setParameter("speed", "50"); // 设置语速
        synthesizer.setParameter("volume", "80");// 设置音量
        synthesizer.setParameter("engine_type", "cloud"); // 设置云端
    }

    /**
     * Only the first call's context is used; later contexts are ignored once the instance exists.
     */
    public static synchronized SpeechUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SpeechUtil(context);
        }
        return instance;
    }

    public void speak(String content, SynthesizerListener listener) {
        // Null or empty content is ignored and the listener is never called; otherwise stopping
        // first means the new text replaces any speech still playing.
        if (!TextUtils.isEmpty(content)) {
            Logger.t("soundplay").i(getClass().getSimpleName() + ":" + content);
            if (synthesizer.isSpeaking())
                synthesizer.stopSpeaking();
            synthesizer.startSpeaking(content, listener);
        }
    }

    public static class SynthesizerListenerAdpter implements SynthesizerListener {
        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onCompleted(SpeechError result) {

        }

        @Override
        public void onEvent(int percent, int beginPos, int endPos, Bundle bundle) {

        }
    }
}
