/*
 * Connects the two views of one selected-hobby row to its holder, then releases them. The
 * constructor looks up tvHobbyValue and ivDeleteHint by id inside the given row view and fails if
 * either id is missing. unbind() clears both fields so the holder stops referencing the row's
 * views.
 */
package com.veltazo.app.fm.ui.activity.main.role.interests;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditDetailInterestsDataActivity$SelectedHobbyValueHolder_ViewBinding implements Unbinder {
  private EditDetailInterestsDataActivity.SelectedHobbyValueHolder target;

  @UiThread
  public EditDetailInterestsDataActivity$SelectedHobbyValueHolder_ViewBinding(EditDetailInterestsDataActivity.SelectedHobbyValueHolder target,
      View source) {
    this.target = target;

    target.tvHobbyValue = Utils.findRequiredViewAsType(source, R.id.tvHobbyValue, "field 'tvHobbyValue'", TextView.class);
    target.ivDeleteHint = Utils.findRequiredView(source, R.id.ivDeleteHint, "field 'ivDeleteHint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDetailInterestsDataActivity.SelectedHobbyValueHolder target = this.target;
    // A second call to unbind() throws here, because the line below has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind() call fails at
    // the check above.
    this.target = null;

    target.tvHobbyValue = null;
    target.ivDeleteHint = null;
  }
}
