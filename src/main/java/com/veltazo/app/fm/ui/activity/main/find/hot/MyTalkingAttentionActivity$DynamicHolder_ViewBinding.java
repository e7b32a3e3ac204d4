/*
 * Fills the view fields of a DynamicHolder from a row's root view and clears them again on unbind.
 * The constructor looks up each view by id in the given source and stores it on the holder, and
 * unbind nulls the same fields and drops the held target. The three picture-holder bindings extend
 * this class. Each one binds its own extra fields after calling this constructor, and calls this
 * unbind last.
 */
package com.veltazo.app.fm.ui.activity.main.find.hot;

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

public class MyTalkingAttentionActivity$DynamicHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null so that a second unbind call is detected.
   */
  private MyTalkingAttentionActivity.DynamicHolder target;

  /**
   * Must run on the UI thread. Each findRequired call throws if the id is absent from source or
   * the view has another type, and the quoted field name appears in the message. So the layout for
   * every holder subtype must contain all ids listed here.
   */
  @UiThread
  public MyTalkingAttentionActivity$DynamicHolder_ViewBinding(
      MyTalkingAttentionActivity.DynamicHolder target, View source) {
    this.target = target;

    target.iv_head_portrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'iv_head_portrait'", CircleImageView.class);
    target.cv_root = Utils.findRequiredViewAsType(source, R.id.cv_root, "field 'cv_root'", CardView.class);
    // The layout id tvNickName is stored in the field tv_nick_name, so renaming either side must
    // keep this pairing.
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tv_nick_name'", TextView.class);
    target.tv_dynamic_txt = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_txt, "field 'tv_dynamic_txt'", TextView.class);
    // A plain findRequiredView without a type is used for fields the holder declares only as View.
    target.rl_show_audio = Utils.findRequiredView(source, R.id.rl_show_audio, "field 'rl_show_audio'");
    target.iv_dynamic_play_audio = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_play_audio, "field 'iv_dynamic_play_audio'", ImageView.class);
    target.refresh_time = Utils.findRequiredViewAsType(source, R.id.refresh_time, "field 'refresh_time'", TextView.class);
    target.sb_play_audio = Utils.findRequiredViewAsType(source, R.id.sb_play_audio, "field 'sb_play_audio'", SeekBar.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    target.rlPictureRoot = Utils.findRequiredView(source, R.id.rlPictureRoot, "field 'rlPictureRoot'");
    target.tv_dynamic_time = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_time, "field 'tv_dynamic_time'", TextView.class);
    target.llLike = Utils.findRequiredView(source, R.id.llLike, "field 'llLike'");
    target.ivLikedIcon = Utils.findRequiredViewAsType(source, R.id.ivLikedIcon, "field 'ivLikedIcon'", ImageView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tvLikeNumber, "field 'tvLikeNumber'", TextView.class);
    target.tvHadComments = Utils.findRequiredViewAsType(source, R.id.tvHadComments, "field 'tvHadComments'", TextView.class);
    target.toComment = Utils.findRequiredView(source, R.id.toComment, "field 'toComment'");
    target.ivMoreChoose = Utils.findRequiredViewAsType(source, R.id.ivMoreChoose, "field 'ivMoreChoose'", ImageView.class);
    target.rlVideo = Utils.findRequiredView(source, R.id.rlVideo, "field 'rlVideo'");
    target.ivVideoPreview = Utils.findRequiredViewAsType(source, R.id.ivVideoPreview, "field 'ivVideoPreview'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.ivSexIcon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'ivSexIcon'", ImageView.class);
    target.sexBg = Utils.findRequiredView(source, R.id.sexBg, "field 'sexBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTalkingAttentionActivity.DynamicHolder target = this.target;
    // A second unbind on the same binding throws here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped first, and the local copy is then used to clear the
    // fields.
    this.target = null;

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
    target.tv_dynamic_time = null;
    target.llLike = null;
    target.ivLikedIcon = null;
    target.tvLikeNumber = null;
    target.tvHadComments = null;
    target.toComment = null;
    target.ivMoreChoose = null;
    target.rlVideo = null;
    target.ivVideoPreview = null;
    target.tvAge = null;
    target.ivSexIcon = null;
    target.sexBg = null;
  }
}
