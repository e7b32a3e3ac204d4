/*
 * Binds a BaseConditionHolder to its row view. The constructor looks up the required
 * tvConditionKey TextView in the source view and stores it in the holder, and unbind clears that
 * field again.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class PerfectMatchingActivity$BaseConditionHolder_ViewBinding implements Unbinder {
  private PerfectMatchingActivity.BaseConditionHolder target;

  @UiThread
  public PerfectMatchingActivity$BaseConditionHolder_ViewBinding(
      PerfectMatchingActivity.BaseConditionHolder target, View source) {
    this.target = target;

    target.tvConditionKey = Utils.findRequiredViewAsType(source, R.id.tvConditionKey, "field 'tvConditionKey'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectMatchingActivity.BaseConditionHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConditionKey = null;
  }
}
