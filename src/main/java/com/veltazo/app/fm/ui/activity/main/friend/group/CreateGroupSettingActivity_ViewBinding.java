/*
 * Assigns each view field of CreateGroupSettingActivity by looking up its id under a root view,
 * and clears them all in unbind. The one-argument constructor uses the activity window's decor
 * view as that root. The two-argument constructor does the lookups. Once unbind has run, every
 * bound field is null and a second call throws.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateGroupSettingActivity_ViewBinding implements Unbinder {
  private CreateGroupSettingActivity target;

  @UiThread
  public CreateGroupSettingActivity_ViewBinding(CreateGroupSettingActivity target) {
    // Delegates with the decor view, so every id below is searched in the whole window's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupSettingActivity_ViewBinding(CreateGroupSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing, using the quoted field description in
    // its message, and casts the view to the field's type.
    target.et_group_desc = Utils.findRequiredViewAsType(source, R.id.et_group_desc, "field 'et_group_desc'", EditText.class);
    target.tv_desc_count = Utils.findRequiredViewAsType(source, R.id.tv_desc_count, "field 'tv_desc_count'", TextView.class);
    // Fields declared as plain View need no cast, so only presence is checked.
    target.rl_group_name = Utils.findRequiredView(source, R.id.rl_group_name, "field 'rl_group_name'");
    target.rl_group_place = Utils.findRequiredView(source, R.id.rl_group_place, "field 'rl_group_place'");
    target.rl_group_label = Utils.findRequiredView(source, R.id.rl_group_label, "field 'rl_group_label'");
    target.btn_confirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
    // The field name differs from the id: tv_ignore is the view whose id is tvTitleEndTxt.
    target.tv_ignore = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tv_ignore'", TextView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.tv_group_place = Utils.findRequiredViewAsType(source, R.id.tv_group_place, "field 'tv_group_place'", TextView.class);
    target.tv_first_group_label = Utils.findRequiredViewAsType(source, R.id.tv_group_label_one, "field 'tv_first_group_label'", TextView.class);
    target.tv_second_group_label_two = Utils.findRequiredViewAsType(source, R.id.tv_group_label_two, "field 'tv_second_group_label_two'", TextView.class);
    target.tv_third_group_label_three = Utils.findRequiredViewAsType(source, R.id.tv_group_label_three, "field 'tv_third_group_label_three'", TextView.class);
    target.rcv_friends_head = Utils.findRequiredViewAsType(source, R.id.rcv_friends_head, "field 'rcv_friends_head'", RecyclerView.class);
    target.rl_group_head = Utils.findRequiredView(source, R.id.rl_group_head, "field 'rl_group_head'");
    target.civ_group_head = Utils.findRequiredViewAsType(source, R.id.civ_group_head, "field 'civ_group_head'", CircleImageView.class);
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupSettingActivity target = this.target;
    // Guards against a repeat call: target is cleared first, so unbinding twice throws instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_group_desc = null;
    target.tv_desc_count = null;
    target.rl_group_name = null;
    target.rl_group_place = null;
    target.rl_group_label = null;
    target.btn_confirm = null;
    target.tv_ignore = null;
    target.tv_group_name = null;
    target.tv_group_place = null;
    target.tv_first_group_label = null;
    target.tv_second_group_label_two = null;
    target.tv_third_group_label_three = null;
    target.rcv_friends_head = null;
    target.rl_group_head = null;
    target.civ_group_head = null;
    target.tvTitleBackTxt = null;
    target.rlTitleBack = null;
  }
}
