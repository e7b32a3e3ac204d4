/*
 * Fills the eight view fields of AddFriendActivity by looking up each id under a root view, and
 * sets them back to null on unbind.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.widget.viewPager.NoScrollViewPager;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // The window's decor view is the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException with the quoted field description when the id
    // is absent; the AsType variants below also check that the view has the given class.
    target.rlFriend = Utils.findRequiredView(source, R.id.rl_search_friend, "field 'rlFriend'");
    target.rlGroup = Utils.findRequiredView(source, R.id.rl_search_group, "field 'rlGroup'");
    target.friendLine = Utils.findRequiredView(source, R.id.v_friend, "field 'friendLine'");
    target.groupLine = Utils.findRequiredView(source, R.id.v_group, "field 'groupLine'");
    target.titleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'titleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.vp_search_type = Utils.findRequiredViewAsType(source, R.id.vp_search_type, "field 'vp_search_type'", NoScrollViewPager.class);
    target.tl_title = Utils.findRequiredViewAsType(source, R.id.tlTitle, "field 'tl_title'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendActivity target = this.target;
    // A second unbind throws. The target reference is cleared before the fields, so the binding
    // stops holding on to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFriend = null;
    target.rlGroup = null;
    target.friendLine = null;
    target.groupLine = null;
    target.titleBack = null;
    target.tvTitleBackTxt = null;
    target.vp_search_type = null;
    target.tl_title = null;
  }
}
