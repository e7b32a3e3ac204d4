/*
 * Binds one top-level comment row of the detail screen to a
 * ShowDetailDynamicInfoActivity.AllCommentInfoHolder, and clears it again on unbind. The
 * constructor finds each view by ID under source, checks its type and assigns it to the holder.
 * unbind reads the stored target, marks the binding released, then nulls the same fields.
 * Construction must come first, and a repeated unbind throws.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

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

public class ShowDetailDynamicInfoActivity$AllCommentInfoHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that null is what detects a repeated unbind.
   */
  private ShowDetailDynamicInfoActivity.AllCommentInfoHolder target;

  @UiThread
  public ShowDetailDynamicInfoActivity$AllCommentInfoHolder_ViewBinding(ShowDetailDynamicInfoActivity.AllCommentInfoHolder target, View source) {
    this.target = target;

    // If any ID here is absent from the inflated layout, or its view is not of the named class, an
    // exception carrying the quoted field name is thrown, and binding stops there.
    target.civ_commenter_head = Utils.findRequiredViewAsType(source, R.id.civ_commenter_head, "field 'civ_commenter_head'", CircleImageView.class);
    target.tv_commenter_name = Utils.findRequiredViewAsType(source, R.id.tv_commenter_name, "field 'tv_commenter_name'", TextView.class);
    target.tv_comment_time = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tv_comment_time'", TextView.class);
    // The layout ID ivLikedIcon does not match the field name iv_had_liked_icon; only this line
    // links them.
    target.iv_had_liked_icon = Utils.findRequiredViewAsType(source, R.id.ivLikedIcon, "field 'iv_had_liked_icon'", ImageView.class);
    target.tv_comment_txt = Utils.findRequiredViewAsType(source, R.id.tv_comment_txt, "field 'tv_comment_txt'", TextView.class);
    // The row holds its own RecyclerView, typed here so the holder can attach a nested list to it.
    target.rcv_detailCommentInfo = Utils.findRequiredViewAsType(source, R.id.rcv_detailCommentInfo, "field 'rcv_detailCommentInfo'", RecyclerView.class);
    // Bound as a plain View; no type is checked for this ID.
    target.rl_likeRoot = Utils.findRequiredView(source, R.id.rl_likeRoot, "field 'rl_likeRoot'");
    target.tv_likeNum = Utils.findRequiredViewAsType(source, R.id.tv_likeNum, "field 'tv_likeNum'", TextView.class);
    target.tvDeleteComment = Utils.findRequiredViewAsType(source, R.id.tvDeleteComment, "field 'tvDeleteComment'", TextView.class);
    target.rl_commenter = Utils.findRequiredView(source, R.id.rl_commenter, "field 'rl_commenter'");
    target.iv_dynamic_play_audio = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_play_audio, "field 'iv_dynamic_play_audio'", ImageView.class);
    target.refresh_time = Utils.findRequiredViewAsType(source, R.id.refresh_time, "field 'refresh_time'", TextView.class);
    target.sb_play_audio = Utils.findRequiredViewAsType(source, R.id.sb_play_audio, "field 'sb_play_audio'", SeekBar.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    target.rlAudioRoot = Utils.findRequiredView(source, R.id.rlAudioRoot, "field 'rlAudioRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowDetailDynamicInfoActivity.AllCommentInfoHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder no longer references any view from the row.
    target.civ_commenter_head = null;
    target.tv_commenter_name = null;
    target.tv_comment_time = null;
    target.iv_had_liked_icon = null;
    target.tv_comment_txt = null;
    target.rcv_detailCommentInfo = null;
    target.rl_likeRoot = null;
    target.tv_likeNum = null;
    target.tvDeleteComment = null;
    target.rl_commenter = null;
    target.iv_dynamic_play_audio = null;
    target.refresh_time = null;
    target.sb_play_audio = null;
    target.tv_total_time = null;
    target.rlAudioRoot = null;
  }
}
