/*
 * Builds on the shared feed-item binding for a holder whose layout has five image views and a hint
 * text. The superclass constructor binds the common views first, then iv1 through iv5 and
 * tvMorePicHint are looked up. unbind clears these six fields and then calls the superclass, so
 * the shared fields are cleared last.
 */
package com.veltazo.app.fm.ui.fragment.main.dynamic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class NearTheNewsFragment$MorePicHolder_ViewBinding extends NearTheNewsFragment$DynamicHolder_ViewBinding {
  /**
   * The same object the superclass holds, stored with its narrower type so the six extra fields
   * are reachable.
   */
  private NearTheNewsFragment.MorePicHolder target;

  @UiThread
  public NearTheNewsFragment$MorePicHolder_ViewBinding(NearTheNewsFragment.MorePicHolder target,
      View source) {
    // Must come first. A missing shared id stops construction before any of the extra lookups run.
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
    NearTheNewsFragment.MorePicHolder target = this.target;
    // A repeated unbind throws here, before the superclass is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.tvMorePicHint = null;

    // Demanded by the superclass's @CallSuper. It clears the shared fields and the superclass's
    // own holder reference.
    super.unbind();
  }
}
