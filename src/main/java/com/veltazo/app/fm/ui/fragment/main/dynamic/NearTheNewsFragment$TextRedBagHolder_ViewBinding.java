/*
 * Mirrors the one-picture binding: it binds the shared views through the superclass, then looks up
 * ivCountOne, so this holder's layout also has to carry that id. unbind clears that one field and
 * then leaves the rest to the superclass.
 */
package com.veltazo.app.fm.ui.fragment.main.dynamic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class NearTheNewsFragment$TextRedBagHolder_ViewBinding extends NearTheNewsFragment$DynamicHolder_ViewBinding {
  private NearTheNewsFragment.TextRedBagHolder target;

  @UiThread
  public NearTheNewsFragment$TextRedBagHolder_ViewBinding(NearTheNewsFragment.TextRedBagHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException if ivCountOne is absent from the layout or is not an ImageView.
    target.ivCountOne = Utils.findRequiredViewAsType(source, R.id.ivCountOne, "field 'ivCountOne'", ImageView.class);
  }

  @Override
  public void unbind() {
    NearTheNewsFragment.TextRedBagHolder target = this.target;
    // A second unbind throws here without ever reaching the superclass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountOne = null;

    // Clears the shared fields, as the superclass's @CallSuper demands.
    super.unbind();
  }
}
