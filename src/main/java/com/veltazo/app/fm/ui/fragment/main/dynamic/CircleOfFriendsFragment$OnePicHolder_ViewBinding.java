/*
 * Adds the single-picture view of a CircleOfFriendsFragment.OnePicHolder to the parent's shared
 * row bindings, and clears it before the parent clears the rest.
 */
package com.veltazo.app.fm.ui.fragment.main.dynamic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class CircleOfFriendsFragment$OnePicHolder_ViewBinding extends CircleOfFriendsFragment$DynamicHolder_ViewBinding {
  private CircleOfFriendsFragment.OnePicHolder target;

  @UiThread
  public CircleOfFriendsFragment$OnePicHolder_ViewBinding(CircleOfFriendsFragment.OnePicHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.ivCountOne = Utils.findRequiredViewAsType(source, R.id.ivCountOne, "field 'ivCountOne'", ImageView.class);
  }

  @Override
  public void unbind() {
    CircleOfFriendsFragment.OnePicHolder target = this.target;
    // Only this class's reference is checked here; the parent's unbind repeats the same check on
    // its own reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountOne = null;

    super.unbind();
  }
}
