/*
 * Binds a location message row. The base binding fills the shared fields, then this one binds two
 * address texts and the location container. unbind nulls the three fields before handing over to
 * the base unbind, so the subclass fields are cleared before the shared ones.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class TeamChattingActivity$LocationHolder_ViewBinding extends TeamChattingActivity$BaseHolder_ViewBinding {
  private TeamChattingActivity.LocationHolder target;

  @UiThread
  public TeamChattingActivity$LocationHolder_ViewBinding(TeamChattingActivity.LocationHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tvAddress1, "field 'tvAddress1'", TextView.class);
    // Bound as a plain View with no type cast.
    target.rlLocationRoot = Utils.findRequiredView(source, R.id.rlLocationRoot, "field 'rlLocationRoot'");
  }

  @Override
  public void unbind() {
    TeamChattingActivity.LocationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvAddress1 = null;
    target.rlLocationRoot = null;

    super.unbind();
  }
}
