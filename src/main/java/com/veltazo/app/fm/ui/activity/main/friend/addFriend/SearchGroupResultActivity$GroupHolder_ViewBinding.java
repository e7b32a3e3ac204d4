/*
 * Looks up each view of one group search result row by its id inside the row's root view and
 * stores it in the matching GroupHolder field, and unbind later drops those references. The
 * constructor must run before the holder reads its fields, and unbind may run only once per
 * binding.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.szysky.customize.siv.SImageView;

public class SearchGroupResultActivity$GroupHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder, and set to null there to mark the binding as spent.
   */
  private SearchGroupResultActivity.GroupHolder target;

  @UiThread public SearchGroupResultActivity$GroupHolder_ViewBinding(
      SearchGroupResultActivity.GroupHolder target, View source) {
    this.target = target;

    // Each required lookup throws an error naming the field if the layout lacks the id or holds a
    // view of another type, so layout and holder must stay in step.
    target.sivGroupHead = Utils.findRequiredViewAsType(source, R.id.sivGroupHead, "field 'sivGroupHead'", SImageView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    // The field name and the layout id differ here, and only the id decides which view is found.
    target.tv_group_members_number = Utils.findRequiredViewAsType(source, R.id.tvGroupMembersCount, "field 'tv_group_members_number'", TextView.class);
    target.tv_group_distance = Utils.findRequiredViewAsType(source, R.id.tv_group_distance, "field 'tv_group_distance'", TextView.class);
    target.tv_self_text = Utils.findRequiredViewAsType(source, R.id.tvSelfText, "field 'tv_self_text'", TextView.class);
    // Stored as a plain View, so no type check is made for this lookup.
    target.ivJoinGroup = Utils.findRequiredView(source, R.id.ivJoinGroup, "field 'ivJoinGroup'");
    target.tvLabelF = Utils.findRequiredViewAsType(source, R.id.tvLabelF, "field 'tvLabelF'", TextView.class);
    target.tvLabelS = Utils.findRequiredViewAsType(source, R.id.tvLabelS, "field 'tvLabelS'", TextView.class);
    target.tvLabelT = Utils.findRequiredViewAsType(source, R.id.tvLabelT, "field 'tvLabelT'", TextView.class);
    target.rl_item_root = Utils.findRequiredView(source, R.id.rl_item_root, "field 'rl_item_root'");
  }

  @Override @CallSuper public void unbind() {
    SearchGroupResultActivity.GroupHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sivGroupHead = null;
    target.tv_group_name = null;
    target.tv_group_members_number = null;
    target.tv_group_distance = null;
    target.tv_self_text = null;
    target.ivJoinGroup = null;
    target.tvLabelF = null;
    target.tvLabelS = null;
    target.tvLabelT = null;
    target.rl_item_root = null;
  }
}
