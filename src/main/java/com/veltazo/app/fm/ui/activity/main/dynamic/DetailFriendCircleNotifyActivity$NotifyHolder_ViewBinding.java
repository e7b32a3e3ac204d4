/*
 * Connects a NotifyHolder's six row views to the views with matching ids under a given root, then
 * releases them again. The constructor fills the holder's fields from source. unbind clears those
 * fields and drops its own reference, so each instance can be unbound only once.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class DetailFriendCircleNotifyActivity$NotifyHolder_ViewBinding implements Unbinder {
  private DetailFriendCircleNotifyActivity.NotifyHolder target;

  @UiThread
  public DetailFriendCircleNotifyActivity$NotifyHolder_ViewBinding(
      DetailFriendCircleNotifyActivity.NotifyHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another class, so the row layout must contain all six ids.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tvCommentContent, "field 'tvCommentContent'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tvCommentTime, "field 'tvCommentTime'", TextView.class);
    target.ivDynamicPic = Utils.findRequiredViewAsType(source, R.id.ivDynamicPic, "field 'ivDynamicPic'", ImageView.class);
    target.tvDynamicTxt = Utils.findRequiredViewAsType(source, R.id.tvDynamicTxt, "field 'tvDynamicTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFriendCircleNotifyActivity.NotifyHolder target = this.target;
    // A second unbind finds target already null and throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNickName = null;
    target.tvCommentContent = null;
    target.tvCommentTime = null;
    target.ivDynamicPic = null;
    target.tvDynamicTxt = null;
  }
}
