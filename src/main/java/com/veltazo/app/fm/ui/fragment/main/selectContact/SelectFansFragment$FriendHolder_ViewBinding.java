/*
 * Looks up a FriendHolder row's avatar, nickname and selection-marker views by id in the row view
 * and assigns them to the holder; unbind drops the held holder and nulls those three fields again.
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

public class SelectFansFragment$FriendHolder_ViewBinding implements Unbinder {
  private SelectFansFragment.FriendHolder target;

  @UiThread
  public SelectFansFragment$FriendHolder_ViewBinding(SelectFansFragment.FriendHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type;
    // the quoted field name goes into the error message.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.iv_select_friend = Utils.findRequiredViewAsType(source, R.id.iv_select_friend, "field 'iv_select_friend'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFansFragment.FriendHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHead = null;
    target.tvNickName = null;
    target.iv_select_friend = null;
  }
}
