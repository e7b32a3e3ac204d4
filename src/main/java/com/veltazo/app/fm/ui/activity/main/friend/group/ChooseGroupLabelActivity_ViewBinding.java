/*
 * Binds ChooseGroupLabelActivity's title row, title texts and label RecyclerView under a root
 * view, and releases them in unbind. The one-argument constructor searches the window's decor
 * view, so the content view must already be set.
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

public class ChooseGroupLabelActivity_ViewBinding implements Unbinder {
  private ChooseGroupLabelActivity target;

  @UiThread
  public ChooseGroupLabelActivity_ViewBinding(ChooseGroupLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseGroupLabelActivity_ViewBinding(ChooseGroupLabelActivity target, View source) {
    this.target = target;

    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    // The list must be a RecyclerView in the layout; a view of another type with this id fails the
    // typed lookup.
    target.rcvGroupLabel = Utils.findRequiredViewAsType(source, R.id.rcvGroupLabel, "field 'rcvGroupLabel'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGroupLabelActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleEndTxt = null;
    target.tvTitleBackTxt = null;
    target.rcvGroupLabel = null;
  }
}
