/*
 * Extends the shared item binding with the single image view of a one-picture holder, binding it
 * after the shared views and clearing it before them.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class PersonalDynamicActivity$OnePicHolder_ViewBinding extends PersonalDynamicActivity$DynamicHolder_ViewBinding {
  private PersonalDynamicActivity.OnePicHolder target;

  @UiThread
  public PersonalDynamicActivity$OnePicHolder_ViewBinding(PersonalDynamicActivity.OnePicHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.ivCountOne = Utils.findRequiredViewAsType(source, R.id.ivCountOne, "field 'ivCountOne'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonalDynamicActivity.OnePicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountOne = null;

    // Required by the parent's @CallSuper contract; skipping it would leave the shared item views
    // still referenced by the holder.
    super.unbind();
  }
}
