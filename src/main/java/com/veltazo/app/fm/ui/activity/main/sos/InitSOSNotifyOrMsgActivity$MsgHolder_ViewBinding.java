/*
 * Copies four views of one message row (the default marker, the text, and the edit and delete
 * icons) from the row's root view into a MsgHolder, and unbind clears them again.
 * Utils.findRequiredViewAsType fails during construction if an id is missing from the row or names
 * a view of another type.
 */
package com.veltazo.app.fm.ui.activity.main.sos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class InitSOSNotifyOrMsgActivity$MsgHolder_ViewBinding implements Unbinder {
  private InitSOSNotifyOrMsgActivity.MsgHolder target;

  @UiThread
  public InitSOSNotifyOrMsgActivity$MsgHolder_ViewBinding(InitSOSNotifyOrMsgActivity.MsgHolder target,
      View source) {
    this.target = target;

    target.ivDefaultHint = Utils.findRequiredViewAsType(source, R.id.ivDefaultHint, "field 'ivDefaultHint'", ImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitSOSNotifyOrMsgActivity.MsgHolder target = this.target;
    // A second unbind finds the target already null and throws. Clearing the field before nulling
    // the views is what makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDefaultHint = null;
    target.tvInfo = null;
    target.ivEdit = null;
    target.ivDelete = null;
  }
}
