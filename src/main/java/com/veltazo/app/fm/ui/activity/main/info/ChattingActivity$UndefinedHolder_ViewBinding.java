/*
 * Binds the row for messages of an undefined kind: on top of the shared row views, the content
 * label is bound as a TextView and cleared on unbind before the base fields.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChattingActivity$UndefinedHolder_ViewBinding extends ChattingActivity$BaseHolder_ViewBinding {
  private ChattingActivity.UndefinedHolder target;

  @UiThread
  public ChattingActivity$UndefinedHolder_ViewBinding(ChattingActivity.UndefinedHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Same txt_content id and TextView type as the text row, so one layout could serve both
    // holders.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ChattingActivity.UndefinedHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    super.unbind();
  }
}
