/*
 * Binds a PositionSchoolHolder to its row by looking up the required tvConditionKey TextView in
 * the source view; unbind releases it.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class PerfectMatchingActivity$PositionSchoolHolder_ViewBinding implements Unbinder {
  private PerfectMatchingActivity.PositionSchoolHolder target;

  @UiThread
  public PerfectMatchingActivity$PositionSchoolHolder_ViewBinding(
      PerfectMatchingActivity.PositionSchoolHolder target, View source) {
    this.target = target;

    // The holder later changes this view's text and colour, so the typed lookup must find a
    // TextView and fails on any other class.
    target.tvConditionKey = Utils.findRequiredViewAsType(source, R.id.tvConditionKey, "field 'tvConditionKey'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectMatchingActivity.PositionSchoolHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConditionKey = null;
  }
}
