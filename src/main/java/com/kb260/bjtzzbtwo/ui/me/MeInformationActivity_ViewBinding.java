/*
 * Connects MeInformationActivity's eleven annotated view fields and three click methods to views
 * found under a root, and undoes all of it in unbind. The avatar and the background image serve
 * both as fields and as click targets, so each is looked up once with findRequiredView and then
 * cast. The edit button is bound only for its click. Every lookup is required: a missing id or a
 * wrong view type throws an exception whose text names the field or method. The three clicked
 * views are held in fields so unbind can remove their listeners.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kb260.bjtzzbtwo.R;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MeInformationActivity_ViewBinding implements Unbinder {
  private MeInformationActivity target;

  private View view2131689690;

  private View view2131689691;

  private View view2131689700;

  @UiThread
  public MeInformationActivity_ViewBinding(MeInformationActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeInformationActivity_ViewBinding(final MeInformationActivity target, View source) {
    this.target = target;

    View view;
    // The description names both uses, so an error message points at the field and the method
    // together.
    view = Utils.findRequiredView(source, R.id.me_information_Background, "field 'ivBackground' and method 'meBackground'");
    target.ivBackground = Utils.castView(view, R.id.me_information_Background, "field 'ivBackground'", ImageView.class);
    view2131689690 = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled,
    // so a double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meBackground();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_information_icon, "field 'ivIcon' and method 'meIcon'");
    target.ivIcon = Utils.castView(view, R.id.me_information_icon, "field 'ivIcon'", CircleImageView.class);
    view2131689691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meIcon();
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.me_information_nickname, "field 'tvNickname'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.me_information_gender, "field 'ivGender'", ImageView.class);
    target.tvIndividuality = Utils.findRequiredViewAsType(source, R.id.me_information_individuality, "field 'tvIndividuality'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.me_personalInformation_address, "field 'tvAddress'", TextView.class);
    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.me_personalInformation_interest, "field 'tvInterest'", TextView.class);
    target.rvPhotoWall = Utils.findRequiredViewAsType(source, R.id.me_personalInformation_photoWall, "field 'rvPhotoWall'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.me_personalInformation_tb, "field 'toolbar'", Toolbar.class);
    // activityF is the root frame that the pull-to-refresh check tests.
    target.activityF = Utils.findRequiredViewAsType(source, R.id.activity_me_information, "field 'activityF'", FrameLayout.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.me_information_pcf, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    // The edit button is not stored on the activity; only its view reference is kept here, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.me_information_edit, "method 'meEdit'");
    view2131689700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeInformationActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.ivIcon = null;
    target.tvNickname = null;
    target.ivGender = null;
    target.tvIndividuality = null;
    target.tvAddress = null;
    target.tvInterest = null;
    target.rvPhotoWall = null;
    target.toolbar = null;
    target.activityF = null;
    target.ptrFrameLayout = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity after unbinding.
    view2131689690.setOnClickListener(null);
    view2131689690 = null;
    view2131689691.setOnClickListener(null);
    view2131689691 = null;
    view2131689700.setOnClickListener(null);
    view2131689700 = null;
  }
}
