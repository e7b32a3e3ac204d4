/*
 * Connects the views of one comment-detail row to the fields of a
 * ShowDetailDynamicInfoActivity.AllCommentDetailInfoHolder, and later releases them. The
 * constructor looks up each view by resource ID inside the row's root view and stores it on the
 * holder. unbind undoes this by nulling the same fields. The target field is the only state the
 * two methods share, so the constructor must run first, and unbind can succeed only once.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ShowDetailDynamicInfoActivity$AllCommentDetailInfoHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. The constructor sets it and unbind clears it first, so null means the
   * binding was already released.
   */
  private ShowDetailDynamicInfoActivity.AllCommentDetailInfoHolder target;

  @UiThread
  public ShowDetailDynamicInfoActivity$AllCommentDetailInfoHolder_ViewBinding(ShowDetailDynamicInfoActivity.AllCommentDetailInfoHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the ID and casts the result to the given class. If the view
    // is missing or has another type, it throws, and the quoted text names the field in the
    // message. A layout without commentTxt therefore fails here at bind time, not later with a
    // NullPointerException.
    target.commentTxt = Utils.findRequiredViewAsType(source, R.id.commentTxt, "field 'commentTxt'", TextView.class);
    target.tv_commentName = Utils.findRequiredViewAsType(source, R.id.tv_commentName, "field 'tv_commentName'", TextView.class);
    // The layout ID ivLikeComment and the field iv_likeComment are tied together only by this
    // line.
    target.iv_likeComment = Utils.findRequiredViewAsType(source, R.id.ivLikeComment, "field 'iv_likeComment'", ImageView.class);
    target.tv_commentDate = Utils.findRequiredViewAsType(source, R.id.tv_commentDate, "field 'tv_commentDate'", TextView.class);
    target.tv_commentFloor = Utils.findRequiredViewAsType(source, R.id.tv_commentFloor, "field 'tv_commentFloor'", TextView.class);
    target.tv_beResponseNickName = Utils.findRequiredViewAsType(source, R.id.tv_beResponseNickName, "field 'tv_beResponseNickName'", TextView.class);
    target.tv_beResponseFloor = Utils.findRequiredViewAsType(source, R.id.tv_beResponseFloor, "field 'tv_beResponseFloor'", TextView.class);
    target.tv_responseHint = Utils.findRequiredViewAsType(source, R.id.tv_responseHint, "field 'tv_responseHint'", TextView.class);
    // findRequiredView returns a plain View with no cast, so any widget type carrying this ID is
    // accepted.
    target.rl_likeRoot = Utils.findRequiredView(source, R.id.rl_likeRoot, "field 'rl_likeRoot'");
    target.tv_likeNum = Utils.findRequiredViewAsType(source, R.id.tv_likeNum, "field 'tv_likeNum'", TextView.class);
    target.tvDeleteComment2 = Utils.findRequiredViewAsType(source, R.id.tvDeleteComment2, "field 'tvDeleteComment2'", TextView.class);
    target.rl_base = Utils.findRequiredView(source, R.id.rl_base, "field 'rl_base'");
    target.rl_show_audio = Utils.findRequiredView(source, R.id.rl_show_audio, "field 'rl_show_audio'");
    target.iv_dynamic_play_audio = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_play_audio, "field 'iv_dynamic_play_audio'", ImageView.class);
    target.refresh_time = Utils.findRequiredViewAsType(source, R.id.refresh_time, "field 'refresh_time'", TextView.class);
    target.sb_play_audio = Utils.findRequiredViewAsType(source, R.id.sb_play_audio, "field 'sb_play_audio'", SeekBar.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowDetailDynamicInfoActivity.AllCommentDetailInfoHolder target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled. The local copy still gives access to the
    // holder for the lines below.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.commentTxt = null;
    target.tv_commentName = null;
    target.iv_likeComment = null;
    target.tv_commentDate = null;
    target.tv_commentFloor = null;
    target.tv_beResponseNickName = null;
    target.tv_beResponseFloor = null;
    target.tv_responseHint = null;
    target.rl_likeRoot = null;
    target.tv_likeNum = null;
    target.tvDeleteComment2 = null;
    target.rl_base = null;
    target.rl_show_audio = null;
    target.iv_dynamic_play_audio = null;
    target.refresh_time = null;
    target.sb_play_audio = null;
    target.tv_total_time = null;
  }
}
