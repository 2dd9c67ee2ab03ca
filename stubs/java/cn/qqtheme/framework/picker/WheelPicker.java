// Stand-in for the AndroidPicker library (not served at a matching version): a bottom dialog holding wheels, with cancel/confirm.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.qqtheme.framework.widget.WheelView;

public abstract class WheelPicker {
    protected final Activity activity;
    protected int offset = 1;
    protected int textSize = 16;
    protected WheelView.LineConfig lineConfig;
    private AlertDialog dialog;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** Rows shown above and below the selected one (NumberPicker always shows one). */
    public void setOffset(int offset) { this.offset = offset; }
    public void setTextSize(int sp) { this.textSize = sp; }
    public void setLineConfig(WheelView.LineConfig config) { this.lineConfig = config; }

    protected abstract View makeCenterView();

    /** Called on confirm: hands the picked values to the listener. */
    protected abstract void onSubmit();

    protected WheelView newWheel() {
        WheelView wheel = new WheelView(activity);
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    activity.getResources().getDisplayMetrics()));
        }
        wheel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity)
                .setView(makeCenterView())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> onSubmit())
                .create();
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
