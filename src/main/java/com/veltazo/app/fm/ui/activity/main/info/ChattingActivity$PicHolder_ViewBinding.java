/*
 * Binds the image row: on top of the shared row views, the holder's mContent is bound to the
 * im_image view as an ImageView and cleared on unbind before the base fields.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChattingActivity$PicHolder_ViewBinding extends ChattingActivity$BaseHolder_ViewBinding {
  private ChattingActivity.PicHolder target;

  @UiThread
  public ChattingActivity$PicHolder_ViewBinding(ChattingActivity.PicHolder target, View source) {
    super(target, source);

    this.target = target;

    // Here mContent is an ImageView, while the text, audio and undefined holders bind a TextView
    // under the same field name.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.im_image, "field 'mContent'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChattingActivity.PicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    super.unbind();
  }
}
