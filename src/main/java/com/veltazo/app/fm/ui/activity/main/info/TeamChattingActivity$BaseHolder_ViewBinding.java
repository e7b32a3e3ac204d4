/*
 * Fills the row fields shared by every holder built on BaseHolder: sender name, loading indicator,
 * portrait, time text and its container, send-status icon and its root. Each subclass binding
 * calls this constructor first and this unbind last. That makes this class the owner of the shared
 * fields. It keeps its own private target reference, separate from the subclass's.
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

import net.qiujuer.genius.ui.widget.Loading;
import net.qiujuer.italker.common.widget.PortraitView;

public class TeamChattingActivity$BaseHolder_ViewBinding implements Unbinder {
  private TeamChattingActivity.BaseHolder target;

  @UiThread
  public TeamChattingActivity$BaseHolder_ViewBinding(TeamChattingActivity.BaseHolder target,
      View source) {
    this.target = target;

    // Optional lookups return null when the layout lacks the id, so holder code must null-check
    // tv_member_name, mLoading and ivSendStatueIcon. mPortrait, tvMsgTime and rlTime are required
    // and throw IllegalStateException if absent.
    target.tv_member_name = Utils.findOptionalViewAsType(source, R.id.tv_member_name, "field 'tv_member_name'", TextView.class);
    target.mLoading = Utils.findOptionalViewAsType(source, R.id.loading, "field 'mLoading'", Loading.class);
    target.mPortrait = Utils.findRequiredViewAsType(source, R.id.im_portrait, "field 'mPortrait'", PortraitView.class);
    target.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tvMsgTime, "field 'tvMsgTime'", TextView.class);
    target.rlTime = Utils.findRequiredView(source, R.id.rlTime, "field 'rlTime'");
    target.ivSendStatueIcon = Utils.findOptionalViewAsType(source, R.id.ivSendStatueIcon, "field 'ivSendStatueIcon'", ImageView.class);
    // Plain findViewById, so rlSendStatueRoot is null when the id is absent, with no type check.
    target.rlSendStatueRoot = source.findViewById(R.id.rlSendStatueRoot);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamChattingActivity.BaseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_member_name = null;
    target.mLoading = null;
    target.mPortrait = null;
    target.tvMsgTime = null;
    target.rlTime = null;
    target.ivSendStatueIcon = null;
    target.rlSendStatueRoot = null;
  }
}
