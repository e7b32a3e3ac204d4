/*
 * Binds the group business-card row's nickname text and head image onto its holder, on top of the
 * shared views set by the base binding, and clears both on unbind. Unlike the personal card
 * binding, it binds the head as an SImageView and binds no sex or age views.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.szysky.customize.siv.SImageView;

public class ChattingActivity$CustomForBusinessCardAboutGroupHolder_ViewBinding extends ChattingActivity$BaseHolder_ViewBinding {
  private ChattingActivity.CustomForBusinessCardAboutGroupHolder target;

  @UiThread
  public ChattingActivity$CustomForBusinessCardAboutGroupHolder_ViewBinding(ChattingActivity.CustomForBusinessCardAboutGroupHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvCardNickName = Utils.findRequiredViewAsType(source, R.id.tvCardNickName, "field 'tvCardNickName'", TextView.class);
    // If the view at civCardHead is not an SImageView, the typed lookup throws instead of casting.
    target.civCardHead = Utils.findRequiredViewAsType(source, R.id.civCardHead, "field 'civCardHead'", SImageView.class);
  }

  @Override
  public void unbind() {
    ChattingActivity.CustomForBusinessCardAboutGroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind stops at the guard above.
    this.target = null;

    target.tvCardNickName = null;
    target.civCardHead = null;

    super.unbind();
  }
}
