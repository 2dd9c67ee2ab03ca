/*
 * Binds SetActivity's toolbar and title fields to views found in a source view, and sends clicks
 * on the phone row and the quit button to the activity's changePhone and quitLogin. The
 * one-argument constructor searches the activity's window decor view. unbind works once: it clears
 * the fields and both click listeners and drops the activity reference, so a second call throws.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kb260.bjtzzbtwo.R;

public class SetActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private SetActivity target;

    private View rlPhoneView;
    private View btQuitView;

    @UiThread
    public SetActivity_ViewBinding(SetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetActivity_ViewBinding(final SetActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.me_set_rlPhone, "method 'changePhone'");
        // The view is kept so unbind can detach its listener later.
        rlPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_set_btQuit, "method 'quitLogin'");
        btQuitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.quitLogin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetActivity target = this.target;
        // A second unbind throws rather than silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;

        // Listeners are detached before the references are dropped, so the views stop holding the
        // anonymous listeners, which capture the activity.
        rlPhoneView.setOnClickListener(null);
        rlPhoneView = null;
        btQuitView.setOnClickListener(null);
        btQuitView = null;
    }
}
