/*
 * Wires RoleFragment's @BindView fields to the views of an inflated layout and later clears them.
 * The constructor looks up each id in source and assigns it to the matching field;
 * findRequiredViewAsType also casts the view to the field's declared type. The quoted string names
 * the field in the error raised when a view is missing or has the wrong type. unbind nulls each
 * field and the stored target, so a second call fails. ButterKnife.bind(this, view) in
 * RoleFragment.initUI is what creates this binding.
 */
package com.veltazo.app.fm.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RoleFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private RoleFragment target;

  /**
   * Must be built on the main thread, since it touches views.
   */
  @UiThread
  public RoleFragment_ViewBinding(RoleFragment target, View source) {
    this.target = target;

    // findRequiredView fails when the layout has no view with this id, naming 'rlPurseRoot' in the
    // message.
    target.rlPurseRoot = Utils.findRequiredView(source, R.id.rlPurseRoot, "field 'rlPurseRoot'");
    target.myRoleSetting = Utils.findRequiredView(source, R.id.rlSettingRoot, "field 'myRoleSetting'");
    // The cast to TextView is checked, so a layout view of another type fails here instead of at
    // first use.
    target.tv_purse_money = Utils.findRequiredViewAsType(source, R.id.tvPurseSize, "field 'tv_purse_money'", TextView.class);
    target.rlDynamicRoot = Utils.findRequiredView(source, R.id.rlDynamicRoot, "field 'rlDynamicRoot'");
    target.tvDynamicCount = Utils.findRequiredViewAsType(source, R.id.tvDynamicCount, "field 'tvDynamicCount'", TextView.class);
    target.ivDynamicPicture = Utils.findRequiredViewAsType(source, R.id.ivDynamicPicture, "field 'ivDynamicPicture'", ImageView.class);
    target.tvDynamicTxt = Utils.findRequiredViewAsType(source, R.id.tvDynamicTxt, "field 'tvDynamicTxt'", TextView.class);
    target.tvDynamicTime = Utils.findRequiredViewAsType(source, R.id.tvDynamicTime, "field 'tvDynamicTime'", TextView.class);
    target.rlLocationModeManageRoot = Utils.findRequiredView(source, R.id.rlLocationModeManageRoot, "field 'rlLocationModeManageRoot'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleBackSecondTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackSecondTxt, "field 'tvTitleBackSecondTxt'", TextView.class);
    target.btnEditRole = Utils.findRequiredView(source, R.id.btnEditRole, "field 'btnEditRole'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.iv_sex_picture = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'iv_sex_picture'", ImageView.class);
    target.ll_sex_bg = Utils.findRequiredView(source, R.id.llSexBg, "field 'll_sex_bg'");
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvaAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvaAge'", TextView.class);
    target.tv_role_type = Utils.findRequiredViewAsType(source, R.id.tv_role_type, "field 'tv_role_type'", TextView.class);
    target.ivDefaultRoleHint = Utils.findRequiredViewAsType(source, R.id.ivDefaultRoleHint, "field 'ivDefaultRoleHint'", ImageView.class);
    target.tv_fan_mi_number = Utils.findRequiredViewAsType(source, R.id.tv_fan_mi_number, "field 'tv_fan_mi_number'", TextView.class);
    // The avatar must be a CircleImageView; RoleFragment loads the head image into it and listens
    // for its clicks.
    target.civ_head_portrait = Utils.findRequiredViewAsType(source, R.id.civ_head_portrait, "field 'civ_head_portrait'", CircleImageView.class);
    target.rl_title_root = Utils.findRequiredView(source, R.id.rl_title_root, "field 'rl_title_root'");
    target.ivQRCode = Utils.findRequiredView(source, R.id.ivQRCode, "field 'ivQRCode'");
    target.rlVersionRoot = Utils.findRequiredView(source, R.id.rlVersionRoot, "field 'rlVersionRoot'");
    target.ivNewVersion = Utils.findRequiredView(source, R.id.ivNewVersion, "field 'ivNewVersion'");
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tvVersionCode, "field 'tvVersionCode'", TextView.class);
    target.rlDistanceHintManageRoot = Utils.findRequiredView(source, R.id.rlDistanceHintManageRoot, "field 'rlDistanceHintManageRoot'");
    target.rlSOSRoot = Utils.findRequiredView(source, R.id.rlSOSRoot, "field 'rlSOSRoot'");
    // Cast to ScrollView because RoleFragment passes it to OverScrollDecoratorHelper.
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.svRoot, "field 'svRoot'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoleFragment target = this.target;
    // A second call fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind sees the null and throws.
    this.target = null;

    // Dropping each view reference keeps the fragment from holding a view hierarchy that has been
    // destroyed.
    target.rlPurseRoot = null;
    target.myRoleSetting = null;
    target.tv_purse_money = null;
    target.rlDynamicRoot = null;
    target.tvDynamicCount = null;
    target.ivDynamicPicture = null;
    target.tvDynamicTxt = null;
    target.tvDynamicTime = null;
    target.rlLocationModeManageRoot = null;
    target.tvTitleBackTxt = null;
    target.tvTitleBackSecondTxt = null;
    target.btnEditRole = null;
    target.line = null;
    target.iv_sex_picture = null;
    target.ll_sex_bg = null;
    target.tvNickName = null;
    target.tvaAge = null;
    target.tv_role_type = null;
    target.ivDefaultRoleHint = null;
    target.tv_fan_mi_number = null;
    target.civ_head_portrait = null;
    target.rl_title_root = null;
    target.ivQRCode = null;
    target.rlVersionRoot = null;
    target.ivNewVersion = null;
    target.tvVersionCode = null;
    target.rlDistanceHintManageRoot = null;
    target.rlSOSRoot = null;
    target.svRoot = null;
  }
}
