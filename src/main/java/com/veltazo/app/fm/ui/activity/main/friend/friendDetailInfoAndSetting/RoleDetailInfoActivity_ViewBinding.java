/*
 * Looks up the views of RoleDetailInfoActivity inside a source view and stores each in its field,
 * then sets them back to null in unbind. The one-argument constructor takes the activity window's
 * decor view as the source. Every lookup is required, so a missing id makes construction throw
 * with the field's name in the message, and a second unbind throws IllegalStateException because
 * the target is cleared first. Several fields keep names unlike their ids, so renaming either side
 * means changing this mapping too.
 */
package com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.widget.viewPager.NoScrollViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class RoleDetailInfoActivity_ViewBinding implements Unbinder {
  private RoleDetailInfoActivity target;

  @UiThread
  public RoleDetailInfoActivity_ViewBinding(RoleDetailInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoleDetailInfoActivity_ViewBinding(RoleDetailInfoActivity target, View source) {
    this.target = target;

    // rl_title_back takes the id rlTitleBack, and below iv_sex_icon, tv_nick_name and
    // tv_nick_fan_mi_number take ivSexIcon, tvNickName and tvFindMeNumber; the field names and the
    // ids are matched only here.
    target.rl_title_back = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rl_title_back'");
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    // The typed lookup checks the view's class, so the layout must use CircleImageView for
    // main_head and NoScrollViewPager for vpInfo, or the cast fails.
    target.main_head = Utils.findRequiredViewAsType(source, R.id.main_head, "field 'main_head'", CircleImageView.class);
    target.iv_sex_icon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'iv_sex_icon'", ImageView.class);
    target.llSexBg = Utils.findRequiredView(source, R.id.llSexBg, "field 'llSexBg'");
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tv_nick_name'", TextView.class);
    target.tv_nick_fan_mi_number = Utils.findRequiredViewAsType(source, R.id.tvFindMeNumber, "field 'tv_nick_fan_mi_number'", TextView.class);
    target.vpInfo = Utils.findRequiredViewAsType(source, R.id.vpInfo, "field 'vpInfo'", NoScrollViewPager.class);
    target.rlRoleInfo = Utils.findRequiredView(source, R.id.rlRoleInfo, "field 'rlRoleInfo'");
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tvHint2, "field 'tvHint2'", TextView.class);
    target.vLineHint2 = Utils.findRequiredView(source, R.id.vLineHint2, "field 'vLineHint2'");
    target.rlZongHe = Utils.findRequiredView(source, R.id.rlZongHe, "field 'rlZongHe'");
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tvHint1, "field 'tvHint1'", TextView.class);
    target.vLineHint1 = Utils.findRequiredView(source, R.id.vLineHint1, "field 'vLineHint1'");
    target.iv_more_setting = Utils.findRequiredView(source, R.id.iv_more_setting, "field 'iv_more_setting'");
    target.rl_to_chatting = Utils.findRequiredView(source, R.id.rl_to_chatting, "field 'rl_to_chatting'");
    target.ivDoHint = Utils.findRequiredViewAsType(source, R.id.ivDoHint, "field 'ivDoHint'", ImageView.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoleDetailInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets back to null every field assigned in the constructor, in the same order, so none of
    // them still points at the view tree after unbinding.
    target.rl_title_back = null;
    target.tvAge = null;
    target.main_head = null;
    target.iv_sex_icon = null;
    target.llSexBg = null;
    target.tv_nick_name = null;
    target.tv_nick_fan_mi_number = null;
    target.vpInfo = null;
    target.rlRoleInfo = null;
    target.tvHint2 = null;
    target.vLineHint2 = null;
    target.rlZongHe = null;
    target.tvHint1 = null;
    target.vLineHint1 = null;
    target.iv_more_setting = null;
    target.rl_to_chatting = null;
    target.ivDoHint = null;
    target.tv_add = null;
    target.tvTitle = null;
  }
}
