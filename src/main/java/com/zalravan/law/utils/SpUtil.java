/*
 * Persists settings and the logged-in user in one private SharedPreferences file. Objects go
 * through putObject and getObject as Gson JSON strings under fixed keys, while the setData
 * overloads store single plain values. The typed getters look the key up in getAll() and check the
 * stored type, so a key saved with another type yields the default rather than throwing. Every
 * write uses apply(), which returns before the disk write finishes.
 */
package com.zalravan.law.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.AppMsgInfo;
import com.zalravan.law.model.AreaInfo;
import com.zalravan.law.model.UpdateInfo;
import com.zalravan.law.rongcloud.MyCallSession;

/**
 * SharedPreferences 工具类：登录用户、通用键值和几个按类型保存的对象
 */
public class SpUtil {

    private static final String SP_NAME = "law_sp";

    private static final String KEY_USER = "user";
    private static final String KEY_AD_CODE = "AdCode";
    private static final String KEY_TEXT_ZOOM = "textZoom";
    private static final String KEY_BRIGHTNESS = "brightness";
    private static final String KEY_APP_MSG = "appMsg";
    private static final String KEY_AREA = "area";
    private static final String KEY_CALL_SESSION = "callSession";
    private static final String KEY_INTEREST_JUMP = "interestJump_";
    private static final String KEY_UPDATE_INFO = "updateInfo";
    private static final String KEY_IS_TIPS = "isTips";

    // 全国
    public static final String DEFAULT_AD_CODE = "000000";
    // 正文默认缩放 100%
    public static final int DEFAULT_TEXT_ZOOM = 100;

    private static final Gson gson = new Gson();

    /**
     * The file is looked up through the application instance on each call, so callers need no
     * Context.
     */
    private static SharedPreferences getSp() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static void putObject(String key, Object value) {
        // Storing null removes the key, so a later getObject returns null; setUser(null) therefore
        // makes isLogin false.
        getSp().edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    private static <T> T getObject(String key, Class<T> clazz) {
        String json = getSp().getString(key, null);
        // Returns null when the key is missing; the JSON is parsed as clazz, matching what
        // putObject wrote.
        return json == null ? null : gson.fromJson(json, clazz);
    }

    /********************************* 用户 *********************************/

    public static void setUser(User user) {
        putObject(KEY_USER, user);
    }

    /**
     * 未登录时返回 null
     */
    public static User getUser() {
        return getObject(KEY_USER, User.class);
    }

    public static boolean isLogin() {
        // Login is judged only by a stored user object, not by any token or expiry.
        return getUser() != null;
    }

    /********************************* 通用键值 *********************************/

    public static void setData(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static void setData(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static void setData(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    public static void setData(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    /**
     * 没有保存过的键返回 ""，不返回 null
     */
    public static String getData(String key) {
        // getAll() returns the value in whatever type it was stored, so an int 5 comes back as "5"
        // and true as "true".
        Object value = getSp().getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean getBoolean(String key) {
        Object value = getSp().getAll().get(key);
        // False when the key is missing or holds something other than a Boolean.
        return value instanceof Boolean && (Boolean) value;
    }

    public static long getLongByKey(String key) {
        Object value = getSp().getAll().get(key);
        // Any stored Number counts, so a value saved through the int overload also reads here; a
        // missing key gives 0.
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public static int getInt(String key, int defValue) {
        Object value = getSp().getAll().get(key);
        // A stored long is narrowed by intValue(), dropping its high bits.
        return value instanceof Number ? ((Number) value).intValue() : defValue;
    }

    /********************************* 按类型保存 *********************************/

    /**
     * 当前地区编码，未定位或未选择时为全国 000000
     */
    public static String getAdCode() {
        String adCode = getData(KEY_AD_CODE);
        // An empty stored string is treated like a missing one and maps to the nationwide default.
        return adCode.isEmpty() ? DEFAULT_AD_CODE : adCode;
    }

    public static void setTextSize(int textZoom) {
        setData(KEY_TEXT_ZOOM, textZoom);
    }

    public static int getTextSize() {
        return getInt(KEY_TEXT_ZOOM, DEFAULT_TEXT_ZOOM);
    }

    public static void setBrightness(int brightness) {
        setData(KEY_BRIGHTNESS, brightness);
    }

    /**
     * 没有保存过时取系统亮度
     */
    public static int getBrightness(Context context) {
        // The system brightness is read on every call, because the default argument is evaluated
        // before the saved value is looked up.
        return getInt(KEY_BRIGHTNESS, ScreenBrightnessHelper.getSystemBrightness(context));
    }

    public static void setAppMsg(AppMsgInfo.DataBean appMsg) {
        putObject(KEY_APP_MSG, appMsg);
    }

    public static AppMsgInfo.DataBean getAppMsg() {
        return getObject(KEY_APP_MSG, AppMsgInfo.DataBean.class);
    }

    public static void setArea(AreaInfo areaInfo) {
        putObject(KEY_AREA, areaInfo);
    }

    public static AreaInfo getArea() {
        return getObject(KEY_AREA, AreaInfo.class);
    }

    public static void putCallSession(MyCallSession callSession) {
        putObject(KEY_CALL_SESSION, callSession);
    }

    public static MyCallSession getCallSession() {
        return getObject(KEY_CALL_SESSION, MyCallSession.class);
    }

    public static void setInterestJumpConfig(String account, boolean jumped) {
        // One flag per account, e.g. account abc uses the key interestJump_abc.
        setData(KEY_INTEREST_JUMP + account, jumped);
    }

    /**
     * 该账号是否已经跳过（或完成）兴趣选择
     */
    public static boolean getInterestJumpConfig(String account) {
        return getBoolean(KEY_INTEREST_JUMP + account);
    }

    public static void setUpdateInfo(UpdateInfo.DataBean updateInfo) {
        putObject(KEY_UPDATE_INFO, updateInfo);
    }

    public static UpdateInfo.DataBean getUpdateInfo() {
        return getObject(KEY_UPDATE_INFO, UpdateInfo.DataBean.class);
    }

    public static void setIsTips(boolean isTips) {
        setData(KEY_IS_TIPS, isTips);
    }

    /**
     * 详情页的操作提示，默认显示
     */
    public static boolean getIsTips() {
        Object value = getSp().getAll().get(KEY_IS_TIPS);
        // Inverted default: a missing or non-Boolean value gives true, and only a stored false
        // hides the tips.
        return !(value instanceof Boolean) || (Boolean) value;
    }
}
