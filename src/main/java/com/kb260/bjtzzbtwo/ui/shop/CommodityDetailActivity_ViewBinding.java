/*
 * Binds and releases the toolbar of CommodityDetailActivity. A constructor looks up
 * commodity_detail_toolbar under a source view, checks that it is a Toolbar, and stores it in the
 * activity's toolbar field. unbind clears that field and the held target. A binding can be
 * released only once: a second unbind finds target already null and throws IllegalStateException.
 */
package com.kb260.bjtzzbtwo.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kb260.bjtzzbtwo.R;

public class CommodityDetailActivity_ViewBinding implements Unbinder {
    private CommodityDetailActivity target;

    @UiThread
    public CommodityDetailActivity_ViewBinding(CommodityDetailActivity target) {
        // With no source view given, the lookup searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommodityDetailActivity_ViewBinding(CommodityDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.commodity_detail_toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommodityDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
