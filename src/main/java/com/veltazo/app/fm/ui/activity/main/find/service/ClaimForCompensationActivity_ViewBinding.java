/*
 * Finds the title bar, a SmartRefreshLayout and one recycler list of a
 * ClaimForCompensationActivity and stores them in its fields, and unbind sets them back to null.
 * The constructor binds everything at once, and each binding may be cleared only once.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veltazo.app.fm.R;

public class ClaimForCompensationActivity_ViewBinding implements Unbinder {
  private ClaimForCompensationActivity target;

  @UiThread
  public ClaimForCompensationActivity_ViewBinding(ClaimForCompensationActivity target) {
    // Uses the whole window as the search root, so this belongs after the activity has set its
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClaimForCompensationActivity_ViewBinding(ClaimForCompensationActivity target, View source) {
    this.target = target;

    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    // The typed lookup requires the layout element with this id to be a SmartRefreshLayout, or
    // binding fails.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcvCompensationOrder = Utils.findRequiredViewAsType(source, R.id.rcvCompensationOrder, "field 'rcvCompensationOrder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClaimForCompensationActivity target = this.target;
    // Reading and nulling the stored activity first means a repeated unbind throws here before
    // touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.smartRefreshLayout = null;
    target.rcvCompensationOrder = null;
  }
}
