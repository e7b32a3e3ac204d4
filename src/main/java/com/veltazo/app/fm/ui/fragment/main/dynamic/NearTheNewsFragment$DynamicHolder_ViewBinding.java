/*
 * Takes the views of one NearTheNewsFragment feed-item layout and stores them in the fields of a
 * NearTheNewsFragment.DynamicHolder, and clears them again on request. The constructor searches
 * the given source root for each resource id and assigns the result to the matching holder field.
 * unbind forgets the holder and nulls those fields. The picture-count and text holder bindings
 * subclass this one, so its constructor always runs before their own lookups and its unbind runs
 * after theirs.
 */
package com.veltazo.app.fm.ui.fragment.main.dynamic;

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

/**
 * Implements Butter Knife's Unbinder, so the owner can release every bound view through one unbind
 * call.
 */
public class NearTheNewsFragment$DynamicHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is kept until unbind, which nulls it so that a second unbind is
   * caught.
   */
  private NearTheNewsFragment.DynamicHolder target;

  /**
   * Runs on the UI thread because it reads the view hierarchy. Every id below has to be present
   * somewhere under source.
   */
  @UiThread
  public NearTheNewsFragment$DynamicHolder_ViewBinding(NearTheNewsFragment.DynamicHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not of the requested class, makes the lookup throw
    // IllegalStateException naming the quoted field. Any layout inflated for these holders must
    // therefore carry every id in this list.
    target.iv_head_portrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'iv_head_portrait'", CircleImageView.class);
    target.cv_root = Utils.findRequiredViewAsType(source, R.id.cv_root, "field 'cv_root'", CardView.class);
    // Here the id tvNickName feeds the field tv_nick_name. Ids and field names also differ for
    // llLike, ivLikedIcon, tvLikeNumber, tvHadComments, ivMoreChoose, tvAge, ivSexIcon and sexBg,
    // so a rename on either side has to be mirrored on the matching line.
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tv_nick_name'", TextView.class);
    target.tv_dynamic_txt = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_txt, "field 'tv_dynamic_txt'", TextView.class);
    // findRequiredView only checks that the view exists. The field gets a plain View with no class
    // check.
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
    target.ivDynamicTypeHint = Utils.findRequiredViewAsType(source, R.id.ivDynamicTypeHint, "field 'ivDynamicTypeHint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearTheNewsFragment.DynamicHolder target = this.target;
    // A repeated unbind finds target already null and throws here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored reference first marks the binding as used up. The local copy still
    // carries out the clearing below.
    this.target = null;

    // Once these fields are null, the holder keeps no references to the views it was bound to.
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
    target.ivDynamicTypeHint = null;
  }
}
