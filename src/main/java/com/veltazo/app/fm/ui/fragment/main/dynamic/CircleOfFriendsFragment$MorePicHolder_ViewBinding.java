/*
 * Binds the five picture slots and the more-pictures hint of a
 * CircleOfFriendsFragment.MorePicHolder on top of the shared row views bound by the parent
 * binding, and clears them in reverse order on unbind.
 */
package com.veltazo.app.fm.ui.fragment.main.dynamic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class CircleOfFriendsFragment$MorePicHolder_ViewBinding extends CircleOfFriendsFragment$DynamicHolder_ViewBinding {
  /**
   * Typed as the subtype so the extra fields can be set; the parent holds its own reference to the
   * same holder.
   */
  private CircleOfFriendsFragment.MorePicHolder target;

  @UiThread
  public CircleOfFriendsFragment$MorePicHolder_ViewBinding(CircleOfFriendsFragment.MorePicHolder target,
      View source) {
    // Shared views are bound first, so a missing shared view fails before any picture slot is
    // looked up.
    super(target, source);

    this.target = target;

    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.tvMorePicHint = Utils.findRequiredViewAsType(source, R.id.tvMorePicHint, "field 'tvMorePicHint'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleOfFriendsFragment.MorePicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.tvMorePicHint = null;

    // Called last, after this class's fields are nulled; the parent then clears the shared fields
    // and its own reference.
    super.unbind();
  }
}
