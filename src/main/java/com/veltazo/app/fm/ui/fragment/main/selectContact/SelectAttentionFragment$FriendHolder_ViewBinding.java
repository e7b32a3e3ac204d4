/*
 * Binds a FriendHolder's avatar, nickname and selection-mark views from one row's root view,
 * looking each up by id and requiring its type, and clears them on unbind.
 */
package com.veltazo.app.fm.ui.fragment.main.selectContact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectAttentionFragment$FriendHolder_ViewBinding implements Unbinder {
  private SelectAttentionFragment.FriendHolder target;

  @UiThread
  public SelectAttentionFragment$FriendHolder_ViewBinding(SelectAttentionFragment.FriendHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the row layout or the view is not of
    // the given class; the quoted field name is used in that error.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.iv_select_friend = Utils.findRequiredViewAsType(source, R.id.iv_select_friend, "field 'iv_select_friend'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAttentionFragment.FriendHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHead = null;
    target.tvNickName = null;
    target.iv_select_friend = null;
  }
}
