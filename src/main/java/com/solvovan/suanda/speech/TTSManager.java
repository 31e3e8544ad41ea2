/*
 * Reads text aloud with Android's TextToSpeech engine and reports progress through an iFlytek
 * SynthesizerListener field. The constructor builds the engine with an init listener that asks for
 * Chinese. Utterance start, completion and error events are forwarded to speechListener when it is
 * set. speak flushes any queued speech before speaking, and release stops and shuts the engine
 * down.
 */
package com.solvovan.suanda.speech;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.orhanobut.logger.Logger;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.maning.mndialoglibrary.a;
import com.solvovan.suanda.R;

import java.util.Locale;

public class TTSManager {
    private static final String TAG = TTSManager.class.getSimpleName();
    private Context context;
    private TextToSpeech tts;
    private TTSListener ttsListener;
    /**
     * Receives the forwarded engine events; every forward checks it for null first.
     */
    private SynthesizerListener speechListener;

    /**
     * 构造方法
     * @param context
     */
    public TTSManager(Context context) {
        this.context = context;
        initTts();
    }

    /**
     * 语音朗读初始化
     */
    private void initTts() {
        // 如果已经初始化释放资源 防止重复初始化
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        tts = new TextToSpeech(context, new TTSListener());
        // UtteranceProgressListener needs API 15; older devices get the completion-only listener,
        // so they never receive start or error events.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    if (speechListener != null) {
                        speechListener.onSpeakBegin();
                    }
                }

                @Override
                public void onDone(String utteranceId) {
                    // Idle engines are stopped first, then completion is reported with no
                    // SpeechError.
                    stopIfIdle();
                    if (speechListener != null) {
                        speechListener.onCompleted(null);
                    }
                }

                @Override
                public void onError(String utteranceId) {
                    if (speechListener != null) {
                        // Errors are reported through onCompleted with a SpeechError built from
                        // code 100 and the utterance id.
                        speechListener.onCompleted(new SpeechError(100, utteranceId));
                    }
                }
            });
        } else {
            tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
                @Override
                public void onUtteranceCompleted(String utteranceId) {
                    stopIfIdle();
                    if (speechListener != null) {
                        speechListener.onCompleted(null);
                    }
                }
            });
        }
    }

    public void stopIfIdle() {
        // stop runs only when nothing is speaking, so an utterance that has already started is not
        // cut off.
        if (tts != null && !tts.isSpeaking()) {
            tts.stop();
        }
    }

    /**
     * Stops speech and shuts the engine down, once the screen that made it is destroyed.
     */
    public void release() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }

    /**
     * 朗读
     * @param text
     */
    public void speak(String text) {
        if (tts == null) {
            tts = new TextToSpeech(context, ttsListener);
        }

        // QUEUE_FLUSH drops whatever is playing or queued; from API 21 the four-argument form tags
        // each utterance with the fixed id "utteranceId", which the progress callbacks receive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "utteranceId");
        } else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }

        Logger.t(TAG).i("playTTS ：" + text);
    }

    /**
     * Runs once the engine finishes starting: it logs whether startup succeeded and, if the engine
     * field is set, asks for Chinese.
     */
    private final class TTSListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int status) {
            Logger.t(TAG).d("TextToSpeech onInit result ：" + (status == TextToSpeech.SUCCESS));
            if (tts == null)
                return;

            //如果不支持中文则弹窗提示
            int result = tts.setLanguage(Locale.CHINESE);
            // Both unsupported and missing-data results trigger the call below; the following log
            // tests only LANG_NOT_SUPPORTED, so it prints true for missing data.
            if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
                a.a(context, context.getApplicationContext().getString(R.string.tts_not_support_chinese));
            }
            Logger.t(TAG).d("isSupportLanguage ：" + (result != TextToSpeech.LANG_NOT_SUPPORTED));
        }
    }
}
