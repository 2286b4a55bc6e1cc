package com.ralbevex.yelo.Preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbevex.yelo.Constants;

/**
 * The app's settings, kept in the SharedPreferences named by Constants.MYPREF so that what one
 * screen saves another reads, also after a restart.
 */
public class Prefs {

    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getSharedPreferences(Constants.MYPREF, Context.MODE_PRIVATE);
    }

    public static Prefs with(Context context) {
        return new Prefs(context);
    }

    public void save(String key, boolean value) {
        // commit() writes to disk before it returns, so a screen started next, or the app after a
        // restart, reads the new value.
        preferences.edit().putBoolean(key, value).commit();
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key) {
        // An unset key reads as false.
        return preferences.getBoolean(key, false);
    }

    public String getString(String key) {
        // An unset key reads as null.
        return preferences.getString(key, null);
    }
}
