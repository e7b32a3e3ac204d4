/*
 * Binds the views of a GroupDataActivity layout to that activity's fields, and later clears them.
 * The constructor looks up each view by resource id inside a source view, which defaults to the
 * window's decor view, and writes it straight into a field of the target. Those fields must
 * therefore be reachable from this package, and every id must exist in the inflated layout. unbind
 * reverses the work by dropping the target reference and nulling every field it assigned. It
 * succeeds once per binding, and any later call fails.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

/**
 * Implements Unbinder so the caller can keep this object and call unbind when the activity's views
 * should be released.
 */
public class GroupDataActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks this binding as already
   * released.
   */
  private GroupDataActivity target;

  @UiThread
  public GroupDataActivity_ViewBinding(GroupDataActivity target) {
    // Uses the activity's decor view as the lookup root, so this must run after setContentView.
    // Before that, the content ids are not found and the required-view checks throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDataActivity_ViewBinding(GroupDataActivity target, View source) {
    // The target is stored first so unbind can reach it. A missing id aborts the constructor with
    // an exception that carries the quoted field description.
    this.target = target;

    // findRequiredView returns an untyped View for fields declared as View. The AsType variant
    // used below also checks the class, and throws if, for example, the id points at an ImageView
    // where a TextView is expected.
    target.rl_title_back = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rl_title_back'");
    // The field name and the id differ here: btn_setting is looked up under ivTitleEndIcon, so a
    // layout change must keep that id, not one named btn_setting.
    target.btn_setting = Utils.findRequiredView(source, R.id.ivTitleEndIcon, "field 'btn_setting'");
    target.rl_group_name = Utils.findRequiredView(source, R.id.rl_group_name, "field 'rl_group_name'");
    target.rl_group_head = Utils.findRequiredView(source, R.id.rl_group_head, "field 'rl_group_head'");
    target.rl_group_desc = Utils.findRequiredView(source, R.id.rl_group_desc, "field 'rl_group_desc'");
    target.rl_group_label = Utils.findRequiredView(source, R.id.rl_group_label, "field 'rl_group_label'");
    target.ll_watch_more_group_member = Utils.findRequiredView(source, R.id.ll_watch_more_group_member, "field 'll_watch_more_group_member'");
    // The quoted string only feeds the exception message, so it names the field rather than the
    // id.
    target.tv_really_members_number = Utils.findRequiredViewAsType(source, R.id.tv_really_members_number, "field 'tv_really_members_number'", TextView.class);
    // Typed as RecyclerView, so the layout element with this id must be a RecyclerView or a
    // subclass for the class check to pass.
    target.rcv_member_head = Utils.findRequiredViewAsType(source, R.id.rcv_member_head, "field 'rcv_member_head'", RecyclerView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.tv_group_label_one = Utils.findRequiredViewAsType(source, R.id.tv_group_label_one, "field 'tv_group_label_one'", TextView.class);
    target.tv_group_label_two = Utils.findRequiredViewAsType(source, R.id.tv_group_label_two, "field 'tv_group_label_two'", TextView.class);
    target.tv_group_label_three = Utils.findRequiredViewAsType(source, R.id.tv_group_label_three, "field 'tv_group_label_three'", TextView.class);
    target.tv_group_desc = Utils.findRequiredViewAsType(source, R.id.tv_group_desc, "field 'tv_group_desc'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_location_number = Utils.findRequiredViewAsType(source, R.id.tv_location_number, "field 'tv_location_number'", TextView.class);
    target.tv_boy_number = Utils.findRequiredViewAsType(source, R.id.tv_boy_number, "field 'tv_boy_number'", TextView.class);
    target.tv_girl_number = Utils.findRequiredViewAsType(source, R.id.tv_girl_number, "field 'tv_girl_number'", TextView.class);
    target.tv_member_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_member_nick_name, "field 'tv_member_nick_name'", TextView.class);
    target.rl_watch_chatting_records = Utils.findRequiredView(source, R.id.rl_watch_chatting_records, "field 'rl_watch_chatting_records'");
    target.rl_member_nick_name = Utils.findRequiredView(source, R.id.rl_member_nick_name, "field 'rl_member_nick_name'");
    target.rl_show_member_nick_name = Utils.findRequiredView(source, R.id.rl_show_member_nick_name, "field 'rl_show_member_nick_name'");
    target.rl_message_reminding = Utils.findRequiredView(source, R.id.rl_message_reminding, "field 'rl_message_reminding'");
    target.rl_chatting_to_top = Utils.findRequiredView(source, R.id.rl_chatting_to_top, "field 'rl_chatting_to_top'");
    target.rl_current_chatting_bg_setting = Utils.findRequiredView(source, R.id.rl_current_chatting_bg_setting, "field 'rl_current_chatting_bg_setting'");
    target.rl_report = Utils.findRequiredView(source, R.id.rl_report, "field 'rl_report'");
    target.iv_show_member_nick_name = Utils.findRequiredViewAsType(source, R.id.iv_show_member_nick_name, "field 'iv_show_member_nick_name'", ImageView.class);
    target.iv_message_reminding = Utils.findRequiredViewAsType(source, R.id.iv_message_reminding, "field 'iv_message_reminding'", ImageView.class);
    target.iv_chatting_to_top = Utils.findRequiredViewAsType(source, R.id.iv_chatting_to_top, "field 'iv_chatting_to_top'", ImageView.class);
    // civ_group_head is checked only as ImageView, so any ImageView subclass in the layout
    // satisfies it.
    target.civ_group_head = Utils.findRequiredViewAsType(source, R.id.civ_group_head, "field 'civ_group_head'", ImageView.class);
    // Bound as Button; replacing it in the layout with a view of an unrelated type would make this
    // lookup throw.
    target.btn_quit_group = Utils.findRequiredViewAsType(source, R.id.btn_quit_group, "field 'btn_quit_group'", Button.class);
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.llLocationRoot = Utils.findRequiredView(source, R.id.llLocationRoot, "field 'llLocationRoot'");
    target.ivDimLocation = Utils.findRequiredViewAsType(source, R.id.ivDimLocation, "field 'ivDimLocation'", ImageView.class);
    target.rlApplyList = Utils.findRequiredView(source, R.id.rlApplyList, "field 'rlApplyList'");
    target.tvApplyCount = Utils.findRequiredViewAsType(source, R.id.tvApplyCount, "field 'tvApplyCount'", TextView.class);
    target.rlApplyCount = Utils.findRequiredView(source, R.id.rlApplyCount, "field 'rlApplyCount'");
    target.rlPreciseLocation = Utils.findRequiredView(source, R.id.rlPreciseLocation, "field 'rlPreciseLocation'");
    target.ivPreciseLocation = Utils.findRequiredViewAsType(source, R.id.ivPreciseLocation, "field 'ivPreciseLocation'", ImageView.class);
    target.rlDimLocation = Utils.findRequiredView(source, R.id.rlDimLocation, "field 'rlDimLocation'");
    target.rlCloseLocation = Utils.findRequiredView(source, R.id.rlCloseLocation, "field 'rlCloseLocation'");
    target.ivCloseLocationIcon = Utils.findRequiredViewAsType(source, R.id.ivCloseLocationIcon, "field 'ivCloseLocationIcon'", ImageView.class);
    target.llAboutUserSetting = Utils.findRequiredView(source, R.id.llAboutUserSetting, "field 'llAboutUserSetting'");
    target.rlGroupOrganization = Utils.findRequiredView(source, R.id.rlGroupOrganization, "field 'rlGroupOrganization'");
    // rlGroupOrganization2 has its own id, separate from rlGroupOrganization, and both must exist
    // in the layout.
    target.rlGroupOrganization2 = Utils.findRequiredView(source, R.id.rlGroupOrganization2, "field 'rlGroupOrganization2'");
    target.tvOrganizationName = Utils.findRequiredViewAsType(source, R.id.tvOrganizationName, "field 'tvOrganizationName'", TextView.class);
    target.rlClean = Utils.findRequiredView(source, R.id.rlClean, "field 'rlClean'");
    target.rcv_group_show = Utils.findRequiredViewAsType(source, R.id.rcv_group_show, "field 'rcv_group_show'", RecyclerView.class);
    // Last lookup. Any field added to the target's bindings needs a matching line here and a
    // matching null assignment in unbind.
    target.rlGroupCode = Utils.findRequiredView(source, R.id.rlGroupCode, "field 'rlGroupCode'");
  }

  /**
   * Releases the view references held by the target; after this, its bound fields read as null
   * until a new binding is made.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupDataActivity target = this.target;
    // Guards against unbinding twice: the first call nulls this.target, so any later call lands
    // here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field writes, so this binding no longer references the activity once the
    // method returns.
    this.target = null;

    // Each field set in the constructor is nulled here in the same order, so activity code that
    // runs after unbind must expect null views.
    target.rl_title_back = null;
    target.btn_setting = null;
    target.rl_group_name = null;
    target.rl_group_head = null;
    target.rl_group_desc = null;
    target.rl_group_label = null;
    target.ll_watch_more_group_member = null;
    target.tv_really_members_number = null;
    target.rcv_member_head = null;
    target.tv_group_name = null;
    target.tv_group_label_one = null;
    target.tv_group_label_two = null;
    target.tv_group_label_three = null;
    target.tv_group_desc = null;
    target.tv_create_time = null;
    target.tv_location_number = null;
    target.tv_boy_number = null;
    target.tv_girl_number = null;
    target.tv_member_nick_name = null;
    target.rl_watch_chatting_records = null;
    target.rl_member_nick_name = null;
    target.rl_show_member_nick_name = null;
    target.rl_message_reminding = null;
    target.rl_chatting_to_top = null;
    target.rl_current_chatting_bg_setting = null;
    target.rl_report = null;
    target.iv_show_member_nick_name = null;
    target.iv_message_reminding = null;
    target.iv_chatting_to_top = null;
    target.civ_group_head = null;
    target.btn_quit_group = null;
    target.tvTitleBackTxt = null;
    target.llLocationRoot = null;
    target.ivDimLocation = null;
    target.rlApplyList = null;
    target.tvApplyCount = null;
    target.rlApplyCount = null;
    target.rlPreciseLocation = null;
    target.ivPreciseLocation = null;
    target.rlDimLocation = null;
    target.rlCloseLocation = null;
    target.ivCloseLocationIcon = null;
    target.llAboutUserSetting = null;
    target.rlGroupOrganization = null;
    target.rlGroupOrganization2 = null;
    target.tvOrganizationName = null;
    target.rlClean = null;
    target.rcv_group_show = null;
    target.rlGroupCode = null;
  }
}
