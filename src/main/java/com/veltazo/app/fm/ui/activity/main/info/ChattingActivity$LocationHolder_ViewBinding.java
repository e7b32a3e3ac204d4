/*
 * Binds the location row's two address labels and its root container onto a LocationHolder, after
 * the shared row views set by the base binding. unbind clears these three fields and then the
 * shared ones.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChattingActivity$LocationHolder_ViewBinding extends ChattingActivity$BaseHolder_ViewBinding {
  private ChattingActivity.LocationHolder target;

  @UiThread
  public ChattingActivity$LocationHolder_ViewBinding(ChattingActivity.LocationHolder target, View source) {
    super(target, source);

    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tvAddress1, "field 'tvAddress1'", TextView.class);
    // The root is kept as a plain View, so any container type works at that id.
    target.rlLocationRoot = Utils.findRequiredView(source, R.id.rlLocationRoot, "field 'rlLocationRoot'");
  }

  @Override
  public void unbind() {
    ChattingActivity.LocationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws at the guard above.
    this.target = null;

    target.tvAddress = null;
    target.tvAddress1 = null;
    target.rlLocationRoot = null;

    super.unbind();
  }
}
