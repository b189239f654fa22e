/*
 * Keeps one reader per process that speaks datas one paragraph at a time. read speaks the entry at
 * readPos; onSpeechFinish moves readPos on and calls read again, and finish ends the run by
 * putting readPos back to 0. initialTts must run before read, setSpeaker or setSpeed, since
 * synthesizer stays null until then. Speaker and speed are saved before they are applied, so a
 * later initialTts restores them.
 */
package com.zalravan.law.baidutts;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.zalravan.law.utils.SpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 百度语音朗读：按段朗读 setDatas 给的文字，读完一段接着读下一段，全部读完（或出错）时发出 "stopspeak" 广播。
 * 发音人和语速保存在 SpUtil 里（键为 SpeechSynthesizer.PARAM_SPEAKER / PARAM_SPEED）。
 */
public class BaiduManager implements SpeechSynthesizerListener {

    /**
     * Sent by finish, to receivers in this app's own package only.
     */
    public static final String ACTION_STOP_SPEAK = "stopspeak";

    // 百度语音开放平台的应用标识
    private static final String APP_ID = "zalravan-law-tts";
    private static final String API_KEY = "zalravan-law-tts-key";
    private static final String SECRET_KEY = "zalravan-law-tts-secret";

    /**
     * Each default is written to SpUtil on first use when nothing is saved; speed "5" lies inside
     * the 0-9 range of setSpeed.
     */
    private static final String DEFAULT_SPEAKER = "0";
    private static final String DEFAULT_SPEED = "5";

    private static BaiduManager instance;

    private final Context mContext;
    private List<String> datas = new ArrayList<>();

    /**
     * Null until initialTts runs; MyApplication.initSecondSdk tests it so that setup happens only
     * once.
     */
    public SpeechSynthesizer synthesizer;
    // 正在朗读的段落
    public int readPos = 0;
    // 是否有一段正在朗读
    private boolean speaking;

    private BaiduManager(Context context) {
        // The application context is kept so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later arguments are ignored.
     */
    public static synchronized BaiduManager getInstance(Context context) {
        if (instance == null) {
            instance = new BaiduManager(context);
        }
        return instance;
    }

    public void initialTts() {
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(mContext);
        synthesizer.setSpeechSynthesizerListener(this);
        synthesizer.setAppId(APP_ID);
        synthesizer.setApiKey(API_KEY, SECRET_KEY);
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, getSaved(SpeechSynthesizer.PARAM_SPEAKER, DEFAULT_SPEAKER));
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, getSaved(SpeechSynthesizer.PARAM_SPEED, DEFAULT_SPEED));
        synthesizer.initTts(TtsMode.ONLINE);
    }

    /** 没有保存过时存入默认值，朗读设置（SpeakPop）读到的总是数字 */
    private String getSaved(String key, String defValue) {
        // E.g. first launch with no saved speed: "5" is stored and returned; after setSpeed("7")
        // this returns "7".
        String value = SpUtil.getData(key);
        if (TextUtils.isEmpty(value)) {
            SpUtil.setData(key, defValue);
            return defValue;
        }
        return value;
    }

    public void setDatas(List<String> datas) {
        // A null list becomes empty, so read then finishes at once; readPos is not reset here.
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public void setDatas(String[] datas) {
        // Arrays.asList wraps the array without copying, so later writes to the array show in what
        // is read.
        setDatas(datas == null ? null : Arrays.asList(datas));
    }

    /**
     * 从 readPos 开始朗读；没有内容时直接结束
     */
    public void read() {
        // E.g. three paragraphs: readPos is 3 after the last one ends, so this finishes; an empty
        // list finishes on the first call.
        if (readPos >= datas.size()) {
            finish();
            return;
        }
        speaking = true;
        // The paragraph index is the utterance id, e.g. "2" for the third paragraph.
        synthesizer.speak(datas.get(readPos), String.valueOf(readPos));
    }

    /**
     * 内容加载了更多之后接着读：没有正在朗读的段落时从 readPos 读起
     */
    public void continueRead() {
        // While a paragraph plays, onSpeechFinish will call read anyway and see the longer list,
        // so only an idle reader is restarted here.
        if (!speaking) {
            read();
        }
    }

    /**
     * 发音人："0" 女声，"1" 男声，从下一段起生效
     */
    public void setSpeaker(String speaker) {
        // Saved first so initialTts reapplies it on a later start, then set on the live
        // synthesizer.
        SpUtil.setData(SpeechSynthesizer.PARAM_SPEAKER, speaker);
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, speaker);
    }

    /**
     * 语速 0-9，从下一段起生效
     */
    public void setSpeed(String speed) {
        SpUtil.setData(SpeechSynthesizer.PARAM_SPEED, speed);
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speed);
    }

    private void finish() {
        speaking = false;
        readPos = 0;
        mContext.sendBroadcast(new Intent(ACTION_STOP_SPEAK).setPackage(mContext.getPackageName()));
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress, int engineType) {
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
    }

    @Override
    public void onSpeechStart(String utteranceId) {
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    /**
     * 一段读完，接着读下一段
     */
    @Override
    public void onSpeechFinish(String utteranceId) {
        speaking = false;
        // readPos moves on before read, which finishes once it passes the last paragraph.
        readPos++;
        read();
    }

    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        // An error ends the whole run rather than skipping the paragraph, so readPos goes back to
        // 0.
        finish();
    }
}
