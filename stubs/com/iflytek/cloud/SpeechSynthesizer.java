// Stand-in for iFlytek's SpeechSynthesizer (com.iflytek.cloud.SpeechSynthesizer): the text goes to Android's TextToSpeech; the listener hears begin, progress and completion.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    public static final int ERROR_ENGINE = 20001;

    private static SpeechSynthesizer instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private final TextToSpeech tts;
    private boolean ready;
    private volatile boolean speaking;
    private String text;
    private SynthesizerListener listener;
    private String pendingText;
    private int utterances;
    private volatile String currentId;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        ready = status == TextToSpeech.SUCCESS;
                        if (initListener != null) initListener.onInit(ready ? 0 : ERROR_ENGINE);
                        if (pendingText != null) {
                            String t = pendingText;
                            pendingText = null;
                            if (ready) speak(t);
                            else finish(new SpeechError(ERROR_ENGINE, "TextToSpeech init failed"));
                        }
                    }
                });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                if (!utteranceId.equals(currentId)) return;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSpeakBegin();
                            // Buffering is reported once, at 100 percent, as speech begins, where
                            // iFlytek reports buffer progress in steps as audio arrives.
                            listener.onBufferProgress(100, 0, text.length(), null);
                        }
                    }
                });
            }

            @Override
            public void onDone(String utteranceId) {
                if (!utteranceId.equals(currentId)) return;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is likewise reported once, just before completion. For a
                        // five-character text, that is onSpeakProgress(100, 0, 5).
                        if (listener != null) listener.onSpeakProgress(100, 0, text.length());
                        finish(null);
                    }
                });
            }

            @Override
            public void onError(final String utteranceId) {
                if (!utteranceId.equals(currentId)) return;
                post(new Runnable() {
                    @Override
                    public void run() {
                        finish(new SpeechError(ERROR_ENGINE, "speak failed: " + utteranceId));
                    }
                });
            }
        });
    }

    /** one synthesizer per process */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        if (instance == null) {
            instance = new SpeechSynthesizer(context, initListener);
        }
        return instance;
    }

    /** "speed" and "volume" (0..100) are applied; the rest are kept. */
    public boolean setParameter(String key, String value) {
        params.put(key, value);
        if ("speed".equals(key)) {
            try {
                tts.setSpeechRate(Integer.parseInt(value) / 50f);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void stopSpeaking() {
        speaking = false;
        currentId = null;
        tts.stop();
    }

    public int startSpeaking(String content, SynthesizerListener l) {
        text = content == null ? "" : content;
        listener = l;
        speaking = true;
        return speak(text);
    }

    private int speak(String t) {
        Bundle b = new Bundle();
        String volume = params.get("volume");
        if (volume != null) {
            try {
                b.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Integer.parseInt(volume) / 100f);
            } catch (NumberFormatException ignored) {
                // volume stays the engine's
            }
        }
        currentId = "tts" + (++utterances);
        int r = tts.speak(t, TextToSpeech.QUEUE_FLUSH, b, currentId);
        if (r != TextToSpeech.SUCCESS) {
            if (!ready) {
                pendingText = t;
                return 0;
            }
            finish(new SpeechError(ERROR_ENGINE, "speak failed"));
            return ERROR_ENGINE;
        }
        return 0;
    }

    private void finish(SpeechError error) {
        speaking = false;
        if (listener != null) listener.onCompleted(error);
    }

    private void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }
}
