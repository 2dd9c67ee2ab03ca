/*
 * Connects ReportLossActivity to its layout. The constructor looks up the four views the activity
 * uses and stores them in its fields, then attaches debouncing click listeners that call pickTime,
 * pickAddress and reportLoss. Each clicked view is kept in a field so that unbind can detach its
 * listener. unbind then clears every reference, so neither the activity nor its views stay held by
 * this object.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kb260.bjtzzbtwo.R;

public class ReportLossActivity_ViewBinding implements Unbinder {
  private ReportLossActivity target;

  private View view2131689749;

  private View view2131689751;

  private View view2131689747;

  @UiThread
  public ReportLossActivity_ViewBinding(ReportLossActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportLossActivity_ViewBinding(final ReportLossActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is absent or the view has another
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.device_registerLoss_tb, "field 'toolbar'", Toolbar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.device_registerLoss_tvTime, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.device_registerLoss_tvAddress, "field 'tvAddress'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.device_registerLoss_etCondition, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.device_registerLoss_beiDaoDate, "method 'pickTime'");
    view2131689749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.device_registerLoss_beiDaoAddress, "method 'pickAddress'");
    view2131689751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.device_registerLoss_tbRight, "method 'reportLoss'");
    view2131689747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportLoss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportLossActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.etContent = null;

    // Listeners are removed before the view references are dropped, because each listener holds
    // the target activity.
    view2131689749.setOnClickListener(null);
    view2131689749 = null;
    view2131689751.setOnClickListener(null);
    view2131689751 = null;
    view2131689747.setOnClickListener(null);
    view2131689747 = null;
  }
}
