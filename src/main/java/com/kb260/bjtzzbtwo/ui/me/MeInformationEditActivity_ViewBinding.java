/*
 * Wires MeInformationEditActivity to its layout with ButterKnife. The constructor looks up the six
 * annotated view fields, then attaches a debouncing click listener to each of the five editable
 * rows, and each listener calls the matching edit method. The same constructor keeps each clicked
 * row so that unbind can clear the fields, detach the listeners and drop the activity.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kb260.bjtzzbtwo.R;

public class MeInformationEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MeInformationEditActivity target;

  /**
   * Each of these fields holds one clicked row so unbind can remove its listener later.
   */
  private View view2131689702;

  private View view2131689703;

  private View view2131689705;

  private View view2131689707;

  private View view2131689709;

  @UiThread
  public MeInformationEditActivity_ViewBinding(MeInformationEditActivity target) {
    // Uses the window's decor view as the source, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeInformationEditActivity_ViewBinding(final MeInformationEditActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is not the expected type,
    // and the description string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.me_personalInformationEdit_tvAddress, "field 'tvAddress'", TextView.class);
    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.me_information_tvInterest, "field 'tvInterest'", TextView.class);
    target.tvIndividuality = Utils.findRequiredViewAsType(source, R.id.me_information_tvIndividuality, "field 'tvIndividuality'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.me_information_edit_tvNickname, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_personalInformationEdit_photoWall, "method 'editPhotoWall'");
    view2131689702 = view;
    // A debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPhotoWall();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_personalInformationEdit_address, "method 'editAddress'");
    view2131689703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_personalInformationEdit_interest, "method 'editInterest'");
    view2131689705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editInterest();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_personalInformationEdit_individuality, "method 'editIndividuality'");
    view2131689707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editIndividuality();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_personalInformationEdit_editNickname, "method 'editNickname'");
    view2131689709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editNickname();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeInformationEditActivity target = this.target;
    // The target is null after the first unbind, so a second call throws instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.tvAddress = null;
    target.tvInterest = null;
    target.tvIndividuality = null;
    target.tvNickname = null;

    // The listeners reference the activity, so detaching them and dropping the views lets the
    // activity be released.
    view2131689702.setOnClickListener(null);
    view2131689702 = null;
    view2131689703.setOnClickListener(null);
    view2131689703 = null;
    view2131689705.setOnClickListener(null);
    view2131689705 = null;
    view2131689707.setOnClickListener(null);
    view2131689707 = null;
    view2131689709.setOnClickListener(null);
    view2131689709 = null;
  }
}
