/*
 * Assigns the six row views of a PastDueHolder to its fields by looking up each ID in the given
 * row view. unbind sets those fields back to null. The constructor must run first, and unbind may
 * run only once per binding object.
 */
package com.veltazo.app.fm.ui.fragment.main.home.MyNeed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class PastDueNeedFragment$PastDueHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the fields can be set to null later; a null value here means the binding
   * has already been cleared.
   */
  private PastDueNeedFragment.PastDueHolder target;

  @UiThread
  public PastDueNeedFragment$PastDueHolder_ViewBinding(PastDueNeedFragment.PastDueHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent from the row or the view is of another
    // type, so the item layout must contain every ID used here.
    target.ivNeedHead = Utils.findRequiredViewAsType(source, R.id.ivNeedHead, "field 'ivNeedHead'", ImageView.class);
    target.tvNeedName = Utils.findRequiredViewAsType(source, R.id.tvNeedName, "field 'tvNeedName'", TextView.class);
    target.tvNeedServiceType = Utils.findRequiredViewAsType(source, R.id.tvNeedServiceType, "field 'tvNeedServiceType'", TextView.class);
    target.tvPastDueTime = Utils.findRequiredViewAsType(source, R.id.tvPastDueTime, "field 'tvPastDueTime'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
    target.tvPayBaseMoney = Utils.findRequiredViewAsType(source, R.id.tvPayBaseMoney, "field 'tvPayBaseMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastDueNeedFragment.PastDueHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNeedHead = null;
    target.tvNeedName = null;
    target.tvNeedServiceType = null;
    target.tvPastDueTime = null;
    target.tvPayMoney = null;
    target.tvPayBaseMoney = null;
  }
}
