/*
 * Binds MyDeviceActivity's toolbar, toolbar title, swipe-refresh layout and swipe-menu recycler
 * view into the activity's fields, and sets them back to null on unbind. The one-argument
 * constructor looks up views from the window's decor view. Every lookup is required and throws if
 * the id is missing or the view is of another type.
 */
package com.kb260.bjtzzbtwo.ui.me;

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

public class MyDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; a repeat call is rejected.
     */
    private MyDeviceActivity target;

    @UiThread
    public MyDeviceActivity_ViewBinding(MyDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDeviceActivity_ViewBinding(MyDeviceActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        // The view has to be a SwipeMenuRecyclerView, not a plain RecyclerView, or the type check
        // throws.
        target.rvMyDevice1 = Utils.findRequiredViewAsType(source, R.id.rv_myDevice1, "field 'rvMyDevice1'", SwipeMenuRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDeviceActivity target = this.target;
        // target is cleared before the fields, so unbind succeeds only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.mSwipeRefreshLayout = null;
        target.rvMyDevice1 = null;
    }
}
