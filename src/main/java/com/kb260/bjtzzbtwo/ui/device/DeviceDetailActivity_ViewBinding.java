/*
 * Binds DeviceDetailActivity's toolbar, toolbar title, recycler view and bar chart from the layout
 * into the activity's fields, and sets them back to null on unbind. The one-argument constructor
 * searches the whole window's decor view. Every lookup is required, so a missing id or a view of
 * another type throws while the activity is being bound.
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

import com.github.mikephil.charting.charts.BarChart;

public class DeviceDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; a second unbind then throws.
     */
    private DeviceDetailActivity target;

    @UiThread
    public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.rvDeviceDetail = Utils.findRequiredViewAsType(source, R.id.rvDeviceDetail, "field 'rvDeviceDetail'", RecyclerView.class);
        // The view with id chart has to be a BarChart, or the lookup throws.
        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceDetailActivity target = this.target;
        // Clearing target first makes unbind a one-time call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.rvDeviceDetail = null;
        target.mChart = null;
    }
}
