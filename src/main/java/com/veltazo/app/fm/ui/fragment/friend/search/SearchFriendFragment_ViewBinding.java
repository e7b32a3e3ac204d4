/*
 * Sets the six row fields of SearchFriendFragment by looking up ids in the inflated view tree, and
 * clears them again on unbind. The constructor runs when the fragment calls ButterKnife.bind. Only
 * one unbind is allowed.
 */
package com.veltazo.app.fm.ui.fragment.friend.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class SearchFriendFragment_ViewBinding implements Unbinder {
  private SearchFriendFragment target;

  @UiThread
  public SearchFriendFragment_ViewBinding(SearchFriendFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, and names the field in the
    // error message.
    target.rlSearch = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlQrCode = Utils.findRequiredView(source, R.id.rl_qrcode, "field 'rlQrCode'");
    target.rlPhone = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'");
    target.rlWeChat = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWeChat'");
    target.rlQQ = Utils.findRequiredView(source, R.id.rl_qq, "field 'rlQQ'");
    target.rlPerfectMatching = Utils.findRequiredView(source, R.id.rlPerfectMatching, "field 'rlPerfectMatching'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendFragment target = this.target;
    // A second unbind fails here, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a later unbind call hits the check above.
    this.target = null;

    target.rlSearch = null;
    target.rlQrCode = null;
    target.rlPhone = null;
    target.rlWeChat = null;
    target.rlQQ = null;
    target.rlPerfectMatching = null;
  }
}
