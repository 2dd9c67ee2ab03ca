/*
 * Binds FortifyLogActivity's toolbar, toolbar title, swipe-refresh layout and swipe-menu recycler
 * view into the activity's fields, and sets them back to null on unbind. The one-argument
 * constructor looks up views from the window's decor view. Each lookup is required and throws if
 * the id is missing or the view has a different type.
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

public class FortifyLogActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; a repeat unbind throws.
     */
    private FortifyLogActivity target;

    @UiThread
    public FortifyLogActivity_ViewBinding(FortifyLogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FortifyLogActivity_ViewBinding(FortifyLogActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.srl_fortifyLog = Utils.findRequiredViewAsType(source, R.id.srl_fortifyLog, "field 'srl_fortifyLog'", SwipeRefreshLayout.class);
        // The view has to be the swipe-menu subclass of RecyclerView, not a plain one, or the type
        // check fails.
        target.rv_fortifyLog = Utils.findRequiredViewAsType(source, R.id.rv_fortifyLog, "field 'rv_fortifyLog'", SwipeMenuRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FortifyLogActivity target = this.target;
        // target is cleared before the fields, so unbind works only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.srl_fortifyLog = null;
        target.rv_fortifyLog = null;
    }
}
