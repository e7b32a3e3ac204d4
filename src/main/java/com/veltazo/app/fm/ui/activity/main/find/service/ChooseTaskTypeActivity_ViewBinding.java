/*
 * Finds the title bar and four recycler lists of a ChooseTaskTypeActivity in a view tree and
 * stores them in the activity's fields, then sets those fields back to null through ButterKnife's
 * Unbinder contract. The constructor does every lookup at once, and unbind releases the references
 * and works only once per binding.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChooseTaskTypeActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind, and null afterwards to mark the binding as cleared.
   */
  private ChooseTaskTypeActivity target;

  @UiThread
  public ChooseTaskTypeActivity_ViewBinding(ChooseTaskTypeActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTaskTypeActivity_ViewBinding(ChooseTaskTypeActivity target, View source) {
    this.target = target;

    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    // Each required lookup fails with an exception naming the field if the id is missing or, for
    // the typed variant, if the view has another class.
    target.rcvGameServiceType = Utils.findRequiredViewAsType(source, R.id.rcvGameServiceType, "field 'rcvGameServiceType'", RecyclerView.class);
    target.rcvMajorServiceType = Utils.findRequiredViewAsType(source, R.id.rcvMajorServiceType, "field 'rcvMajorServiceType'", RecyclerView.class);
    target.rcvJobServiceType = Utils.findRequiredViewAsType(source, R.id.rcvJobServiceType, "field 'rcvJobServiceType'", RecyclerView.class);
    target.rcvOtherServiceType = Utils.findRequiredViewAsType(source, R.id.rcvOtherServiceType, "field 'rcvOtherServiceType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTaskTypeActivity target = this.target;
    // Checking before nulling makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.rcvGameServiceType = null;
    target.rcvMajorServiceType = null;
    target.rcvJobServiceType = null;
    target.rcvOtherServiceType = null;
  }
}
