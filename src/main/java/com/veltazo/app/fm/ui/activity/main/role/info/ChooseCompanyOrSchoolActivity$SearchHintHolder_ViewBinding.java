/*
 * Butter Knife binding for one row holder of the search list: the constructor finds the row's
 * result text view under the given row root, and unbind() nulls it, throwing if called twice.
 */
package com.veltazo.app.fm.ui.activity.main.role.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChooseCompanyOrSchoolActivity$SearchHintHolder_ViewBinding implements Unbinder {
  private ChooseCompanyOrSchoolActivity.SearchHintHolder target;

  @UiThread
  public ChooseCompanyOrSchoolActivity$SearchHintHolder_ViewBinding(
      ChooseCompanyOrSchoolActivity.SearchHintHolder target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the row root lacks this id or the view is not a
    // TextView.
    target.tvSearchResult = Utils.findRequiredViewAsType(source, R.id.tvSearchResult, "field 'tvSearchResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCompanyOrSchoolActivity.SearchHintHolder target = this.target;
    // A null target means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchResult = null;
  }
}
