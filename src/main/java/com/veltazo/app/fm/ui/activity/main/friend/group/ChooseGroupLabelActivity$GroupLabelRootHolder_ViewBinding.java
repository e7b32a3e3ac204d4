/*
 * Wires the five view fields of a GroupLabelRootHolder to the children of its row layout, and
 * clears them in unbind. Each lookup is required and typed: a missing id or a view of another
 * class makes the constructor fail instead of leaving a null field. The inner RecyclerView bound
 * here is what the holder later fills with one category's labels.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChooseGroupLabelActivity$GroupLabelRootHolder_ViewBinding implements Unbinder {
  private ChooseGroupLabelActivity.GroupLabelRootHolder target;

  @UiThread
  public ChooseGroupLabelActivity$GroupLabelRootHolder_ViewBinding(
      ChooseGroupLabelActivity.GroupLabelRootHolder target, View source) {
    this.target = target;

    // Each call's message names the field, so a failed lookup reports which binding broke.
    target.ivLabelTypHint = Utils.findRequiredViewAsType(source, R.id.ivLabelTypHint, "field 'ivLabelTypHint'", ImageView.class);
    target.tvLabelTye = Utils.findRequiredViewAsType(source, R.id.tvLabelTye, "field 'tvLabelTye'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    target.tvNewLabel = Utils.findRequiredViewAsType(source, R.id.tvNewLabel, "field 'tvNewLabel'", TextView.class);
    target.rcvDetailValue = Utils.findRequiredViewAsType(source, R.id.rcvDetailValue, "field 'rcvDetailValue'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGroupLabelActivity.GroupLabelRootHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw at the check above. The holder's fields
    // are then released so the row's views are not kept alive through it.
    this.target = null;

    target.ivLabelTypHint = null;
    target.tvLabelTye = null;
    target.tvEdit = null;
    target.tvNewLabel = null;
    target.rcvDetailValue = null;
  }
}
