/*
 * Connects a ContactHeadHolder to its circular head image view, found by id in the row's view, and
 * disconnects it again. The constructor stores the holder and fills its field. unbind clears the
 * stored holder before the field, so a second unbind finds null and throws IllegalStateException.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectSomebodyToDoSomethingActivity$ContactHeadHolder_ViewBinding implements Unbinder {
  private SelectSomebodyToDoSomethingActivity.ContactHeadHolder target;

  @UiThread
  public SelectSomebodyToDoSomethingActivity$ContactHeadHolder_ViewBinding(
      SelectSomebodyToDoSomethingActivity.ContactHeadHolder target, View source) {
    this.target = target;

    // If the id is missing from the row, or the view found is not a CircleImageView, this call
    // throws and names the quoted field.
    target.civ_friend_head = Utils.findRequiredViewAsType(source, R.id.civ_friend_head, "field 'civ_friend_head'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSomebodyToDoSomethingActivity.ContactHeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_friend_head = null;
  }
}
