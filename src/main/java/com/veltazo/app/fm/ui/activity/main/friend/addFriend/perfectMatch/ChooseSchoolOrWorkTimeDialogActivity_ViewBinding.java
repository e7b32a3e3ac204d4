/*
 * Binds three text views (title, start time, end time) and two answer views of
 * ChooseSchoolOrWorkTimeDialogActivity from a source view, and clears them again on unbind. The
 * text views are cast to TextView, while btnNo and btnYes are kept as plain View references.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChooseSchoolOrWorkTimeDialogActivity_ViewBinding implements Unbinder {
  private ChooseSchoolOrWorkTimeDialogActivity target;

  @UiThread
  public ChooseSchoolOrWorkTimeDialogActivity_ViewBinding(
      ChooseSchoolOrWorkTimeDialogActivity target) {
    // Uses the window's decor view as the search root when the caller gives no source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSchoolOrWorkTimeDialogActivity_ViewBinding(
      ChooseSchoolOrWorkTimeDialogActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.btnNo = Utils.findRequiredView(source, R.id.btnNo, "field 'btnNo'");
    target.btnYes = Utils.findRequiredView(source, R.id.btnYes, "field 'btnYes'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSchoolOrWorkTimeDialogActivity target = this.target;
    // A null target means unbind already ran, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The stored reference is cleared first, then each field is nulled, so the activity sees null
    // views from then on.
    target.tvTitle = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.btnNo = null;
    target.btnYes = null;
  }
}
