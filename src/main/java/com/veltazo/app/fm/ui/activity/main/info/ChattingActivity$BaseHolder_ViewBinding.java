/*
 * Binds the portrait, message time label, time container and send-status views shared by the
 * holder bindings that extend this class, and clears them on unbind. Subclass constructors call
 * this constructor first, and subclass unbind methods call this one last.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import net.qiujuer.italker.common.widget.PortraitView;

public class ChattingActivity$BaseHolder_ViewBinding implements Unbinder {
  private ChattingActivity.BaseHolder target;

  @UiThread
  public ChattingActivity$BaseHolder_ViewBinding(ChattingActivity.BaseHolder target, View source) {
    this.target = target;

    target.mPortrait = Utils.findRequiredViewAsType(source, R.id.im_portrait, "field 'mPortrait'", PortraitView.class);
    target.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tvMsgTime, "field 'tvMsgTime'", TextView.class);
    target.rlTime = Utils.findRequiredView(source, R.id.rlTime, "field 'rlTime'");
    // The send-status icon is looked up optionally, so a row layout without that id leaves the
    // field null instead of throwing.
    target.ivSendStatueIcon = Utils.findOptionalViewAsType(source, R.id.ivSendStatueIcon, "field 'ivSendStatueIcon'", ImageView.class);
    // A plain findViewById has no type check and no error, so rlSendStatueRoot is null when the
    // layout lacks the id; callers must null-check both send-status fields.
    target.rlSendStatueRoot = source.findViewById(R.id.rlSendStatueRoot);
  }

  /**
   * Subclasses override unbind and must call super so these shared fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChattingActivity.BaseHolder target = this.target;
    // Nulling target right after the check makes unbind one-shot: a repeated call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPortrait = null;
    target.tvMsgTime = null;
    target.rlTime = null;
    target.ivSendStatueIcon = null;
    target.rlSendStatueRoot = null;
  }
}
