/*
 * Binds the view fields of a FindSkillActivity.SkillHolder to views found under a row's root view,
 * and later clears them. The constructor looks up each view by id and assigns it to the holder.
 * unbind sets each of those fields back to null. The binding holds the holder reference only
 * between those two calls, so unbind succeeds once per binding.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class FindSkillActivity$SkillHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The constructor sets it and unbind clears it; unbind uses the null state
   * to detect a second call.
   */
  private FindSkillActivity.SkillHolder target;

  @UiThread
  public FindSkillActivity$SkillHolder_ViewBinding(FindSkillActivity.SkillHolder target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of the wrong class, makes the Utils call
    // fail here instead of leaving a null field. The quoted text names the field in that failure.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.tvPostTime, "field 'tvPostTime'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.ivMoreChoose = Utils.findRequiredViewAsType(source, R.id.ivMoreChoose, "field 'ivMoreChoose'", ImageView.class);
    // llSexBg and rlPictureRoot are typed as plain View in the holder, so their lookups skip the
    // class check and only need the id to exist.
    target.llSexBg = Utils.findRequiredView(source, R.id.llSexBg, "field 'llSexBg'");
    target.ivSexIcon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'ivSexIcon'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tvTaskType, "field 'tvTaskType'", TextView.class);
    target.tvSkillDesc = Utils.findRequiredViewAsType(source, R.id.tvSkillDesc, "field 'tvSkillDesc'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.tvMorePicHint = Utils.findRequiredViewAsType(source, R.id.tvMorePicHint, "field 'tvMorePicHint'", TextView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tvReadCount, "field 'tvReadCount'", TextView.class);
    target.tvzanCount = Utils.findRequiredViewAsType(source, R.id.tvzanCount, "field 'tvzanCount'", TextView.class);
    target.tv_commentNum = Utils.findRequiredViewAsType(source, R.id.tv_commentNum, "field 'tv_commentNum'", TextView.class);
    target.btnAcceptSkill = Utils.findRequiredViewAsType(source, R.id.btnAcceptSkill, "field 'btnAcceptSkill'", Button.class);
    target.rlPictureRoot = Utils.findRequiredView(source, R.id.rlPictureRoot, "field 'rlPictureRoot'");
    target.tvFirstMoneyType = Utils.findRequiredViewAsType(source, R.id.tvFirstMoneyType, "field 'tvFirstMoneyType'", TextView.class);
    target.tvSecondMoneyType = Utils.findRequiredViewAsType(source, R.id.tvSecondMoneyType, "field 'tvSecondMoneyType'", TextView.class);
    target.tvThirdMoneyType = Utils.findRequiredViewAsType(source, R.id.tvThirdMoneyType, "field 'tvThirdMoneyType'", TextView.class);
    target.tvStarNumber = Utils.findRequiredViewAsType(source, R.id.tvStarNumber, "field 'tvStarNumber'", TextView.class);
    target.serviceStar = Utils.findRequiredViewAsType(source, R.id.serviceStar, "field 'serviceStar'", MaterialRatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindSkillActivity.SkillHolder target = this.target;
    // A second unbind on the same binding throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind call hits the
    // check above.
    this.target = null;

    // Nulling the bound fields releases the holder's references to the row's views. The list
    // matches the constructor's assignments one for one, so a field added there must also be
    // cleared here.
    target.civHead = null;
    target.tvName = null;
    target.tvPostTime = null;
    target.tvDistance = null;
    target.ivMoreChoose = null;
    target.llSexBg = null;
    target.ivSexIcon = null;
    target.tvAge = null;
    target.tvTaskType = null;
    target.tvSkillDesc = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.tvMorePicHint = null;
    target.tvReadCount = null;
    target.tvzanCount = null;
    target.tv_commentNum = null;
    target.btnAcceptSkill = null;
    target.rlPictureRoot = null;
    target.tvFirstMoneyType = null;
    target.tvSecondMoneyType = null;
    target.tvThirdMoneyType = null;
    target.tvStarNumber = null;
    target.serviceStar = null;
  }
}
