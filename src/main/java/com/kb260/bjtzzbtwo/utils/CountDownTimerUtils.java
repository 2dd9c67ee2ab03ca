/*
 * Uses Android's CountDownTimer to disable a button and show the whole seconds left on each tick.
 * At the end it restores the text read at construction. Counting begins only when start() is
 * called.
 */
package com.kb260.bjtzzbtwo.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原文字
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final Button button;
    private final CharSequence text;

    public CountDownTimerUtils(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Rounds up: 59001 ms left shows "60s" and 1 ms shows "1s".
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
