/*
 * Looks up each view of a PersonalDynamicActivity.DynamicHolder layout by resource id and stores
 * it in the holder's fields, then nulls those fields again on unbind. The constructor does every
 * lookup at once from the given source view, so a layout that lacks any listed id, or holds it as
 * an incompatible type, fails with an exception before the holder can be used. Each subclass
 * binding shown calls this constructor first and this unbind last, so the shared fields are bound
 * before their own fields and cleared after them.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalDynamicActivity$DynamicHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; it is kept only so unbind can null them, and it is set to null
   * itself to mark the binding as cleared.
   */
  private PersonalDynamicActivity.DynamicHolder target;

  /**
   * Must run on the UI thread; source is the view searched, and each lookup finds the given id
   * under it and casts the result to the field's declared type.
   */
  @UiThread
  public PersonalDynamicActivity$DynamicHolder_ViewBinding(PersonalDynamicActivity.DynamicHolder target,
      View source) {
    this.target = target;

    target.iv_head_portrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'iv_head_portrait'", CircleImageView.class);
    target.cv_root = Utils.findRequiredViewAsType(source, R.id.cv_root, "field 'cv_root'", CardView.class);
    // The quoted text names the holder field, not the resource id, and appears only in the
    // exception message when the view is missing; here the field tv_nick_name is filled from the
    // id tvNickName.
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tv_nick_name'", TextView.class);
    target.tv_dynamic_txt = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_txt, "field 'tv_dynamic_txt'", TextView.class);
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
    target.rl_show_audio = Utils.findRequiredView(source, R.id.rl_show_audio, "field 'rl_show_audio'");
    target.iv_dynamic_play_audio = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_play_audio, "field 'iv_dynamic_play_audio'", ImageView.class);
    target.refresh_time = Utils.findRequiredViewAsType(source, R.id.refresh_time, "field 'refresh_time'", TextView.class);
    target.sb_play_audio = Utils.findRequiredViewAsType(source, R.id.sb_play_audio, "field 'sb_play_audio'", SeekBar.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    target.rlPictureRoot = Utils.findRequiredView(source, R.id.rlPictureRoot, "field 'rlPictureRoot'");
    target.ll_dynamic_location = Utils.findRequiredView(source, R.id.ll_dynamic_location, "field 'll_dynamic_location'");
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_dynamic_time = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_time, "field 'tv_dynamic_time'", TextView.class);
    target.tv_dynamic_distance = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_distance, "field 'tv_dynamic_distance'", TextView.class);
    target.ll_to_chat = Utils.findRequiredView(source, R.id.ll_to_chat, "field 'll_to_chat'");
    target.ll_to_like = Utils.findRequiredView(source, R.id.llLike, "field 'll_to_like'");
    target.iv_had_liked_icon = Utils.findRequiredViewAsType(source, R.id.ivLikedIcon, "field 'iv_had_liked_icon'", ImageView.class);
    target.tv_like_number = Utils.findRequiredViewAsType(source, R.id.tvLikeNumber, "field 'tv_like_number'", TextView.class);
    target.tv_had_comments = Utils.findRequiredViewAsType(source, R.id.tvHadComments, "field 'tv_had_comments'", TextView.class);
    target.toComment = Utils.findRequiredView(source, R.id.toComment, "field 'toComment'");
    target.iv_more_choose = Utils.findRequiredViewAsType(source, R.id.ivMoreChoose, "field 'iv_more_choose'", ImageView.class);
    target.rlVideo = Utils.findRequiredView(source, R.id.rlVideo, "field 'rlVideo'");
    target.ivVideoPreview = Utils.findRequiredViewAsType(source, R.id.ivVideoPreview, "field 'ivVideoPreview'", ImageView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tv_age'", TextView.class);
    target.iv_sex_icon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'iv_sex_icon'", ImageView.class);
    target.sex_bg = Utils.findRequiredView(source, R.id.sexBg, "field 'sex_bg'");
    target.tvLimitHint = Utils.findRequiredViewAsType(source, R.id.tvLimitHint, "field 'tvLimitHint'", TextView.class);
    target.ivDynamicTypeHint = Utils.findRequiredViewAsType(source, R.id.ivDynamicTypeHint, "field 'ivDynamicTypeHint'", ImageView.class);
  }

  /**
   * Can be called once only: a second call finds target null and throws. Subclasses must call this
   * after clearing their own fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalDynamicActivity.DynamicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above instead of running the
    // nulling again.
    this.target = null;

    // Nulling every field drops the holder's references to the item's views, so the holder no
    // longer keeps them after unbinding.
    target.iv_head_portrait = null;
    target.cv_root = null;
    target.tv_nick_name = null;
    target.tv_dynamic_txt = null;
    target.rl_show_audio = null;
    target.iv_dynamic_play_audio = null;
    target.refresh_time = null;
    target.sb_play_audio = null;
    target.tv_total_time = null;
    target.rlPictureRoot = null;
    target.ll_dynamic_location = null;
    target.tv_location = null;
    target.tv_dynamic_time = null;
    target.tv_dynamic_distance = null;
    target.ll_to_chat = null;
    target.ll_to_like = null;
    target.iv_had_liked_icon = null;
    target.tv_like_number = null;
    target.tv_had_comments = null;
    target.toComment = null;
    target.iv_more_choose = null;
    target.rlVideo = null;
    target.ivVideoPreview = null;
    target.tv_age = null;
    target.iv_sex_icon = null;
    target.sex_bg = null;
    target.tvLimitHint = null;
    target.ivDynamicTypeHint = null;
  }
}
