/*
 * Binds the ivCountOne view of a CircleOfFriendsFragment.TextRedBagHolder on top of the shared row
 * views. It uses the same id as the one-picture holder binding, so both layouts must contain that
 * id.
 */
package com.veltazo.app.fm.ui.fragment.main.dynamic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class CircleOfFriendsFragment$TextRedBagHolder_ViewBinding extends CircleOfFriendsFragment$DynamicHolder_ViewBinding {
  private CircleOfFriendsFragment.TextRedBagHolder target;

  @UiThread
  public CircleOfFriendsFragment$TextRedBagHolder_ViewBinding(CircleOfFriendsFragment.TextRedBagHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.ivCountOne = Utils.findRequiredViewAsType(source, R.id.ivCountOne, "field 'ivCountOne'", ImageView.class);
  }

  @Override
  public void unbind() {
    CircleOfFriendsFragment.TextRedBagHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountOne = null;

    // Must stay after the field is cleared, because the parent then nulls the shared views and its
    // own reference.
    super.unbind();
  }
}
