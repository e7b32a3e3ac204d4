/*
 * Connects the two views of one system-hobby row to its holder, then releases them. The
 * constructor looks up tvHobbyValue and ivDeleteHint inside the given row view and fails if either
 * id is absent. unbind() nulls both fields and may be called only once.
 */
package com.veltazo.app.fm.ui.activity.main.role.interests;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditDetailInterestsDataActivity$SystemHobbyValue_ViewBinding implements Unbinder {
  private EditDetailInterestsDataActivity.SystemHobbyValue target;

  @UiThread
  public EditDetailInterestsDataActivity$SystemHobbyValue_ViewBinding(EditDetailInterestsDataActivity.SystemHobbyValue target,
      View source) {
    this.target = target;

    target.tvHobbyValue = Utils.findRequiredViewAsType(source, R.id.tvHobbyValue, "field 'tvHobbyValue'", TextView.class);
    target.ivDeleteHint = Utils.findRequiredView(source, R.id.ivDeleteHint, "field 'ivDeleteHint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDetailInterestsDataActivity.SystemHobbyValue target = this.target;
    // Calling unbind() again after a successful call lands here, because target is set to null on
    // the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHobbyValue = null;
    target.ivDeleteHint = null;
  }
}
