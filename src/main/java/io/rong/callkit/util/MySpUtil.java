/*
 * Saves one MyCallSession as Gson JSON under a single key in the default shared preferences and
 * reads it back; each save overwrites the last.
 */
package io.rong.callkit.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import com.zalravan.law.rongcloud.MyCallSession;

public class MySpUtil {

    public static final String KEY_CALL_SESSION = "KEY_CALL_SESSION";

    public static void putCallSession(Context context, MyCallSession callSession) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_CALL_SESSION, new Gson().toJson(callSession)).apply();
    }

    public static MyCallSession getCallSession(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // With nothing stored, the empty default makes Gson return null, so callers must check for
        // null.
        return new Gson().fromJson(defaultSharedPreferences.getString(KEY_CALL_SESSION, ""), MyCallSession.class);
    }
}
