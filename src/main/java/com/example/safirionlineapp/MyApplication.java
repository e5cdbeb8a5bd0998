package com.example.safirionlineapp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the application context for code outside the screens and keeps the user's saved values
 * (login id and name, the last search, the chosen trip) in one preferences file.
 */
public class MyApplication extends Application {
    private static final String PREF_FILE_NAME = "safiri_prefs";
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }

    private static SharedPreferences preferences(Context c) {
        return c.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveToPreferences(Context c, String key, String value) {
        preferences(c).edit().putString(key, value).apply();
    }

    public static void saveToPreferences(Context c, String key, int value) {
        preferences(c).edit().putInt(key, value).apply();
    }

    public static String readFromPreferences(Context c, String key, String defaultValue) {
        return preferences(c).getString(key, defaultValue);
    }

    public static int readFromPreferences(Context c, String key, int defaultValue) {
        return preferences(c).getInt(key, defaultValue);
    }
}
