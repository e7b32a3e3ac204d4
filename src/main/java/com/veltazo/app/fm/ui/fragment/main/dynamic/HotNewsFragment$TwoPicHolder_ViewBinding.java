/*
 * Adds two image views, ivCountTwoFirst and ivCountTwoSecond, to the shared feed-item binding.
 * Construction binds the common fields through the superclass before these two. unbind reverses
 * that order: it clears these two fields and then calls the superclass, which also nulls its own
 * holder reference.
 */
package com.veltazo.app.fm.ui.fragment.main.dynamic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class HotNewsFragment$TwoPicHolder_ViewBinding extends HotNewsFragment$DynamicHolder_ViewBinding {
  /**
   * A narrower-typed copy of the holder, needed to reach the two extra fields.
   */
  private HotNewsFragment.TwoPicHolder target;

  @UiThread
  public HotNewsFragment$TwoPicHolder_ViewBinding(HotNewsFragment.TwoPicHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // If either id is missing, or the view at it is not an ImageView, the lookup throws
    // IllegalStateException.
    target.ivCountTwoFirst = Utils.findRequiredViewAsType(source, R.id.ivCountTwoFirst, "field 'ivCountTwoFirst'", ImageView.class);
    target.ivCountTwoSecond = Utils.findRequiredViewAsType(source, R.id.ivCountTwoSecond, "field 'ivCountTwoSecond'", ImageView.class);
  }

  @Override
  public void unbind() {
    HotNewsFragment.TwoPicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountTwoFirst = null;
    target.ivCountTwoSecond = null;

    // Must be called last so the shared fields are released as well.
    super.unbind();
  }
}
