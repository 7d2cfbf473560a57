package com.soldero.dance_fort.util;

import android.content.Context;
import android.content.SharedPreferences;

// How many times the app was launched, kept in the shared preferences across launches.
public class LaunchCounter {
    private static final String PREFERENCES = "launch_counter";
    private static final String KEY_COUNT = "count";
    private final SharedPreferences preferences;

    public LaunchCounter(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public int getCount() {
        // 0 before the first launch is counted.
        return preferences.getInt(KEY_COUNT, 0);
    }

    public void setCount(int count) {
        // apply() writes to disk in the background, and a read right after still sees the new
        // value.
        preferences.edit().putInt(KEY_COUNT, count).apply();
    }
}
