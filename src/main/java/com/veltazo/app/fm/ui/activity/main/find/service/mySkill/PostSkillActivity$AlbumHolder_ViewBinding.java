/*
 * Copies the picture ImageView, found by the id ivShowPicture, onto a
 * PostSkillActivity.AlbumHolder field named ivPicture, and sets it back to null on unbind.
 */
package com.veltazo.app.fm.ui.activity.main.find.service.mySkill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class PostSkillActivity$AlbumHolder_ViewBinding implements Unbinder {
  private PostSkillActivity.AlbumHolder target;

  @UiThread
  public PostSkillActivity$AlbumHolder_ViewBinding(PostSkillActivity.AlbumHolder target, View source) {
    this.target = target;

    // The field name differs from the view id. The lookup throws if the row has no ImageView with
    // id ivShowPicture.
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivShowPicture, "field 'ivPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostSkillActivity.AlbumHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind call fail with the already-cleared
    // error.
    this.target = null;

    target.ivPicture = null;
  }
}
