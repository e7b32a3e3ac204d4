/*
 * Binds the work-or-education row holder's four text views from its row and clears them on unbind.
 * One holder serves both work and education entries, so both kinds of row share these ids, and
 * onBind needs all four fields set before it runs.
 */
package com.veltazo.app.fm.ui.fragment.friend.detailInfoAboutFriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class DetailInfoForRoleFragment$WorkOrEducationHolder_ViewBinding implements Unbinder {
  private DetailInfoForRoleFragment.WorkOrEducationHolder target;

  @UiThread
  public DetailInfoForRoleFragment$WorkOrEducationHolder_ViewBinding(
      DetailInfoForRoleFragment.WorkOrEducationHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tvProfession, "field 'tvProfession'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    // tvEdit is bound even though onBind only ever hides it, so a layout without this id still
    // makes this required lookup fail.
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailInfoForRoleFragment.WorkOrEducationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvProfession = null;
    target.tvCompanyName = null;
    target.tvEdit = null;
  }
}
