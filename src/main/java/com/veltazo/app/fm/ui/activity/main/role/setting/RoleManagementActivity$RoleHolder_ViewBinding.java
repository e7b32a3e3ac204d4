/*
 * Binds the views of one role row to the fields of a RoleManagementActivity.RoleHolder and
 * releases them again. The constructor looks up each view in the row's root by its resource id,
 * and unbind clears all ten fields so the holder stops pointing at those views.
 */
package com.veltazo.app.fm.ui.activity.main.role.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RoleManagementActivity$RoleHolder_ViewBinding implements Unbinder {
  private RoleManagementActivity.RoleHolder target;

  @UiThread
  public RoleManagementActivity$RoleHolder_ViewBinding(RoleManagementActivity.RoleHolder target,
      View source) {
    this.target = target;

    // Every lookup is required. The string names the field for the error ButterKnife raises when
    // the id is absent from the layout, and the AsType variant also casts the view to the given
    // class.
    target.ll_root = Utils.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'nickName'", TextView.class);
    target.roleEffect = Utils.findRequiredViewAsType(source, R.id.tvRoleName, "field 'roleEffect'", TextView.class);
    target.tv_friends_number = Utils.findRequiredViewAsType(source, R.id.tvFriendsCount, "field 'tv_friends_number'", TextView.class);
    target.tv_attention_number = Utils.findRequiredViewAsType(source, R.id.tvAttentionCount, "field 'tv_attention_number'", TextView.class);
    target.tv_fans_number = Utils.findRequiredViewAsType(source, R.id.tvFansCount, "field 'tv_fans_number'", TextView.class);
    target.ivMoreSetting = Utils.findRequiredView(source, R.id.ivMoreSetting, "field 'ivMoreSetting'");
    target.ivDefaultRoleHint = Utils.findRequiredView(source, R.id.ivDefaultRoleHint, "field 'ivDefaultRoleHint'");
    target.tvRoleState = Utils.findRequiredViewAsType(source, R.id.tvRoleState, "field 'tvRoleState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared. A
    // second unbind call then finds null and throws instead of clearing twice.
    RoleManagementActivity.RoleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_root = null;
    target.head = null;
    target.nickName = null;
    target.roleEffect = null;
    target.tv_friends_number = null;
    target.tv_attention_number = null;
    target.tv_fans_number = null;
    target.ivMoreSetting = null;
    target.ivDefaultRoleHint = null;
    target.tvRoleState = null;
  }
}
