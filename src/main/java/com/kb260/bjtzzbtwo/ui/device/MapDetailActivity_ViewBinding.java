/*
 * Binds MapDetailActivity's toolbar and toolbar title from the layout into the activity's fields,
 * and sets them back to null on unbind. The one-argument constructor searches the window's decor
 * view, and both lookups throw if the view is missing or of the wrong type.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kb260.bjtzzbtwo.R;

public class MapDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run.
     */
    private MapDetailActivity target;

    @UiThread
    public MapDetailActivity_ViewBinding(MapDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MapDetailActivity_ViewBinding(MapDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MapDetailActivity target = this.target;
        // A second unbind throws here, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
    }
}
