/*
 * Binds the text row's content label onto a TextHolder after the base binding has set the shared
 * row views, and clears it on unbind before the shared fields.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChattingActivity$TextHolder_ViewBinding extends ChattingActivity$BaseHolder_ViewBinding {
  private ChattingActivity.TextHolder target;

  @UiThread
  public ChattingActivity$TextHolder_ViewBinding(ChattingActivity.TextHolder target, View source) {
    super(target, source);

    this.target = target;

    // txt_content is also the id the audio and undefined row bindings use for their mContent.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ChattingActivity.TextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    super.unbind();
  }
}
