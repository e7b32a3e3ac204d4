/*
 * Adds the views that only in-service rows have on top of the shared BaseHolder bindings. The
 * super constructor binds the shared fields before these lookups run. Unbind clears these fields
 * first and then hands off to the parent, which clears the shared ones.
 */
package com.veltazo.app.fm.ui.fragment.main.home.MyNeed;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class UnSettledNeedFragment$ServiceHolder_ViewBinding extends UnSettledNeedFragment$BaseHolder_ViewBinding {
  /**
   * Kept apart from the parent's private target, so this class can null its own reference and
   * detect a repeated unbind by itself.
   */
  private UnSettledNeedFragment.ServiceHolder target;

  @UiThread
  public UnSettledNeedFragment$ServiceHolder_ViewBinding(UnSettledNeedFragment.ServiceHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.btnThirdEnd = Utils.findRequiredViewAsType(source, R.id.btnThirdEnd, "field 'btnThirdEnd'", Button.class);
    target.btnSecondEnd = Utils.findRequiredViewAsType(source, R.id.btnSecondEnd, "field 'btnSecondEnd'", Button.class);
    target.tvPastDueTimeHint = Utils.findRequiredViewAsType(source, R.id.tvPastDueTimeHint, "field 'tvPastDueTimeHint'", TextView.class);
    // Looked up as plain View without a cast, since the holder only changes the visibility or
    // click listener of these containers.
    target.rlPastDueTimeHint = Utils.findRequiredView(source, R.id.rlPastDueTimeHint, "field 'rlPastDueTimeHint'");
    target.rlToCash = Utils.findRequiredView(source, R.id.rlToCash, "field 'rlToCash'");
    target.tvCashMoney = Utils.findRequiredViewAsType(source, R.id.tvCashMoney, "field 'tvCashMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    UnSettledNeedFragment.ServiceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnThirdEnd = null;
    target.btnSecondEnd = null;
    target.tvPastDueTimeHint = null;
    target.rlPastDueTimeHint = null;
    target.rlToCash = null;
    target.tvCashMoney = null;

    // Must run last: the parent then nulls its own target and the shared fields, and throws if it
    // was already unbound.
    super.unbind();
  }
}
