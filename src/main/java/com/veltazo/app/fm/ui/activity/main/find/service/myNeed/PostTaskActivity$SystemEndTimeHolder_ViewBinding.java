/*
 * Looks up the time label and the editable time field in an inflated row, stores them on a
 * PostTaskActivity.SystemEndTimeHolder, and clears both again on unbind so the holder no longer
 * keeps the views.
 */
package com.veltazo.app.fm.ui.activity.main.find.service.myNeed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class PostTaskActivity$SystemEndTimeHolder_ViewBinding implements Unbinder {
  private PostTaskActivity.SystemEndTimeHolder target;

  @UiThread
  public PostTaskActivity$SystemEndTimeHolder_ViewBinding(PostTaskActivity.SystemEndTimeHolder target, View source) {
    this.target = target;

    // Each lookup throws at once if the row has no view with that id or the view has another type,
    // so the row needs both widgets.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.etTime = Utils.findRequiredViewAsType(source, R.id.etTime, "field 'etTime'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostTaskActivity.SystemEndTimeHolder target = this.target;
    // unbind may run only once per binding; a second call throws because target has already been
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.etTime = null;
  }
}
