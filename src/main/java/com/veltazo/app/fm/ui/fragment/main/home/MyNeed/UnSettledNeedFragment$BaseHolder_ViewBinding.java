/*
 * Connects the eight views that every need row shares to BaseHolder's fields, looking each one up
 * in the row's root view once, when the holder is created. The ServiceHolder and UnServiceHolder
 * bindings extend this class. Their constructors run this lookup before their own, and their
 * unbind methods finish by calling this one, so the shared fields are cleared last.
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

public class UnSettledNeedFragment$BaseHolder_ViewBinding implements Unbinder {
  private UnSettledNeedFragment.BaseHolder target;

  @UiThread
  public UnSettledNeedFragment$BaseHolder_ViewBinding(UnSettledNeedFragment.BaseHolder target,
      View source) {
    this.target = target;

    // Each lookup fails immediately if the layout lacks the id or holds a view of another type.
    // Every layout used for these rows must therefore contain all eight ids.
    target.ivNeedHead = Utils.findRequiredViewAsType(source, R.id.ivNeedHead, "field 'ivNeedHead'", ImageView.class);
    target.tvNeedName = Utils.findRequiredViewAsType(source, R.id.tvNeedName, "field 'tvNeedName'", TextView.class);
    target.tvNeedServiceType = Utils.findRequiredViewAsType(source, R.id.tvNeedServiceType, "field 'tvNeedServiceType'", TextView.class);
    target.tvOrderStatue = Utils.findRequiredViewAsType(source, R.id.tvOrderStatue, "field 'tvOrderStatue'", TextView.class);
    target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.tvPostTime, "field 'tvPostTime'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
    target.tvPayBaseMoney = Utils.findRequiredViewAsType(source, R.id.tvPayBaseMoney, "field 'tvPayBaseMoney'", TextView.class);
    target.btnEnd = Utils.findRequiredViewAsType(source, R.id.btnEnd, "field 'btnEnd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnSettledNeedFragment.BaseHolder target = this.target;
    // Nulling target before the fields is what makes this guard work. A repeated unbind throws
    // rather than touching a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNeedHead = null;
    target.tvNeedName = null;
    target.tvNeedServiceType = null;
    target.tvOrderStatue = null;
    target.tvPostTime = null;
    target.tvPayMoney = null;
    target.tvPayBaseMoney = null;
    target.btnEnd = null;
  }
}
