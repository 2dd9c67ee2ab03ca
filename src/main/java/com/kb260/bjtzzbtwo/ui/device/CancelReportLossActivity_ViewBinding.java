/*
 * Wires CancelReportLossActivity's annotated fields and click handlers to real views. The
 * constructor looks up three fields and two clickable views under a root view and routes clicks to
 * pickReason and updateCancelLoss through DebouncingOnClickListener. unbind undoes every step and
 * may be called once.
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

public class CancelReportLossActivity_ViewBinding implements Unbinder {
  private CancelReportLossActivity target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131689629;

  private View view2131689628;

  @UiThread
  public CancelReportLossActivity_ViewBinding(CancelReportLossActivity target) {
    // The window's decor view is used as the search root, so any view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelReportLossActivity_ViewBinding(final CancelReportLossActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type. The quoted
    // text names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.cancel_register_loss_tb, "field 'toolbar'", Toolbar.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.cancel_register_loss_reason, "field 'tvReason'", TextView.class);
    target.etElse = Utils.findRequiredViewAsType(source, R.id.cancel_register_loss_etElse, "field 'etElse'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_register_loss_pickReason, "method 'pickReason'");
    view2131689629 = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread. A
    // fast double tap on submit therefore calls updateCancelLoss once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickReason();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_register_loss_update, "method 'updateCancelLoss'");
    view2131689628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateCancelLoss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelReportLossActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvReason = null;
    target.etElse = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // classes.
    view2131689629.setOnClickListener(null);
    view2131689629 = null;
    view2131689628.setOnClickListener(null);
    view2131689628 = null;
  }
}
