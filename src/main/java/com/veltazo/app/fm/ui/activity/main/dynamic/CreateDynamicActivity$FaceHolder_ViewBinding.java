/*
 * Binds the icon image and the name text of one face cell to a FaceHolder, and unbind nulls both
 * fields so the holder drops its view references.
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

public class CreateDynamicActivity$FaceHolder_ViewBinding implements Unbinder {
  private CreateDynamicActivity.FaceHolder target;

  @UiThread
  public CreateDynamicActivity$FaceHolder_ViewBinding(CreateDynamicActivity.FaceHolder target,
      View source) {
    this.target = target;

    target.ivFace = Utils.findRequiredViewAsType(source, R.id.ivFace, "field 'ivFace'", ImageView.class);
    target.tvFaceName = Utils.findRequiredViewAsType(source, R.id.tvFaceName, "field 'tvFaceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateDynamicActivity.FaceHolder target = this.target;
    // Clearing target on the first call makes a second unbind fail here instead of touching a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFace = null;
    target.tvFaceName = null;
  }
}
