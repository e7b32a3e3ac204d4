/*
 * Binds the views of the friend settings screen into a FriendSettingActivity and clears them on
 * unbind. These cover remark, share, complaint, location and dynamics rows, a group list and an
 * unfriend row. Each lookup searches the source view, the activity window's decor view unless
 * another root is given, and writes directly to the activity's fields. A missing id or a view of
 * the wrong class throws during construction, naming the field. unbind() works once: it clears its
 * own target reference first and throws on any later call.
 */
package com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class FriendSettingActivity_ViewBinding implements Unbinder {
  private FriendSettingActivity target;

  @UiThread
  public FriendSettingActivity_ViewBinding(FriendSettingActivity target) {
    // Searching from the decor view covers the whole window, so this must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendSettingActivity_ViewBinding(FriendSettingActivity target, View source) {
    this.target = target;

    // Plain View lookups fill fields declared as View; the typed lookups below match fields
    // declared with a narrower type such as ImageView, ScrollView or RecyclerView and cast the
    // view to it.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.rl_remark = Utils.findRequiredView(source, R.id.rl_remark, "field 'rl_remark'");
    target.rl_share = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share'");
    target.rl_complain = Utils.findRequiredView(source, R.id.rl_complain, "field 'rl_complain'");
    target.llLocationRoot = Utils.findRequiredView(source, R.id.llLocationRoot, "field 'llLocationRoot'");
    target.rl_about_his_dynamics_setting = Utils.findRequiredView(source, R.id.rl_about_his_dynamics_setting, "field 'rl_about_his_dynamics_setting'");
    target.rl_about_my_dynamic_fragment = Utils.findRequiredView(source, R.id.rl_about_my_dynamic_fragment, "field 'rl_about_my_dynamic_fragment'");
    target.iv_about_my_dynamic_setting = Utils.findRequiredViewAsType(source, R.id.iv_about_my_dynamic_setting, "field 'iv_about_my_dynamic_setting'", ImageView.class);
    target.iv_about_his_dynamic_setting = Utils.findRequiredViewAsType(source, R.id.iv_about_his_dynamic_setting, "field 'iv_about_his_dynamic_setting'", ImageView.class);
    // Only the RecyclerView itself is found here; no adapter or layout manager is set by this
    // binding.
    target.rcv_group_show = Utils.findRequiredViewAsType(source, R.id.rcv_group_show, "field 'rcv_group_show'", RecyclerView.class);
    // Each of the three location rows is bound as two fields, the row container and its icon
    // ImageView.
    target.rlPreciseLocation = Utils.findRequiredView(source, R.id.rlPreciseLocation, "field 'rlPreciseLocation'");
    target.ivPreciseLocation = Utils.findRequiredViewAsType(source, R.id.ivPreciseLocation, "field 'ivPreciseLocation'", ImageView.class);
    target.rlDimLocation = Utils.findRequiredView(source, R.id.rlDimLocation, "field 'rlDimLocation'");
    target.ivDimLocation = Utils.findRequiredViewAsType(source, R.id.ivDimLocation, "field 'ivDimLocation'", ImageView.class);
    target.rlCloseLocation = Utils.findRequiredView(source, R.id.rlCloseLocation, "field 'rlCloseLocation'");
    target.ivCloseLocationIcon = Utils.findRequiredViewAsType(source, R.id.ivCloseLocationIcon, "field 'ivCloseLocationIcon'", ImageView.class);
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.svRoot, "field 'svRoot'", ScrollView.class);
    target.rlUnFriend = Utils.findRequiredView(source, R.id.rlUnFriend, "field 'rlUnFriend'");
    target.llDynamicRoot = Utils.findRequiredView(source, R.id.llDynamicRoot, "field 'llDynamicRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendSettingActivity target = this.target;
    // Throws on a second call, because the first call nulls the target reference before touching
    // any view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same twenty fields set in the constructor, releasing the view tree; afterwards any
    // read of them from the activity yields null.
    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.rl_remark = null;
    target.rl_share = null;
    target.rl_complain = null;
    target.llLocationRoot = null;
    target.rl_about_his_dynamics_setting = null;
    target.rl_about_my_dynamic_fragment = null;
    target.iv_about_my_dynamic_setting = null;
    target.iv_about_his_dynamic_setting = null;
    target.rcv_group_show = null;
    target.rlPreciseLocation = null;
    target.ivPreciseLocation = null;
    target.rlDimLocation = null;
    target.ivDimLocation = null;
    target.rlCloseLocation = null;
    target.ivCloseLocationIcon = null;
    target.svRoot = null;
    target.rlUnFriend = null;
    target.llDynamicRoot = null;
  }
}
