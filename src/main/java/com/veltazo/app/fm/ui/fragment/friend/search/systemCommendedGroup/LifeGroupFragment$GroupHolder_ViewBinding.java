/*
 * Connects the row views of a LifeGroupFragment.GroupHolder to its fields. The constructor looks
 * up each view by id in the given root and stores it in the matching holder field; the "required"
 * lookups fail if the layout lacks the id. unbind() is the reverse step: it nulls every field and
 * the stored target, and it may run only once per binding.
 */
package com.veltazo.app.fm.ui.fragment.friend.search.systemCommendedGroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.szysky.customize.siv.SImageView;

public class LifeGroupFragment$GroupHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it stays set until unbind(), and null afterwards marks the bindings as
   * already cleared.
   */
  private LifeGroupFragment.GroupHolder target;

  @UiThread
  public LifeGroupFragment$GroupHolder_ViewBinding(LifeGroupFragment.GroupHolder target,
      View source) {
    this.target = target;

    target.sivGroupHead = Utils.findRequiredViewAsType(source, R.id.sivGroupHead, "field 'sivGroupHead'", SImageView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    // The field name and the view id differ here: tv_group_members_number is bound to the id
    // tvGroupMembersCount.
    target.tv_group_members_number = Utils.findRequiredViewAsType(source, R.id.tvGroupMembersCount, "field 'tv_group_members_number'", TextView.class);
    target.tv_group_distance = Utils.findRequiredViewAsType(source, R.id.tv_group_distance, "field 'tv_group_distance'", TextView.class);
    target.tv_self_text = Utils.findRequiredViewAsType(source, R.id.tvSelfText, "field 'tv_self_text'", TextView.class);
    // ivJoinGroup and rl_item_root are bound as plain View with no type cast, because the holder
    // only toggles their visibility and click listeners.
    target.ivJoinGroup = Utils.findRequiredView(source, R.id.ivJoinGroup, "field 'ivJoinGroup'");
    target.rl_item_root = Utils.findRequiredView(source, R.id.rl_item_root, "field 'rl_item_root'");
    target.tvLabelF = Utils.findRequiredViewAsType(source, R.id.tvLabelF, "field 'tvLabelF'", TextView.class);
    target.tvLabelS = Utils.findRequiredViewAsType(source, R.id.tvLabelS, "field 'tvLabelS'", TextView.class);
    target.tvLabelT = Utils.findRequiredViewAsType(source, R.id.tvLabelT, "field 'tvLabelT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeGroupFragment.GroupHolder target = this.target;
    // A second unbind() finds target already null and throws, so a double release shows up instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sivGroupHead = null;
    target.tv_group_name = null;
    target.tv_group_members_number = null;
    target.tv_group_distance = null;
    target.tv_self_text = null;
    target.ivJoinGroup = null;
    target.rl_item_root = null;
    target.tvLabelF = null;
    target.tvLabelS = null;
    target.tvLabelT = null;
  }
}
