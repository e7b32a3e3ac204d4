/*
 * Butter Knife binding for a SucceedHolder row. The constructor looks up eight views in the row's
 * root view by resource id and stores them in the holder's fields, and unbind() sets the same
 * fields back to null. The constructor has to run before the holder reads any of its views, and
 * unbind() can succeed only once.
 */
package com.veltazo.app.fm.ui.fragment.main.home.MyNeed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class TradedNeedFragment$SucceedHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind(), and null after that marks the binding as cleared.
   */
  private TradedNeedFragment.SucceedHolder target;

  @UiThread
  public TradedNeedFragment$SucceedHolder_ViewBinding(TradedNeedFragment.SucceedHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is not found in the source view or the view is not of the given
    // class, and the quoted text names the field in that error.
    target.ivNeedHead = Utils.findRequiredViewAsType(source, R.id.ivNeedHead, "field 'ivNeedHead'", ImageView.class);
    target.tvNeedName = Utils.findRequiredViewAsType(source, R.id.tvNeedName, "field 'tvNeedName'", TextView.class);
    target.tvNeedServiceType = Utils.findRequiredViewAsType(source, R.id.tvNeedServiceType, "field 'tvNeedServiceType'", TextView.class);
    target.tvSucceedTime = Utils.findRequiredViewAsType(source, R.id.tvSucceedTime, "field 'tvSucceedTime'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
    target.tvPayBaseMoney = Utils.findRequiredViewAsType(source, R.id.tvPayBaseMoney, "field 'tvPayBaseMoney'", TextView.class);
    target.btnEnd = Utils.findRequiredViewAsType(source, R.id.btnEnd, "field 'btnEnd'", Button.class);
    target.btnSecondEnd = Utils.findRequiredViewAsType(source, R.id.btnSecondEnd, "field 'btnSecondEnd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradedNeedFragment.SucceedHolder target = this.target;
    // A second unbind() stops here because the first call already set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNeedHead = null;
    target.tvNeedName = null;
    target.tvNeedServiceType = null;
    target.tvSucceedTime = null;
    target.tvPayMoney = null;
    target.tvPayBaseMoney = null;
    target.btnEnd = null;
    target.btnSecondEnd = null;
  }
}
