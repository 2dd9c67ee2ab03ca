/*
 * Binds CompleteMsgActivity's eight view fields by id, searching a root view (the window's decor
 * view by default) and casting each view to its field's type. unbind sets the same fields back to
 * null.
 */
package com.kb260.bjtzzbtwo.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kb260.bjtzzbtwo.R;

public class CompleteMsgActivity_ViewBinding implements Unbinder {
  private CompleteMsgActivity target;

  @UiThread
  public CompleteMsgActivity_ViewBinding(CompleteMsgActivity target) {
    // Searching the whole window means every id must be present in the activity's content view at
    // bind time.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteMsgActivity_ViewBinding(CompleteMsgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field description in its message, when an id
    // is missing or its view has another type.
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_register_nickname, "field 'etNickname'", EditText.class);
    target.btRegisterOk = Utils.findRequiredViewAsType(source, R.id.btn_register_ok, "field 'btRegisterOk'", Button.class);
    target.ivRegisterIcon = Utils.findRequiredViewAsType(source, R.id.iv_register_icon, "field 'ivRegisterIcon'", ImageView.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rgGender, "field 'rgGender'", RadioGroup.class);
    target.rbBoy = Utils.findRequiredViewAsType(source, R.id.register_icon_boy, "field 'rbBoy'", RadioButton.class);
    target.rbGirl = Utils.findRequiredViewAsType(source, R.id.register_icon_girl, "field 'rbGirl'", RadioButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteMsgActivity target = this.target;
    // The binding can be cleared only once: target is nulled first, so a second call throws rather
    // than touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's view references; any use of them after unbind sees
    // null.
    target.etNickname = null;
    target.btRegisterOk = null;
    target.ivRegisterIcon = null;
    target.rgGender = null;
    target.rbBoy = null;
    target.rbGirl = null;
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
