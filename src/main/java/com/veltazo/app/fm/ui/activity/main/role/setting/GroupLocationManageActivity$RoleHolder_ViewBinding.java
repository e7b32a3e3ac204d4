/*
 * Fills a RoleHolder's six row views from the inflated row layout, looking each up by resource id,
 * and unbind nulls them so the holder stops referencing the row's views. Five are checked against
 * their expected widget class, while llOtherInfo is taken as a plain View. A second unbind call
 * throws instead of clearing twice.
 */
package com.veltazo.app.fm.ui.activity.main.role.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.szysky.customize.siv.SImageView;

public class GroupLocationManageActivity$RoleHolder_ViewBinding implements Unbinder {
  private GroupLocationManageActivity.RoleHolder target;

  @UiThread
  public GroupLocationManageActivity$RoleHolder_ViewBinding(GroupLocationManageActivity.RoleHolder target, View source) {
    this.target = target;

    target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", SImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.ivSelectedHint = Utils.findRequiredViewAsType(source, R.id.ivSelectedHint, "field 'ivSelectedHint'", ImageView.class);
    // Only has to exist, since the holder does nothing with it but change its visibility.
    target.llOtherInfo = Utils.findRequiredView(source, R.id.llOtherInfo, "field 'llOtherInfo'");
    target.tvLocationHint = Utils.findRequiredViewAsType(source, R.id.tvLocationHint, "field 'tvLocationHint'", TextView.class);
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tvMemberCount, "field 'tvMemberCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupLocationManageActivity.RoleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the null check above.
    this.target = null;

    target.civHead = null;
    target.tvNickName = null;
    target.ivSelectedHint = null;
    target.llOtherInfo = null;
    target.tvLocationHint = null;
    target.tvMemberCount = null;
  }
}
