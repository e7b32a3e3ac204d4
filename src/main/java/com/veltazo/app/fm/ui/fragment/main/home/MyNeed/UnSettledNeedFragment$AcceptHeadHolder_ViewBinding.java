/*
 * Binds the circular avatar view of an invitee row to AcceptHeadHolder through ButterKnife when
 * the holder is built, and clears that field again on unbind. A binding may be unbound only once.
 */
package com.veltazo.app.fm.ui.fragment.main.home.MyNeed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UnSettledNeedFragment$AcceptHeadHolder_ViewBinding implements Unbinder {
  private UnSettledNeedFragment.AcceptHeadHolder target;

  @UiThread
  public UnSettledNeedFragment$AcceptHeadHolder_ViewBinding(
      UnSettledNeedFragment.AcceptHeadHolder target, View source) {
    this.target = target;

    // Fails at bind time if the inflated row has no view with this id, or if that view is not a
    // CircleImageView.
    target.civAcceptHead = Utils.findRequiredViewAsType(source, R.id.civAcceptHead, "field 'civAcceptHead'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnSettledNeedFragment.AcceptHeadHolder target = this.target;
    // The first unbind nulls target, so a second call lands here and throws instead of silently
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAcceptHead = null;
  }
}
