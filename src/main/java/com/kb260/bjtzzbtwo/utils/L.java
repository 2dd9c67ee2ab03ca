/*
 * Logs at error level under one fixed tag; a null message is logged as "null".
 */
package com.kb260.bjtzzbtwo.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class L {
    private static final String TAG = "bjtzzb";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
