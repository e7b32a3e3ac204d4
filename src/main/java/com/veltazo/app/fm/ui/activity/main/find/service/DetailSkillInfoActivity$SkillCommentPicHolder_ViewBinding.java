/*
 * Binds the single picture view of a comment-picture row into a SkillCommentPicHolder and clears
 * it on unbind. The lookup throws if the row lacks ivShowPicture or that view is not an ImageView.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class DetailSkillInfoActivity$SkillCommentPicHolder_ViewBinding implements Unbinder {
  private DetailSkillInfoActivity.SkillCommentPicHolder target;

  @UiThread
  public DetailSkillInfoActivity$SkillCommentPicHolder_ViewBinding(
      DetailSkillInfoActivity.SkillCommentPicHolder target, View source) {
    this.target = target;

    target.ivShowPicture = Utils.findRequiredViewAsType(source, R.id.ivShowPicture, "field 'ivShowPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailSkillInfoActivity.SkillCommentPicHolder target = this.target;
    // The target is nulled before the field is cleared, so any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShowPicture = null;
  }
}
