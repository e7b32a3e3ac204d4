/*
 * Binds the red bag row's image and its description and status labels onto its holder, after the
 * base binding has set the shared row views, and clears them on unbind. All three lookups are
 * required, so a layout without any of these ids throws during construction.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChattingActivity$CustomForRedBagHolder_ViewBinding extends ChattingActivity$BaseHolder_ViewBinding {
  private ChattingActivity.CustomForRedBagHolder target;

  @UiThread
  public ChattingActivity$CustomForRedBagHolder_ViewBinding(ChattingActivity.CustomForRedBagHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // iv_custom must be an ImageView in the layout, or the typed lookup throws.
    target.iv_custom = Utils.findRequiredViewAsType(source, R.id.iv_custom, "field 'iv_custom'", ImageView.class);
    target.tvRedBagDesc = Utils.findRequiredViewAsType(source, R.id.tvRedBagDesc, "field 'tvRedBagDesc'", TextView.class);
    target.tvRedBagStatue = Utils.findRequiredViewAsType(source, R.id.tvRedBagStatue, "field 'tvRedBagStatue'", TextView.class);
  }

  @Override
  public void unbind() {
    ChattingActivity.CustomForRedBagHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind fail fast at the guard.
    this.target = null;

    target.iv_custom = null;
    target.tvRedBagDesc = null;
    target.tvRedBagStatue = null;

    super.unbind();
  }
}
