/*
 * Connects one organization search row to its GroupHolder. The constructor finds the image, name
 * and apply button by id in the row's root view through ButterKnife's required lookup, which fails
 * if a view is missing or has another type. unbind then clears those fields and the stored holder.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class SearchFriendActivity$GroupHolder_ViewBinding implements Unbinder {
  private SearchFriendActivity.GroupHolder target;

  @UiThread
  public SearchFriendActivity$GroupHolder_ViewBinding(SearchFriendActivity.GroupHolder target,
      View source) {
    this.target = target;

    target.ivOrganizationHead = Utils.findRequiredViewAsType(source, R.id.ivOrganizationHead, "field 'ivOrganizationHead'", ImageView.class);
    target.tvOrganizationName = Utils.findRequiredViewAsType(source, R.id.tvOrganizationName, "field 'tvOrganizationName'", TextView.class);
    target.btnApplyByOrganization = Utils.findRequiredViewAsType(source, R.id.btnApplyByOrganization, "field 'btnApplyByOrganization'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendActivity.GroupHolder target = this.target;
    // The holder reference is cleared before the fields, so a second unbind call reaches this
    // check and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOrganizationHead = null;
    target.tvOrganizationName = null;
    target.btnApplyByOrganization = null;
  }
}
