package com.lorsavel.taxi.api.user;

import android.content.SharedPreferences;

/**
 * String values kept in one SharedPreferences file, opened by the subclass.
 */
public class SharedPreferencesHelper {
    protected SharedPreferences preferences;

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
