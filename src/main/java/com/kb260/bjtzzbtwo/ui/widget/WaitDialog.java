/*
 * A spinner-style ProgressDialog with no title that shows the wait_dialog_title text.
 */
package com.kb260.bjtzzbtwo.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.kb260.bjtzzbtwo.R;

public class WaitDialog extends ProgressDialog {
    public WaitDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置没有标题
        // Only outside touches are ignored; the dialog is still cancelable in other ways.
        setCanceledOnTouchOutside(false);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setMessage(context.getText(R.string.wait_dialog_title));
    }
}
