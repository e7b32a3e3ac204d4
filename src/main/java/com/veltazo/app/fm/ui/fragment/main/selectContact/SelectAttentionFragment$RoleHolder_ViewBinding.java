/*
 * Binds a RoleHolder's role-name text and selection hint from a header row, and nulls both fields
 * on unbind; a second unbind throws because the first clears target.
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

public class SelectAttentionFragment$RoleHolder_ViewBinding implements Unbinder {
  private SelectAttentionFragment.RoleHolder target;

  @UiThread
  public SelectAttentionFragment$RoleHolder_ViewBinding(SelectAttentionFragment.RoleHolder target,
      View source) {
    this.target = target;

    // Both views must exist in the header row layout with these ids and types, or binding fails.
    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tvRoleName, "field 'tvRoleName'", TextView.class);
    target.ivSelectedHint = Utils.findRequiredViewAsType(source, R.id.ivSelectedHint, "field 'ivSelectedHint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAttentionFragment.RoleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoleName = null;
    target.ivSelectedHint = null;
  }
}
