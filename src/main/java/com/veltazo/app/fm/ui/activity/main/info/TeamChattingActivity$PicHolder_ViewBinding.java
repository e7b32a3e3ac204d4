/*
 * Binds an image message row. Besides the shared base fields it binds mContent, and unbind clears
 * it before the base unbind.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class TeamChattingActivity$PicHolder_ViewBinding extends TeamChattingActivity$BaseHolder_ViewBinding {
  private TeamChattingActivity.PicHolder target;

  @UiThread
  public TeamChattingActivity$PicHolder_ViewBinding(TeamChattingActivity.PicHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Here mContent is an ImageView under im_image. In the text holders the same field name holds
    // a TextView under txt_content.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.im_image, "field 'mContent'", ImageView.class);
  }

  @Override
  public void unbind() {
    TeamChattingActivity.PicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    super.unbind();
  }
}
