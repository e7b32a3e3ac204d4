/*
 * Adds a single extra image view, ivCountOne, on top of the shared feed-item binding. The
 * superclass binds the common views first, and unbind clears the extra field before handing back
 * to the superclass.
 */
package com.veltazo.app.fm.ui.fragment.main.dynamic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class HotNewsFragment$OnePicHolder_ViewBinding extends HotNewsFragment$DynamicHolder_ViewBinding {
  private HotNewsFragment.OnePicHolder target;

  @UiThread
  public HotNewsFragment$OnePicHolder_ViewBinding(HotNewsFragment.OnePicHolder target,
      View source) {
    // Shared views are bound before ivCountOne, so a missing common id fails first.
    super(target, source);

    this.target = target;

    target.ivCountOne = Utils.findRequiredViewAsType(source, R.id.ivCountOne, "field 'ivCountOne'", ImageView.class);
  }

  @Override
  public void unbind() {
    HotNewsFragment.OnePicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountOne = null;

    // Completes the release of the shared fields, as the superclass's @CallSuper demands.
    super.unbind();
  }
}
