/*
 * Looks up four required views in a source view and stores them in MyOrderActivity's fields: the
 * toolbar, its title, the swipe-menu order list and the pull-to-refresh frame. unbind nulls them
 * again. Each lookup throws if the id is missing or the view has the wrong type, so a layout
 * without one of them fails at bind time.
 */
package com.kb260.bjtzzbtwo.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kb260.bjtzzbtwo.R;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyOrderActivity_ViewBinding implements Unbinder {
    private MyOrderActivity target;

    @UiThread
    public MyOrderActivity_ViewBinding(MyOrderActivity target) {
        // Without an explicit source, the activity's window decor view is searched, so the content
        // view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvMyOrder = Utils.findRequiredViewAsType(source, R.id.rv_myOrder, "field 'rvMyOrder'", SwipeMenuRecyclerView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.my_order_pcf, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyOrderActivity target = this.target;
        // A second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvMyOrder = null;
        target.toolbarTitle = null;
        target.ptrFrameLayout = null;
    }
}
