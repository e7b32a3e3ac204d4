/*
 * Binds a HadSelectedConditionHolder to its chip view. The constructor fills tvHobbyValue as a
 * TextView and ivDeleteHint as a plain View from the source, and unbind drops both references.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class PerfectMatchingActivity$HadSelectedConditionHolder_ViewBinding implements Unbinder {
  private PerfectMatchingActivity.HadSelectedConditionHolder target;

  @UiThread
  public PerfectMatchingActivity$HadSelectedConditionHolder_ViewBinding(
      PerfectMatchingActivity.HadSelectedConditionHolder target, View source) {
    this.target = target;

    target.tvHobbyValue = Utils.findRequiredViewAsType(source, R.id.tvHobbyValue, "field 'tvHobbyValue'", TextView.class);
    // findRequiredView does no type cast, so ivDeleteHint can be any View subclass in the layout.
    target.ivDeleteHint = Utils.findRequiredView(source, R.id.ivDeleteHint, "field 'ivDeleteHint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectMatchingActivity.HadSelectedConditionHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHobbyValue = null;
    target.ivDeleteHint = null;
  }
}
