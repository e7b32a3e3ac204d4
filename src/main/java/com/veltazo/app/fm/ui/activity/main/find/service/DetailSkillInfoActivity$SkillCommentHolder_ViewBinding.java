/*
 * Binds the six views of one skill-comment row into a SkillCommentHolder and releases them again
 * through Butter Knife's Unbinder contract. The constructor looks up each view by id in the row's
 * source view and casts it, so it can only run once the row layout has been inflated. unbind then
 * clears the holder's fields and works only once.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class DetailSkillInfoActivity$SkillCommentHolder_ViewBinding implements Unbinder {
  private DetailSkillInfoActivity.SkillCommentHolder target;

  @UiThread
  public DetailSkillInfoActivity$SkillCommentHolder_ViewBinding(DetailSkillInfoActivity.SkillCommentHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is not of the
    // stated class. The row layout must therefore contain all six ids with matching view types.
    target.ivCommentHeader = Utils.findRequiredViewAsType(source, R.id.ivCommentHeader, "field 'ivCommentHeader'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tvCommentTime, "field 'tvCommentTime'", TextView.class);
    target.ivLikeComment = Utils.findRequiredViewAsType(source, R.id.ivLikeComment, "field 'ivLikeComment'", ImageView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tvCommentContent, "field 'tvCommentContent'", TextView.class);
    target.rcvCommentPic = Utils.findRequiredViewAsType(source, R.id.rcvCommentPic, "field 'rcvCommentPic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailSkillInfoActivity.SkillCommentHolder target = this.target;
    // A second call finds the target already nulled and throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCommentHeader = null;
    target.tvNickName = null;
    target.tvCommentTime = null;
    target.ivLikeComment = null;
    target.tvCommentContent = null;
    target.rcvCommentPic = null;
  }
}
