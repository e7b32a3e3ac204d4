/*
 * Binds a sort-row holder's name text and selected-mark image from its row view, and clears them
 * again on unbind; these are the two fields SortHolder.onBind writes to.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class FindTaskActivity$SortHolder_ViewBinding implements Unbinder {
  private FindTaskActivity.SortHolder target;

  @UiThread
  public FindTaskActivity$SortHolder_ViewBinding(FindTaskActivity.SortHolder target, View source) {
    this.target = target;

    // Each lookup is by id under the given row view and must match the expected widget type, so a
    // row layout without these ids stops binding right here.
    target.tvSortName = Utils.findRequiredViewAsType(source, R.id.tvSortName, "field 'tvSortName'", TextView.class);
    target.ivSelectedHint = Utils.findRequiredViewAsType(source, R.id.ivSelectedHint, "field 'ivSelectedHint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTaskActivity.SortHolder target = this.target;
    // The target reference is nulled before the fields, so a second unbind call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSortName = null;
    target.ivSelectedHint = null;
  }
}
