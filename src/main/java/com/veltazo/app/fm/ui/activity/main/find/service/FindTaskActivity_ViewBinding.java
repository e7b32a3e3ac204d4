/*
 * Fills the activity's nine @BindView fields from a root view and clears them again on unbind. The
 * one-argument constructor uses the window's decor view as the root, so ids are looked up across
 * the whole content set by setContentView. Each lookup checks the view's type where the field
 * needs one, while the clickable header areas stay plain Views. unbind clears the activity
 * reference before the fields and throws if called again, so the two calls must stay paired one to
 * one.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veltazo.app.fm.R;

public class FindTaskActivity_ViewBinding implements Unbinder {
  private FindTaskActivity target;

  @UiThread
  public FindTaskActivity_ViewBinding(FindTaskActivity target) {
    // This delegates to the two-argument form, so content must already be set, or the ids are not
    // there to find.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindTaskActivity_ViewBinding(FindTaskActivity target, View source) {
    this.target = target;

    // rlTitleBack, rlLimit and rlSort are fetched without a type check, because the activity only
    // attaches click listeners to them.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.rlLimit = Utils.findRequiredView(source, R.id.rlLimit, "field 'rlLimit'");
    target.rlType = Utils.findRequiredView(source, R.id.rlType, "field 'rlType'");
    target.rlSort = Utils.findRequiredView(source, R.id.rlSort, "field 'rlSort'");
    target.rcvShowTask = Utils.findRequiredViewAsType(source, R.id.rcvShowTask, "field 'rcvShowTask'", RecyclerView.class);
    target.rcvSort = Utils.findRequiredViewAsType(source, R.id.rcvSort, "field 'rcvSort'", RecyclerView.class);
    // The id refreshLayout goes into the field mRefreshLayout, and the field name string is what a
    // failed lookup reports.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTaskActivity target = this.target;
    // A repeated unbind throws here instead of nulling fields on an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.rlLimit = null;
    target.rlType = null;
    target.rlSort = null;
    target.rcvShowTask = null;
    target.rcvSort = null;
    target.mRefreshLayout = null;
    target.flRoot = null;
  }
}
