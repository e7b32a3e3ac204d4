/*
 * Looks up the title-bar back area, its text view and the group RecyclerView under a root view,
 * and stores them in fields of a SameGroupListActivity. unbind later sets those fields back to
 * null.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class SameGroupListActivity_ViewBinding implements Unbinder {
  private SameGroupListActivity target;

  @UiThread
  public SameGroupListActivity_ViewBinding(SameGroupListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SameGroupListActivity_ViewBinding(SameGroupListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field if the id is not found under the root.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.rcvGroup = Utils.findRequiredViewAsType(source, R.id.rcvGroup, "field 'rcvGroup'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SameGroupListActivity target = this.target;
    // A second unbind fails here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.rcvGroup = null;
  }
}
