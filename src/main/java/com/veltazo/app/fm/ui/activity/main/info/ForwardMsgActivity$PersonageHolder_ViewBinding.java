/*
 * Extends the base row binding for ForwardMsgActivity.PersonageHolder with the circular avatar
 * view. The constructor binds the shared fields through super before looking up img_head. unbind
 * nulls the avatar before delegating to super.unbind, which also rejects a repeated call.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ForwardMsgActivity$PersonageHolder_ViewBinding extends ForwardMsgActivity$BaseHolder_ViewBinding {
  private ForwardMsgActivity.PersonageHolder target;

  @UiThread
  public ForwardMsgActivity$PersonageHolder_ViewBinding(ForwardMsgActivity.PersonageHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'ivHead'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    ForwardMsgActivity.PersonageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;

    super.unbind();
  }
}
