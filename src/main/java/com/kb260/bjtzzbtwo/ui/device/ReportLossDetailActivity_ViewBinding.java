/*
 * Connects ReportLossDetailActivity to its layout by looking up its seven views under the given
 * root and storing them in the activity's fields. It registers no listeners, so unbind only has to
 * set those fields back to null.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kb260.bjtzzbtwo.R;

public class ReportLossDetailActivity_ViewBinding implements Unbinder {
  private ReportLossDetailActivity target;

  @UiThread
  public ReportLossDetailActivity_ViewBinding(ReportLossDetailActivity target) {
    // Uses the window's decor view as the search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportLossDetailActivity_ViewBinding(ReportLossDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if the id is absent or the view has another
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.registerLossDetail_ivCar, "field 'ivCar'", ImageView.class);
    target.tvCarPlateNum = Utils.findRequiredViewAsType(source, R.id.registerLossDetail_plateno, "field 'tvCarPlateNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.registerLossDetail_name, "field 'tvName'", TextView.class);
    target.tvLossId = Utils.findRequiredViewAsType(source, R.id.registerLossDetail_dh, "field 'tvLossId'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.registerLossDetail_status, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportLossDetailActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.ivCar = null;
    target.tvCarPlateNum = null;
    target.tvName = null;
    target.tvLossId = null;
    target.tvState = null;
  }
}
