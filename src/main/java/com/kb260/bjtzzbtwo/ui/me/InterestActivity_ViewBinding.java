/*
 * Connects InterestActivity's annotated fields and its click method to views found under a given
 * root, and detaches them again in unbind. The one-argument constructor uses the window's decor
 * view as that root. A missing view or a wrong view type stops binding with an exception that
 * names the field or method. The confirm button is kept in a field so unbind can remove its
 * listener.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kb260.bjtzzbtwo.R;

public class InterestActivity_ViewBinding implements Unbinder {
  private InterestActivity target;

  private View view2131689674;

  @UiThread
  public InterestActivity_ViewBinding(InterestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterestActivity_ViewBinding(final InterestActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.me_interest_tb, "field 'toolbar'", Toolbar.class);
    target.etInterest = Utils.findRequiredViewAsType(source, R.id.me_interest_etInterest, "field 'etInterest'", EditText.class);
    view = Utils.findRequiredView(source, R.id.me_interest_tbOk, "method 'saveInterest'");
    view2131689674 = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled,
    // so a double tap saves once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveInterest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etInterest = null;

    view2131689674.setOnClickListener(null);
    view2131689674 = null;
  }
}
