/*
 * Binds MessageTypeActivity's toolbar, toolbar title, ListView and pull-to-refresh frame into the
 * activity's fields, and sets them back to null on unbind. The one-argument constructor looks up
 * views from the window's decor view. Every lookup is required and throws if the id is absent or
 * the view is of a different type.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kb260.bjtzzbtwo.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MessageTypeActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; used to reject a repeat call.
     */
    private MessageTypeActivity target;

    @UiThread
    public MessageTypeActivity_ViewBinding(MessageTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageTypeActivity_ViewBinding(MessageTypeActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.message_type_lv, "field 'listView'", ListView.class);
        // The view with id message_type_pcf has to be a PtrFrameLayout, or the lookup throws.
        target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.message_type_pcf, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageTypeActivity target = this.target;
        // Clearing target first means only the first unbind call succeeds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.listView = null;
        target.ptrFrameLayout = null;
    }
}
