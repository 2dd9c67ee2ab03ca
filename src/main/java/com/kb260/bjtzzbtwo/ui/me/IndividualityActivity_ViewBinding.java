/*
 * Binds IndividualityActivity's toolbar and text field, wires its OK button to saveIndividuality,
 * and undoes all of it in unbind.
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

public class IndividualityActivity_ViewBinding implements Unbinder {
  private IndividualityActivity target;

  private View tbOkView;

  @UiThread
  public IndividualityActivity_ViewBinding(IndividualityActivity target) {
    // Uses the window's decor view as the root that the ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndividualityActivity_ViewBinding(final IndividualityActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.me_individuality_tb, "field 'toolbar'", Toolbar.class);
    target.etIndividuality = Utils.findRequiredViewAsType(source, R.id.me_individuality_etInterest, "field 'etIndividuality'", EditText.class);
    // Required lookups throw if the id is missing from the layout, and the description string
    // names the field or method in that error.
    view = Utils.findRequiredView(source, R.id.me_individuality_tbOk, "method 'saveIndividuality'");
    tbOkView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // quick double tap calls saveIndividuality once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveIndividuality();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndividualityActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running its cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etIndividuality = null;

    tbOkView.setOnClickListener(null);
    tbOkView = null;
  }
}
