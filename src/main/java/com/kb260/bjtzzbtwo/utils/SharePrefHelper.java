/*
 * Keeps one instance over a private SharedPreferences file, built from the application context.
 * put stores a value according to its runtime type, and both put and clear commit synchronously.
 */
package com.kb260.bjtzzbtwo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具，写入同步提交
 */
public class SharePrefHelper {
    private static SharePrefHelper instance;
    private final Context context;
    private final SharedPreferences sp;

    private SharePrefHelper(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("bjtzzb_pref", Context.MODE_PRIVATE);
    }

    public static synchronized SharePrefHelper getInstance(Context context) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // An application context other than the stored one rebuilds the instance, so an instance
        // from an earlier application object is not reused.
        if (instance == null || instance.context != app)
            instance = new SharePrefHelper(app);
        return instance;
    }

    /**
     * 保存 String/Integer/Boolean/Long/Float，null 删除该项；返回是否写入成功
     */
    public boolean put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // A null value removes the key. Any type not listed, such as Double, writes nothing and
        // returns false without committing.
        if (value == null) editor.remove(key);
        else if (value instanceof String) editor.putString(key, (String) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else return false;
        // commit writes on the calling thread and returns whether the write succeeded.
        return editor.commit();
    }

    public String getAsString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getAsInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void clear() {
        // The commit result is ignored here.
        sp.edit().clear().commit();
    }
}
