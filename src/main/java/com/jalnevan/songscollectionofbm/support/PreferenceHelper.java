/*
 * Static helpers that read and write boolean and long values in the app's default
 * SharedPreferences; the prompt classes use them to keep their counters, timestamps and opt-out
 * flags across launches.
 */
package com.jalnevan.songscollectionofbm.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    /**
     * Reassigned by every method before use, so it carries no state between calls.
     */
    static SharedPreferences prefs;

    public static Boolean getBoolean(Context con, String KEY){
        prefs = PreferenceManager.getDefaultSharedPreferences(con);
        return prefs.getBoolean(KEY, false);
    }

    public static void putLong(Context con, String KEY, long value){
        prefs = PreferenceManager.getDefaultSharedPreferences(con);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(KEY, value);
        // commit writes synchronously on the calling thread and its success result is ignored.
        edit.commit();
    }

    public static void putBoolean(Context con, String KEY, Boolean value){
        prefs = PreferenceManager.getDefaultSharedPreferences(con);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(KEY, value);
        edit.commit();
    }

    public static long getLong(Context con, String KEY, long def){
        prefs = PreferenceManager.getDefaultSharedPreferences(con);
        return prefs.getLong(KEY, def);
    }

    public static Boolean getBoolean(Context con, String KEY, Boolean def){
        prefs = PreferenceManager.getDefaultSharedPreferences(con);
        return prefs.getBoolean(KEY, def);
    }
}
