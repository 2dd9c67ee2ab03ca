/*
 * Wires NicknametActivity's ButterKnife fields and its OK click. The one-argument constructor
 * binds against the window's decor view; the toolbar and nickname field are found by id, and
 * clicks on the OK view reach saveNickname through a debouncing listener. unbind clears these
 * references and may run only once.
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

public class NicknametActivity_ViewBinding implements Unbinder {
  private NicknametActivity target;

  private View view2131689727;

  @UiThread
  public NicknametActivity_ViewBinding(NicknametActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NicknametActivity_ViewBinding(final NicknametActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.me_nickname_tb, "field 'toolbar'", Toolbar.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.me_nickname_etInterest, "field 'etNickname'", EditText.class);
    // The OK view is only looked up, not stored on the activity; it is kept in view2131689727 so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.me_nickname_tbOk, "method 'saveNickname'");
    view2131689727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveNickname();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NicknametActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etNickname = null;

    view2131689727.setOnClickListener(null);
    view2131689727 = null;
  }
}
