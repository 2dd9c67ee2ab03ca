/*
 * Connects AddDeviceDetailActivity's views and click handlers to its layout. The constructor looks
 * up each view by id, assigns it to the activity's field, and attaches debounced click listeners
 * that call sendCode and addOk. unbind reverses this by clearing the fields and listeners.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kb260.bjtzzbtwo.R;

public class AddDeviceDetailActivity_ViewBinding implements Unbinder {
  private AddDeviceDetailActivity target;

  private View viewCodeSend;

  private View viewAddOk;

  @UiThread
  public AddDeviceDetailActivity_ViewBinding(AddDeviceDetailActivity target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceDetailActivity_ViewBinding(final AddDeviceDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the expected type, naming the
    // field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.device_addDevice_tb, "field 'toolbar'", Toolbar.class);
    target.etCarNumber = Utils.findRequiredViewAsType(source, R.id.device_addDevice_carNumber, "field 'etCarNumber'", EditText.class);
    target.etCarName = Utils.findRequiredViewAsType(source, R.id.device_addDevice_carName, "field 'etCarName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.device_addDevice_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.device_addDevice_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.device_addDevice_codeSend, "field 'btCodeSend' and method 'sendCode'");
    target.btCodeSend = Utils.castView(view, R.id.device_addDevice_codeSend, "field 'btCodeSend'", Button.class);
    // Clickable views are kept so unbind can remove their listeners.
    viewCodeSend = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.device_addDevice_tbRight, "method 'addOk'");
    viewAddOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceDetailActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etCarNumber = null;
    target.etCarName = null;
    target.etPhone = null;
    target.etCode = null;
    target.btCodeSend = null;

    viewCodeSend.setOnClickListener(null);
    viewCodeSend = null;
    viewAddOk.setOnClickListener(null);
    viewAddOk = null;
  }
}
