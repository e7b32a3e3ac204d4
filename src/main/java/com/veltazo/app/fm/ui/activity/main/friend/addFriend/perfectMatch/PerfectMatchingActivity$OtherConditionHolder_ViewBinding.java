/*
 * Binds an OtherConditionHolder to its row. Both tvConditionKey and tvConditionKey2 are looked up
 * as TextViews in the source view, and unbind nulls them so the holder keeps no view references.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class PerfectMatchingActivity$OtherConditionHolder_ViewBinding implements Unbinder {
  private PerfectMatchingActivity.OtherConditionHolder target;

  @UiThread
  public PerfectMatchingActivity$OtherConditionHolder_ViewBinding(
      PerfectMatchingActivity.OtherConditionHolder target, View source) {
    this.target = target;

    // Both ids must exist in the row layout; if a required view is missing, the lookup throws
    // instead of leaving the field null.
    target.tvConditionKey = Utils.findRequiredViewAsType(source, R.id.tvConditionKey, "field 'tvConditionKey'", TextView.class);
    target.tvConditionKey2 = Utils.findRequiredViewAsType(source, R.id.tvConditionKey2, "field 'tvConditionKey2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectMatchingActivity.OtherConditionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConditionKey = null;
    target.tvConditionKey2 = null;
  }
}
