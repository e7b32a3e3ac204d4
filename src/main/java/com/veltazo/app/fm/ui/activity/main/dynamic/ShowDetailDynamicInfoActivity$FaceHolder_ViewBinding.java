/*
 * Binds a ShowDetailDynamicInfoActivity.FaceHolder to its image and label views, looked up by ID
 * under source. unbind nulls both views again, and it throws if called a second time.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ShowDetailDynamicInfoActivity$FaceHolder_ViewBinding implements Unbinder {
  private ShowDetailDynamicInfoActivity.FaceHolder target;

  @UiThread
  public ShowDetailDynamicInfoActivity$FaceHolder_ViewBinding(ShowDetailDynamicInfoActivity.FaceHolder target, View source) {
    this.target = target;

    target.ivFace = Utils.findRequiredViewAsType(source, R.id.ivFace, "field 'ivFace'", ImageView.class);
    target.tvFaceName = Utils.findRequiredViewAsType(source, R.id.tvFaceName, "field 'tvFaceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowDetailDynamicInfoActivity.FaceHolder target = this.target;
    // Target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFace = null;
    target.tvFaceName = null;
  }
}
