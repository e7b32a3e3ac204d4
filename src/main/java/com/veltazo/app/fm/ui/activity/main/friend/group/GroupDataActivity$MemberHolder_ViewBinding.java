/*
 * Connects the three views of one member-grid cell to a GroupDataActivity.MemberHolder by looking
 * each one up by id in the item view, and disconnects them again on unbind.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupDataActivity$MemberHolder_ViewBinding implements Unbinder {
  private GroupDataActivity.MemberHolder target;

  @UiThread
  public GroupDataActivity$MemberHolder_ViewBinding(GroupDataActivity.MemberHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the item view
    // or the view found is not of the requested type.
    target.civ_head = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civ_head'", CircleImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.tv_member_name = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tv_member_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDataActivity.MemberHolder target = this.target;
    // Nulling target before the fields makes a second unbind throw instead of running again; the
    // holder's view fields are then cleared so it no longer refers to the item views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_head = null;
    target.tvLevel = null;
    target.tv_member_name = null;
  }
}
