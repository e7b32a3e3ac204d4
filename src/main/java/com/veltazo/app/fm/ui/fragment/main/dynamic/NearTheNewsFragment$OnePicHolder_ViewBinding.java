/*
 * Adds one extra image view, ivCountOne, to the shared feed-item binding. The superclass binds the
 * common views first, and unbind clears ivCountOne before handing the rest back to the superclass.
 */
package com.veltazo.app.fm.ui.fragment.main.dynamic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class NearTheNewsFragment$OnePicHolder_ViewBinding extends NearTheNewsFragment$DynamicHolder_ViewBinding {
  private NearTheNewsFragment.OnePicHolder target;

  @UiThread
  public NearTheNewsFragment$OnePicHolder_ViewBinding(NearTheNewsFragment.OnePicHolder target,
      View source) {
    // Shared views are bound before ivCountOne, so a missing common id is the first failure
    // reported.
    super(target, source);

    this.target = target;

    target.ivCountOne = Utils.findRequiredViewAsType(source, R.id.ivCountOne, "field 'ivCountOne'", ImageView.class);
  }

  @Override
  public void unbind() {
    NearTheNewsFragment.OnePicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountOne = null;

    // Finishes releasing the shared fields, as the superclass's @CallSuper requires.
    super.unbind();
  }
}
