/*
 * Shows a short toast through BaseApplication's application context, so callers need no context of
 * their own.
 */
package com.kb260.bjtzzbtwo.utils;

import android.widget.Toast;

import com.kb260.bjtzzbtwo.app.BaseApplication;

/**
 * Toast 工具（使用应用上下文）
 */
public class ToastUitl {

    public static void showShort(String msg) {
        Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
