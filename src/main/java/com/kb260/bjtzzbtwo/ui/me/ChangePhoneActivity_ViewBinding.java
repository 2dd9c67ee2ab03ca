/*
 * Binds ChangePhoneActivity's toolbar, phone and code fields and two send-code buttons, and
 * attaches click listeners that call getOldCode, getCurrentCode and ok. The three clickable views
 * are also kept here, because unbind must remove their listeners as well as clear the activity's
 * fields. Every lookup is required and throws if the id is missing or the view has the wrong type,
 * and unbind may run only once.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kb260.bjtzzbtwo.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; a second unbind throws.
     */
    private ChangePhoneActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners; the activity's own fields
     * are cleared separately.
     */
    private View btSendCodeView;
    private View btNewSendCodeView;
    private View btnToolBarOkView;

    @UiThread
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.oldCode = Utils.findRequiredViewAsType(source, R.id.me_set_changePhoneSet_etCode, "field 'oldCode'", EditText.class);
        target.currentCode = Utils.findRequiredViewAsType(source, R.id.me_set_changePhoneSet_etNewCode, "field 'currentCode'", EditText.class);
        target.currentPhone = Utils.findRequiredViewAsType(source, R.id.me_set_changePhoneSet_etNewPhone, "field 'currentPhone'", EditText.class);
        target.oldPhone = Utils.findRequiredViewAsType(source, R.id.me_set_changePhoneSet_tvNeedCurrentPhone, "field 'oldPhone'", TextView.class);
        target.btOldCodeSend = Utils.findRequiredViewAsType(source, R.id.me_set_changePhoneSet_btSendCode, "field 'btOldCodeSend'", Button.class);
        target.btNewCodeSend = Utils.findRequiredViewAsType(source, R.id.me_set_changePhoneSet_btNewSendCode, "field 'btNewCodeSend'", Button.class);
        // This is the same view as btOldCodeSend, so it is both stored in the activity and given a
        // listener here.
        view = Utils.findRequiredView(source, R.id.me_set_changePhoneSet_btSendCode, "method 'getOldCode'");
        btSendCodeView = view;
        // The debouncing listener drops further clicks until it re-enables itself on the main
        // thread, so a quick double tap calls getOldCode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getOldCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_set_changePhoneSet_btNewSendCode, "method 'getCurrentCode'");
        btNewSendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCurrentCode();
            }
        });
        // ok is reached through a view that has no field in the activity; only this class holds
        // it.
        view = Utils.findRequiredView(source, R.id.me_set_changePhoneSet_btnToolBarOk, "method 'ok'");
        btnToolBarOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ok();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneActivity target = this.target;
        // target is cleared before anything else, so a repeat call fails here before touching the
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.oldCode = null;
        target.currentCode = null;
        target.currentPhone = null;
        target.oldPhone = null;
        target.btOldCodeSend = null;
        target.btNewCodeSend = null;

        // Removing the listeners ends the hold each anonymous listener has on the activity through
        // target, so the views no longer keep it reachable.
        btSendCodeView.setOnClickListener(null);
        btSendCodeView = null;
        btNewSendCodeView.setOnClickListener(null);
        btNewSendCodeView = null;
        btnToolBarOkView.setOnClickListener(null);
        btnToolBarOkView = null;
    }
}
