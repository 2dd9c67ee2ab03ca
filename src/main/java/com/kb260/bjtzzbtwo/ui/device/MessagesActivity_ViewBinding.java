/*
 * Binds MessagesActivity's toolbar, toolbar title, swipe-refresh layout and swipe-menu recycler
 * view into the activity's fields, and sets them back to null on unbind. The one-argument
 * constructor looks up views from the window's decor view. Each lookup is required, so a missing
 * id or a mismatched view type throws while the activity is being bound.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kb260.bjtzzbtwo.R;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MessagesActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; a second unbind throws.
     */
    private MessagesActivity target;

    @UiThread
    public MessagesActivity_ViewBinding(MessagesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessagesActivity_ViewBinding(MessagesActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.srlMyMessage = Utils.findRequiredViewAsType(source, R.id.srl_myMessage, "field 'srlMyMessage'", SwipeRefreshLayout.class);
        // The view has to be a SwipeMenuRecyclerView, the kind MyMessageAdapterNew's base class
        // expects.
        target.rvMyMessage = Utils.findRequiredViewAsType(source, R.id.rv_myMessage, "field 'rvMyMessage'", SwipeMenuRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessagesActivity target = this.target;
        // target is cleared before the fields are, so unbind is a one-time call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.srlMyMessage = null;
        target.rvMyMessage = null;
    }
}
