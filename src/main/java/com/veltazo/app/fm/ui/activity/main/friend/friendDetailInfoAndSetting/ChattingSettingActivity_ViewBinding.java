/*
 * Binds the views of the chatting-settings screen to fields on a ChattingSettingActivity and
 * releases them again. Construction looks up each field's view by resource id in a source view,
 * which defaults to the activity window's decor view. It writes each result straight into the
 * activity's fields, so those fields must be reachable from this package. unbind() nulls every
 * field and this binding's own reference, so it can run only once per binding.
 */
package com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting;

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

public class ChattingSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can reach the activity; it becomes null after unbind, which is how a
   * second call is detected.
   */
  private ChattingSettingActivity target;

  @UiThread
  public ChattingSettingActivity_ViewBinding(ChattingSettingActivity target) {
    // The decor view is the root of the whole window, so ids are searched across everything set by
    // setContentView; the activity's content must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChattingSettingActivity_ViewBinding(ChattingSettingActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the source tree and names the field in
    // its message, so a layout missing any of these ids fails here rather than with a later null
    // pointer.
    target.selfSetting = Utils.findRequiredView(source, R.id.rl_self_setting, "field 'selfSetting'");
    target.createMembers = Utils.findRequiredView(source, R.id.rl_create_member, "field 'createMembers'");
    target.chattingToTop = Utils.findRequiredView(source, R.id.rl_chatting_to_top, "field 'chattingToTop'");
    target.noDisturbing = Utils.findRequiredView(source, R.id.rl_no_disturbing, "field 'noDisturbing'");
    target.quarryChattingRecords = Utils.findRequiredView(source, R.id.rl_quarry_chatting_records, "field 'quarryChattingRecords'");
    target.chattingBackgroundSetting = Utils.findRequiredView(source, R.id.rl_chatting_background_setting, "field 'chattingBackgroundSetting'");
    target.msgBackup = Utils.findRequiredView(source, R.id.rl_msg_backups, "field 'msgBackup'");
    target.clearLocalMsg = Utils.findRequiredView(source, R.id.rl_clear_local_msg, "field 'clearLocalMsg'");
    target.deFriend = Utils.findRequiredView(source, R.id.rl_defriend, "field 'deFriend'");
    target.inform = Utils.findRequiredView(source, R.id.rl_inform, "field 'inform'");
    // The typed lookups also cast the view, so a view of a different class under this id fails
    // here instead of at first use.
    target.topBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'topBg'", ImageView.class);
    target.disturbingBg = Utils.findRequiredViewAsType(source, R.id.iv_disturbing_bg, "field 'disturbingBg'", ImageView.class);
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.cir_head = Utils.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.tv_role_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_role_nick_name, "field 'tv_role_nick_name'", TextView.class);
    target.tv_role_name = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tv_role_name'", TextView.class);
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.llSexBg = Utils.findRequiredView(source, R.id.llSexBg, "field 'llSexBg'");
    target.ivSexIcon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'ivSexIcon'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.svRoot, "field 'svRoot'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChattingSettingActivity target = this.target;
    // Guards against a double unbind: the target is copied into a local and the field cleared
    // before any view field is touched, so the binding is marked spent first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the view tree be released while the activity object lives
    // on; afterwards any of these fields reads as null.
    target.selfSetting = null;
    target.createMembers = null;
    target.chattingToTop = null;
    target.noDisturbing = null;
    target.quarryChattingRecords = null;
    target.chattingBackgroundSetting = null;
    target.msgBackup = null;
    target.clearLocalMsg = null;
    target.deFriend = null;
    target.inform = null;
    target.topBg = null;
    target.disturbingBg = null;
    target.rlTitleBack = null;
    target.cir_head = null;
    target.tv_role_nick_name = null;
    target.tv_role_name = null;
    target.tvTitleBackTxt = null;
    target.llSexBg = null;
    target.ivSexIcon = null;
    target.tvAge = null;
    target.svRoot = null;
  }
}
