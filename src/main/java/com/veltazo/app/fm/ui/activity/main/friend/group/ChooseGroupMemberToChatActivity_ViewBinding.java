/*
 * Binds each @BindView field of ChooseGroupMemberToChatActivity to its view in the layout and
 * clears those fields again on unbind. The one-argument constructor takes the window's decor view
 * as the root. Each lookup fails with an exception naming the field if the id is absent or the
 * view has the wrong type. unbind works once, and a second call throws IllegalStateException.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChooseGroupMemberToChatActivity_ViewBinding implements Unbinder {
  private ChooseGroupMemberToChatActivity target;

  @UiThread
  public ChooseGroupMemberToChatActivity_ViewBinding(ChooseGroupMemberToChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseGroupMemberToChatActivity_ViewBinding(ChooseGroupMemberToChatActivity target,
      View source) {
    this.target = target;

    // Views are searched under the given root, so the layout must already be set; onCreate calls
    // setContentView before initUI binds.
    target.elvGrouping = Utils.findRequiredViewAsType(source, R.id.elv_grouping, "field 'elvGrouping'", ExpandableListView.class);
    target.rcv_had_choose_friend_head = Utils.findRequiredViewAsType(source, R.id.rcv_had_choose_friend_head, "field 'rcv_had_choose_friend_head'", RecyclerView.class);
    // rl_title_back, rl_friends_head_bg and v_below are plain View fields, so they are looked up
    // without a type check.
    target.rl_title_back = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rl_title_back'");
    target.tv_choose_hint = Utils.findRequiredViewAsType(source, R.id.tv_choose_hint, "field 'tv_choose_hint'", TextView.class);
    target.rl_friends_head_bg = Utils.findRequiredView(source, R.id.rl_friends_head_bg, "field 'rl_friends_head_bg'");
    target.v_below = Utils.findRequiredView(source, R.id.v_below, "field 'v_below'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGroupMemberToChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvGrouping = null;
    target.rcv_had_choose_friend_head = null;
    target.rl_title_back = null;
    target.tv_choose_hint = null;
    target.rl_friends_head_bg = null;
    target.v_below = null;
    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
  }
}
