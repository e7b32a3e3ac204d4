/*
 * Looks up a RoleHolder header row's role-name text and selected-hint image by id in the row view
 * and assigns them to the holder; unbind drops the held holder and nulls both fields.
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

public class SelectFansFragment$RoleHolder_ViewBinding implements Unbinder {
  private SelectFansFragment.RoleHolder target;

  @UiThread
  public SelectFansFragment$RoleHolder_ViewBinding(SelectFansFragment.RoleHolder target,
      View source) {
    this.target = target;

    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tvRoleName, "field 'tvRoleName'", TextView.class);
    target.ivSelectedHint = Utils.findRequiredViewAsType(source, R.id.ivSelectedHint, "field 'ivSelectedHint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFansFragment.RoleHolder target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoleName = null;
    target.ivSelectedHint = null;
  }
}
