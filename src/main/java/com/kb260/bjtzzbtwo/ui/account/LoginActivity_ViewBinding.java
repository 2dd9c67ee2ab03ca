/*
 * Binds LoginActivity's seven view fields by id and wires the login_qq and login_wx buttons to
 * qqLogin and wxLogin through debouncing click listeners. It keeps those two views so unbind can
 * detach their listeners after nulling the fields.
 */
package com.kb260.bjtzzbtwo.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kb260.bjtzzbtwo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Held only so unbind can remove this view's click listener; loginWxView below serves the same
   * purpose.
   */
  private View loginQqView;

  private View loginWxView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.newLoginEtPhone = Utils.findRequiredViewAsType(source, R.id.et_newLogin_phone, "field 'newLoginEtPhone'", EditText.class);
    target.newLoginEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_newLogin_authCode, "field 'newLoginEtAuthCode'", EditText.class);
    target.newLoginBt = Utils.findRequiredViewAsType(source, R.id.btn_newLogin, "field 'newLoginBt'", Button.class);
    target.newLoginBtAuthCode = Utils.findRequiredViewAsType(source, R.id.btn_newLogin_getAuthCode, "field 'newLoginBtAuthCode'", Button.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The view is looked up once with findRequiredView, then reused both for the cast field and
    // for the listener. The quoted text names the field and the method, for the error thrown when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.login_qq, "field 'ibQQ' and method 'qqLogin'");
    target.ibQQ = Utils.castView(view, R.id.login_qq, "field 'ibQQ'", ImageButton.class);
    loginQqView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap calls qqLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx, "field 'ibWx' and method 'wxLogin'");
    target.ibWx = Utils.castView(view, R.id.login_wx, "field 'ibWx'", ImageButton.class);
    loginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call before anything else is
    // reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newLoginEtPhone = null;
    target.newLoginEtAuthCode = null;
    target.newLoginBt = null;
    target.newLoginBtAuthCode = null;
    target.toolbarTitle = null;
    target.ibQQ = null;
    target.ibWx = null;

    // Removing the listeners matters because each anonymous listener holds the final target
    // reference; without this the views would keep the activity reachable.
    loginQqView.setOnClickListener(null);
    loginQqView = null;
    loginWxView.setOnClickListener(null);
    loginWxView = null;
  }
}
