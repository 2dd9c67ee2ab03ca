/*
 * Binds PhotoWallActivity's five view fields and its three click handlers for ButterKnife. The
 * constructor looks each view up by id in the source view, which defaults to the window's decor
 * view. findRequiredView and the cast helpers make the constructor fail if a view is missing or
 * has the wrong type. The edit, upload and delete views are each assigned to a field and given a
 * debouncing click listener that calls edit, uploadPhoto or delete. Each of these views is also
 * kept here so unbind can detach its listener. unbind nulls every reference and may run only once.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;
import com.kb260.bjtzzbtwo.R;

public class PhotoWallActivity_ViewBinding implements Unbinder {
  private PhotoWallActivity target;

  private View view2131689738;

  private View view2131689741;

  private View view2131689740;

  @UiThread
  public PhotoWallActivity_ViewBinding(PhotoWallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoWallActivity_ViewBinding(final PhotoWallActivity target, View source) {
    this.target = target;

    View view;
    target.rvPhotoWall = Utils.findRequiredViewAsType(source, R.id.rvPhotoWall, "field 'rvPhotoWall'", DragSelectRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.me_photowall_tb, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the click handler: findRequiredView fetches the view,
    // and castView checks that it is a TextView before assigning it.
    view = Utils.findRequiredView(source, R.id.me_photowall_edit, "field 'tvEdit' and method 'edit'");
    target.tvEdit = Utils.castView(view, R.id.me_photowall_edit, "field 'tvEdit'", TextView.class);
    view2131689738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.photoWall_btUpload, "field 'btUpload' and method 'uploadPhoto'");
    target.btUpload = Utils.castView(view, R.id.photoWall_btUpload, "field 'btUpload'", Button.class);
    view2131689741 = view;
    // The debouncing listener drops clicks that come in rapid succession, so a double tap does not
    // open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.photoWall_ivDelete, "field 'ivDelete' and method 'delete'");
    target.ivDelete = Utils.castView(view, R.id.photoWall_ivDelete, "field 'ivDelete'", ImageView.class);
    view2131689740 = view;
    // Delete clicks pass through the same debouncing, so a double tap does not send two list
    // updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoWallActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPhotoWall = null;
    target.toolbar = null;
    target.tvEdit = null;
    target.btUpload = null;
    target.ivDelete = null;

    // Listeners are removed from the stored views as well as the fields being nulled, so the views
    // stop calling back into the activity.
    view2131689738.setOnClickListener(null);
    view2131689738 = null;
    view2131689741.setOnClickListener(null);
    view2131689741 = null;
    view2131689740.setOnClickListener(null);
    view2131689740 = null;
  }
}
