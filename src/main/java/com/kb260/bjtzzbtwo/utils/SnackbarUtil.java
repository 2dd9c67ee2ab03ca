/*
 * Makes a short Snackbar and sets its background from COLORS at index type minus one. The Snackbar
 * is returned unshown, so callers must call show().
 */
package com.kb260.bjtzzbtwo.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * 短时 Snackbar，type 决定背景色：1 信息 2 确认 3 警告 4 错误
 */
public class SnackbarUtil {
    private static final int[] COLORS = {0xff2196f3, 0xff4caf50, 0xffff9800, 0xfff44336};

    public static Snackbar ShortSnackbar(View view, String message, int type) {
        return colored(Snackbar.make(view, message, Snackbar.LENGTH_SHORT), type);
    }

    public static Snackbar ShortSnackbar(View view, int messageId, int type) {
        return colored(Snackbar.make(view, messageId, Snackbar.LENGTH_SHORT), type);
    }

    private static Snackbar colored(Snackbar snackbar, int type) {
        // Types outside 1 to 4, such as 0 or 5, keep the default background.
        if (type >= 1 && type <= COLORS.length)
            snackbar.getView().setBackgroundColor(COLORS[type - 1]);
        return snackbar;
    }
}
