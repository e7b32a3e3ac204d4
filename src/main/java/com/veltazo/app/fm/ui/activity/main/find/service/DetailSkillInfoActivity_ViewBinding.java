/*
 * Binds about forty views of a DetailSkillInfoActivity's layout, including header, profile, media,
 * audio, price and rating widgets, into the activity's fields in a single constructor pass, and
 * unbind sets every one of them back to null. All lookups are required, so a layout without any of
 * these ids or with a mismatched widget class makes construction fail. The binding keeps the
 * activity only until unbind, which may be called once.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class DetailSkillInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null in unbind, which is how a repeated unbind is detected.
   */
  private DetailSkillInfoActivity target;

  @UiThread
  public DetailSkillInfoActivity_ViewBinding(DetailSkillInfoActivity target) {
    // Delegates with the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailSkillInfoActivity_ViewBinding(DetailSkillInfoActivity target, View source) {
    this.target = target;

    // The untyped lookup returns a plain View, so fields filled this way are not checked against a
    // more specific widget class.
    target.ivTitleBackIcon = Utils.findRequiredView(source, R.id.ivTitleBackIcon, "field 'ivTitleBackIcon'");
    // The field name differs from the layout id, so renaming either side needs the string here
    // kept in step with the field.
    target.ivEndIcon = Utils.findRequiredView(source, R.id.ivTitleEndIcon, "field 'ivEndIcon'");
    target.civNeedHead = Utils.findRequiredViewAsType(source, R.id.civNeedHead, "field 'civNeedHead'", CircleImageView.class);
    target.tvNeedName = Utils.findRequiredViewAsType(source, R.id.tvNeedName, "field 'tvNeedName'", TextView.class);
    target.llSexBg = Utils.findRequiredView(source, R.id.llSexBg, "field 'llSexBg'");
    target.ivSexIcon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'ivSexIcon'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvAcceptTask = Utils.findRequiredView(source, R.id.tvAcceptTask, "field 'tvAcceptTask'");
    // Also bound to an id that does not match the field name, so a search by field name will not
    // find this layout element.
    target.rcvSkillComment = Utils.findRequiredViewAsType(source, R.id.rcvSkillCommentByText, "field 'rcvSkillComment'", RecyclerView.class);
    target.rlInfoRoot = Utils.findRequiredView(source, R.id.rlInfoRoot, "field 'rlInfoRoot'");
    target.rcvAllSkill = Utils.findRequiredViewAsType(source, R.id.rcvAllSkill, "field 'rcvAllSkill'", RecyclerView.class);
    target.llVideoRoot = Utils.findRequiredView(source, R.id.llVideoRoot, "field 'llVideoRoot'");
    target.ivVideoHint = Utils.findRequiredViewAsType(source, R.id.ivVideoHint, "field 'ivVideoHint'", ImageView.class);
    target.llAlbumRoot = Utils.findRequiredView(source, R.id.llAlbumRoot, "field 'llAlbumRoot'");
    // The five image views are bound one id to one field, and each must exist in the layout even
    // if the activity leaves some of them empty.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.tvMorePicHint = Utils.findRequiredViewAsType(source, R.id.tvMorePicHint, "field 'tvMorePicHint'", TextView.class);
    target.tvSkillDesc = Utils.findRequiredViewAsType(source, R.id.tvSkillDesc, "field 'tvSkillDesc'", TextView.class);
    // Fields with underscore names are bound the same way as the others, and the quoted
    // description must match the field name for error messages to point at it.
    target.rl_show_audio = Utils.findRequiredView(source, R.id.rl_show_audio, "field 'rl_show_audio'");
    target.iv_dynamic_play_audio = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_play_audio, "field 'iv_dynamic_play_audio'", ImageView.class);
    target.refresh_time = Utils.findRequiredViewAsType(source, R.id.refresh_time, "field 'refresh_time'", TextView.class);
    // The typed lookup requires this id to be a SeekBar, so swapping the widget in the layout
    // means changing this class too.
    target.sb_play_audio = Utils.findRequiredViewAsType(source, R.id.sb_play_audio, "field 'sb_play_audio'", SeekBar.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    target.tvFirstMoneyType = Utils.findRequiredViewAsType(source, R.id.tvFirstMoneyType, "field 'tvFirstMoneyType'", TextView.class);
    target.tvSecondMoneyType = Utils.findRequiredViewAsType(source, R.id.tvSecondMoneyType, "field 'tvSecondMoneyType'", TextView.class);
    target.tvThirdMoneyType = Utils.findRequiredViewAsType(source, R.id.tvThirdMoneyType, "field 'tvThirdMoneyType'", TextView.class);
    target.tvStartTotalNumber = Utils.findRequiredViewAsType(source, R.id.tvStartTotalNumber, "field 'tvStartTotalNumber'", TextView.class);
    // All three rating fields must be MaterialRatingBar instances, not the platform RatingBar, or
    // the cast check rejects them.
    target.rbSkill = Utils.findRequiredViewAsType(source, R.id.rbSkill, "field 'rbSkill'", MaterialRatingBar.class);
    target.tvSkillNumber = Utils.findRequiredViewAsType(source, R.id.tvSkillNumber, "field 'tvSkillNumber'", TextView.class);
    target.rbManner = Utils.findRequiredViewAsType(source, R.id.rbManner, "field 'rbManner'", MaterialRatingBar.class);
    target.tvMannerNumber = Utils.findRequiredViewAsType(source, R.id.tvMannerNumber, "field 'tvMannerNumber'", TextView.class);
    target.rbQuality = Utils.findRequiredViewAsType(source, R.id.rbQuality, "field 'rbQuality'", MaterialRatingBar.class);
    target.tvQualityNumber = Utils.findRequiredViewAsType(source, R.id.tvQualityNumber, "field 'tvQualityNumber'", TextView.class);
    // This is the last lookup, and a failure here or earlier leaves the fields that were already
    // set still holding their views.
    target.tvNoCommentHint = Utils.findRequiredViewAsType(source, R.id.tvNoCommentHint, "field 'tvNoCommentHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailSkillInfoActivity target = this.target;
    // The null test before anything else makes a second unbind throw before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields the constructor set, so a field added to the binding needs a
    // matching null assignment here to avoid keeping the view alive.
    target.ivTitleBackIcon = null;
    target.ivEndIcon = null;
    target.civNeedHead = null;
    target.tvNeedName = null;
    target.llSexBg = null;
    target.ivSexIcon = null;
    target.tvAge = null;
    target.tvStartTime = null;
    target.tvDistance = null;
    target.tvAcceptTask = null;
    target.rcvSkillComment = null;
    target.rlInfoRoot = null;
    target.rcvAllSkill = null;
    target.llVideoRoot = null;
    target.ivVideoHint = null;
    target.llAlbumRoot = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.tvMorePicHint = null;
    target.tvSkillDesc = null;
    target.rl_show_audio = null;
    target.iv_dynamic_play_audio = null;
    target.refresh_time = null;
    target.sb_play_audio = null;
    target.tv_total_time = null;
    target.tvFirstMoneyType = null;
    target.tvSecondMoneyType = null;
    target.tvThirdMoneyType = null;
    target.tvStartTotalNumber = null;
    target.rbSkill = null;
    target.tvSkillNumber = null;
    target.rbManner = null;
    target.tvMannerNumber = null;
    target.rbQuality = null;
    target.tvQualityNumber = null;
    target.tvNoCommentHint = null;
  }
}
