/*
 * Wires a DetailLabelHolder's view fields to the child views of its item layout, and clears them
 * again in unbind. The constructor looks each view up by id in source. Butter Knife's required
 * lookups fail instead of assigning null when an id is absent, and tv_label_name is also cast to
 * TextView.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChooseGroupLabelActivity$DetailLabelHolder_ViewBinding implements Unbinder {
  private ChooseGroupLabelActivity.DetailLabelHolder target;

  @UiThread
  public ChooseGroupLabelActivity$DetailLabelHolder_ViewBinding(
      ChooseGroupLabelActivity.DetailLabelHolder target, View source) {
    this.target = target;

    target.rl_root = Utils.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.iv_delete_label_icon = Utils.findRequiredView(source, R.id.iv_delete_label_icon, "field 'iv_delete_label_icon'");
    target.tv_label_name = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tv_label_name'", TextView.class);
    target.iv_select_label = Utils.findRequiredView(source, R.id.iv_select_label, "field 'iv_select_label'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGroupLabelActivity.DetailLabelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call hits the check above and throws
    // instead of passing quietly.
    this.target = null;

    target.rl_root = null;
    target.iv_delete_label_icon = null;
    target.tv_label_name = null;
    target.iv_select_label = null;
  }
}
