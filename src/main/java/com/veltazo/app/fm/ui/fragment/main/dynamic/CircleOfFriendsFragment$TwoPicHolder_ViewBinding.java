/*
 * Binds the two picture views of a CircleOfFriendsFragment.TwoPicHolder after the parent binds the
 * shared row views. On unbind it clears both before handing over to the parent's unbind.
 */
package com.veltazo.app.fm.ui.fragment.main.dynamic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class CircleOfFriendsFragment$TwoPicHolder_ViewBinding extends CircleOfFriendsFragment$DynamicHolder_ViewBinding {
  private CircleOfFriendsFragment.TwoPicHolder target;

  @UiThread
  public CircleOfFriendsFragment$TwoPicHolder_ViewBinding(CircleOfFriendsFragment.TwoPicHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Both ids must exist in the row layout, or construction stops with an IllegalStateException
    // naming the field.
    target.ivCountTwoFirst = Utils.findRequiredViewAsType(source, R.id.ivCountTwoFirst, "field 'ivCountTwoFirst'", ImageView.class);
    target.ivCountTwoSecond = Utils.findRequiredViewAsType(source, R.id.ivCountTwoSecond, "field 'ivCountTwoSecond'", ImageView.class);
  }

  @Override
  public void unbind() {
    CircleOfFriendsFragment.TwoPicHolder target = this.target;
    // A second unbind fails here, before any field or the parent is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountTwoFirst = null;
    target.ivCountTwoSecond = null;

    super.unbind();
  }
}
