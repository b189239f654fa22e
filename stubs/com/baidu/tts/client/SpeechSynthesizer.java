// Stand-in for Baidu TTS (a speech engine, not rebuilt): makes no sound; each utterance "plays" for a time that follows its length and the speed, reporting start and finish, and can be paused, resumed and stopped.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_SPEED = "spd";

    private static final int ERROR_NOT_INIT = -1;

    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private SpeechSynthesizerListener listener;
    private boolean initialised;
    private String utteranceId;
    private long remaining;
    private long resumedAt;
    private boolean paused;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            String id = utteranceId;
            utteranceId = null;
            if (listener != null) listener.onSpeechFinish(id);
        }
    };

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) instance = new SpeechSynthesizer();
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public int initTts(TtsMode mode) {
        initialised = true;
        return 0;
    }

    /** Speaks one utterance, replacing any that is playing. */
    public int speak(String text, String id) {
        if (!initialised) {
            if (listener != null) listener.onError(id, new SpeechError(ERROR_NOT_INIT, "engine not initialised"));
            return ERROR_NOT_INIT;
        }
        handler.removeCallbacks(finish);
        utteranceId = id;
        paused = false;
        remaining = duration(text);
        if (listener != null) {
            listener.onSynthesizeStart(id);
            listener.onSynthesizeFinish(id);
            listener.onSpeechStart(id);
        }
        resumedAt = SystemClock.uptimeMillis();
        handler.postDelayed(finish, remaining);
        return 0;
    }

    /** Time to read the text: at speed 5 (of 0-9) about 7 characters a second. */
    private long duration(String text) {
        int speed = 5;
        try {
            speed = Integer.parseInt(params.get(PARAM_SPEED));
        } catch (NumberFormatException e) {
            // keeps the default speed
        }
        int charsPerSecond = 2 + Math.max(0, Math.min(9, speed));
        return Math.max(300L, (text == null ? 0 : text.length()) * 1000L / charsPerSecond);
    }

    public int pause() {
        if (utteranceId != null && !paused) {
            handler.removeCallbacks(finish);
            remaining = Math.max(0, remaining - (SystemClock.uptimeMillis() - resumedAt));
            paused = true;
        }
        return 0;
    }

    public int resume() {
        if (utteranceId != null && paused) {
            paused = false;
            resumedAt = SystemClock.uptimeMillis();
            handler.postDelayed(finish, remaining);
        }
        return 0;
    }

    /** Ends playback without reporting a finish. */
    public int stop() {
        handler.removeCallbacks(finish);
        utteranceId = null;
        paused = false;
        return 0;
    }

    /** Frees the engine's playback; this stand-in holds nothing else, so it can speak again. */
    public int release() {
        return stop();
    }
}
