/*
 * Binds the five image views and the count text of a multi-picture holder, on top of the shared
 * item views that the parent binding fills first.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class PersonalDynamicActivity$MorePicHolder_ViewBinding extends PersonalDynamicActivity$DynamicHolder_ViewBinding {
  /**
   * Separate from the parent's private target because its type exposes the extra picture fields;
   * both refer to the same holder.
   */
  private PersonalDynamicActivity.MorePicHolder target;

  @UiThread
  public PersonalDynamicActivity$MorePicHolder_ViewBinding(PersonalDynamicActivity.MorePicHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    // All six of these ids are required, so the layout must contain every one of them or
    // construction throws.
    target.ivMorePicHint = Utils.findRequiredViewAsType(source, R.id.tvMorePicHint, "field 'ivMorePicHint'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalDynamicActivity.MorePicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.ivMorePicHint = null;

    // Called last so the parent clears the shared fields and its own target; a second unbind
    // throws above before it reaches this line.
    super.unbind();
  }
}
