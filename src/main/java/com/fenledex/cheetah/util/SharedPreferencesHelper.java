/*
 * Wraps one private SharedPreferences file with a single shared editor. put picks the typed setter
 * from the runtime type of the value and commits at once. getSharedPreference picks the getter
 * from the type of the default, so the default must match what was stored. For example, put("n",
 * 5) followed by getSharedPreference("n", 0) gives Integer 5.
 */
package com.fenledex.cheetah.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file; values are read and written by the type of the value given.
 */
public class SharedPreferencesHelper {
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public SharedPreferencesHelper(Context context, String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void put(String key, Object value) {
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types, such as Double, are stored as their toString text; null stores a null
            // string, which the editor treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public Object getSharedPreference(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        }
        return sharedPreferences.getString(key, (String) defaultValue);
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }
}
