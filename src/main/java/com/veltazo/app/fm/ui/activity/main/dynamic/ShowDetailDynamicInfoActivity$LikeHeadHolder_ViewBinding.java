/*
 * Binds the single head image of a ShowDetailDynamicInfoActivity.LikeHeadHolder, found by ID under
 * source. unbind clears that image and the target, and a second unbind throws.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ShowDetailDynamicInfoActivity$LikeHeadHolder_ViewBinding implements Unbinder {
  private ShowDetailDynamicInfoActivity.LikeHeadHolder target;

  @UiThread
  public ShowDetailDynamicInfoActivity$LikeHeadHolder_ViewBinding(ShowDetailDynamicInfoActivity.LikeHeadHolder target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowDetailDynamicInfoActivity.LikeHeadHolder target = this.target;
    // Target is null only if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
  }
}
