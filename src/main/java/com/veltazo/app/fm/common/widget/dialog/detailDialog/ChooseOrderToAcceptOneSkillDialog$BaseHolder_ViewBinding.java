/*
 * Connects a ChooseOrderToAcceptOneSkillDialog.BaseHolder to its row view. The constructor looks
 * up four required TextViews by id in the source view and assigns them to the holder's fields, and
 * unbind releases them. Each lookup passes a field description used when a required view cannot be
 * found.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChooseOrderToAcceptOneSkillDialog$BaseHolder_ViewBinding implements Unbinder {
  private ChooseOrderToAcceptOneSkillDialog.BaseHolder target;

  @UiThread
  public ChooseOrderToAcceptOneSkillDialog$BaseHolder_ViewBinding(ChooseOrderToAcceptOneSkillDialog.BaseHolder target,
      View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.tvPostTime, "field 'tvPostTime'", TextView.class);
    target.tvBaseMoney = Utils.findRequiredViewAsType(source, R.id.tvBaseMoney, "field 'tvBaseMoney'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseOrderToAcceptOneSkillDialog.BaseHolder target = this.target;
    // A second unbind call fails here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's view fields drops its references to the row views.
    target.tvType = null;
    target.tvPostTime = null;
    target.tvBaseMoney = null;
    target.tvMoney = null;
  }
}
