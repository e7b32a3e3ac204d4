/*
 * Binds the forward-message screen's title text, back container, friend and group choice rows and
 * recent-chat list onto ForwardMsgActivity, and clears them on unbind. Every lookup is required,
 * so a missing id throws during construction with the quoted field name.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ForwardMsgActivity_ViewBinding implements Unbinder {
  private ForwardMsgActivity target;

  @UiThread
  public ForwardMsgActivity_ViewBinding(ForwardMsgActivity target) {
    // The one-argument form searches the window's decor view, so it needs the content view set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwardMsgActivity_ViewBinding(ForwardMsgActivity target, View source) {
    this.target = target;

    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    // Here rlTitleBack comes from the rlTitleBack id, while the chat screen binds its field of the
    // same name to ivTitleBackIcon.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.rlChooseFriend = Utils.findRequiredView(source, R.id.rlChooseFriend, "field 'rlChooseFriend'");
    target.rlChooseGroup = Utils.findRequiredView(source, R.id.rlChooseGroup, "field 'rlChooseGroup'");
    // rcvNearlyChatting must be a RecyclerView in the layout, or the typed lookup throws.
    target.rcvNearlyChatting = Utils.findRequiredViewAsType(source, R.id.rcvNearlyChatting, "field 'rcvNearlyChatting'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled, a repeated unbind throws at the guard above.
    this.target = null;

    target.tvTitleBackTxt = null;
    target.rlTitleBack = null;
    target.rlChooseFriend = null;
    target.rlChooseGroup = null;
    target.rcvNearlyChatting = null;
  }
}
