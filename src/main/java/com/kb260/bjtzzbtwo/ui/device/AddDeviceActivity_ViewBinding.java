/*
 * Binds AddDeviceActivity's recycler view, toolbar and toolbar title from the layout into the
 * activity's fields, and sets them back to null on unbind. The one-argument constructor searches
 * the window's decor view; each lookup throws if the id is missing or the view has the wrong type.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kb260.bjtzzbtwo.R;

public class AddDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a repeat call is detected.
     */
    private AddDeviceActivity target;

    @UiThread
    public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddDeviceActivity_ViewBinding(AddDeviceActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.main_device_add_device_rv, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDeviceActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.toolbar = null;
        target.toolbarTitle = null;
    }
}
