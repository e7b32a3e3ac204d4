/*
 * Binds a PerfectMatchResultHolder to a result row. The constructor looks up the avatar, nickname,
 * sex badge background, sex icon, age and self-text views in the source view and stores them in
 * the holder's fields. unbind clears all six in the same order, so the holder no longer points at
 * the row's views.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class PerfectMatchingActivity$PerfectMatchResultHolder_ViewBinding implements Unbinder {
  private PerfectMatchingActivity.PerfectMatchResultHolder target;

  @UiThread
  public PerfectMatchingActivity$PerfectMatchResultHolder_ViewBinding(
      PerfectMatchingActivity.PerfectMatchResultHolder target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    // llSexBg is fetched without a cast because the holder's field is a plain View whose
    // background alone is set.
    target.llSexBg = Utils.findRequiredView(source, R.id.llSexBg, "field 'llSexBg'");
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvSelfText = Utils.findRequiredViewAsType(source, R.id.tvSelfText, "field 'tvSelfText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectMatchingActivity.PerfectMatchResultHolder target = this.target;
    // The null check makes a repeated unbind throw rather than silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNickName = null;
    target.llSexBg = null;
    target.ivSex = null;
    target.tvAge = null;
    target.tvSelfText = null;
  }
}
