/*
 * Binds the three views of one label row, found under the holder's item view, into a
 * GroupLabelHolder, and nulls them again on unbind.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

@SuppressWarnings("all")
public class SearchGroupConditionActivity$GroupLabelHolder_ViewBinding implements Unbinder {
  private SearchGroupConditionActivity.GroupLabelHolder target;

  /**
   * There is no decor-view overload here: the caller supplies the row's item view as source, so
   * the lookups stay within that one row.
   */
  @UiThread
  public SearchGroupConditionActivity$GroupLabelHolder_ViewBinding(SearchGroupConditionActivity.GroupLabelHolder target,
      View source) {
    this.target = target;

    target.rl_root = Utils.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.tv_label_name = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tv_label_name'", TextView.class);
    // iv_select_label is kept as a plain View, while tv_label_name is cast to TextView.
    target.iv_select_label = Utils.findRequiredView(source, R.id.iv_select_label, "field 'iv_select_label'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGroupConditionActivity.GroupLabelHolder target = this.target;
    // A second unbind throws, because the first one sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_root = null;
    target.tv_label_name = null;
    target.iv_select_label = null;
  }
}
