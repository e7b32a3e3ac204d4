/*
 * Binds a FindSkillActivity.SortHolder's two views, the sort name text and the selected-mark
 * image, from a row's root view by id, and fails at once if either is missing or has the wrong
 * class. unbind nulls both fields and throws if it is called a second time.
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

public class FindSkillActivity$SortHolder_ViewBinding implements Unbinder {
  private FindSkillActivity.SortHolder target;

  @UiThread
  public FindSkillActivity$SortHolder_ViewBinding(FindSkillActivity.SortHolder target, View source) {
    this.target = target;

    target.tvSortName = Utils.findRequiredViewAsType(source, R.id.tvSortName, "field 'tvSortName'", TextView.class);
    target.ivSelectedHint = Utils.findRequiredViewAsType(source, R.id.ivSelectedHint, "field 'ivSelectedHint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindSkillActivity.SortHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind is caught by the check above.
    this.target = null;

    target.tvSortName = null;
    target.ivSelectedHint = null;
  }
}
