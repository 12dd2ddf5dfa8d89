package com.privetix.third.offerwall;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide wrapper over the single "PREFERENCE_DM" file; every put commits synchronously
 * before returning.
 */
public class DmPreferences {
    public static final String PREFERENCE_NAME = "PREFERENCE_DM";
    private static DmPreferences instance;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    private DmPreferences(Context context) {
        initPrefs(context);
    }

    /**
     * initPrefs runs on every call, so a failed first open is retried with each later context.
     */
    public static DmPreferences getInstance(Context context) {
        if (instance == null)
            instance = new DmPreferences(context);
        instance.initPrefs(context);
        return instance;
    }

    /**
     * Opens the file with the given context when needed, so this getter works even if earlier init
     * left prefs null.
     */
    public String getStringWithContext(Context context, String key, String defValue) {
        if (prefs == null || editor == null) {
            prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
        if (prefs != null) {
            return prefs.getString(key, defValue);
        } else {
            return defValue;
        }
    }

    /**
     * Unlike getStringWithContext, this and the other getters and most puts assume prefs and
     * editor are set; after clear() they stay null until getInstance runs again.
     */
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public JSONObject getJson(String key) {
        // A missing key yields "{}", an empty object; only stored text that is not valid JSON
        // returns null.
        String result = getString(key, "{}");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Drops the singleton, and any caller still holding the old reference keeps an instance whose
     * prefs and editor are null.
     */
    public void clear() {
        prefs = null;
        editor = null;
        instance = null;
    }

    /**
     * 初始化SharedPreferences
     *
     * @param context 上下文引用
     */
    public void initPrefs(Context context) {
        // Any failure opening the file is swallowed, leaving prefs and editor null; only putInt
        // and getStringWithContext guard against that state.
        if (prefs == null || editor == null) {
            try {
                prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
                editor = prefs.edit();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 设置int值
     *
     * @param key - 键名
     * @param val - 值
     */
    public void putInt(String key, int val) {
        // When the editor is missing the value is dropped without notice.
        if (editor != null) {
            editor.putInt(key, val);
            editor.commit();
        }
    }

    /**
     * 设置long值
     *
     * @param key - 键名
     * @param val - 值
     */
    public void putLong(String key, long val) {
        editor.putLong(key, val);
        editor.commit();
    }

    /**
     * 设置JSONObject值
     *
     * @param key - 键名
     * @param val - 值
     */
    public void putJson(String key, JSONObject val) {
        putString(key, val.toString());
    }

    /**
     * 设置boolean值
     *
     * @param key - 键名
     * @param val - 值
     */
    public void putBoolean(String key, boolean val) {
        editor.putBoolean(key, val);
        editor.commit();
    }

    /**
     * 取int值
     *
     * @param key      - 键名
     * @param defValue - 如果map中没有此键，则返回 defValue
     * @return - map中存放的值
     */
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /**
     * 取long值
     *
     * @param key      - 键名
     * @param defValue - 如果map中没有此键，则返回 defValue
     * @return - map中存放的值
     */
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * 删除键值
     *
     * @param key - 键名
     */
    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    /**
     * 设置String值
     *
     * @param key - 键名
     * @param val - 值
     */
    public void putString(String key, String val) {
        editor.putString(key, val);
        editor.commit();
    }

    /**
     * 取boolean值
     *
     * @param key      - 键名
     * @param defValue - 如果map中没有此键，则返回 defValue
     * @return - map中存放的值
     */
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }


}
