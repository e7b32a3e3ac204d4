/*
 * Binds FindSkillActivity's nine view fields to views found by id and clears them on unbind. The
 * single-argument constructor searches the activity's decor view, so the content view must be set
 * first. Every lookup is required and fails on a missing id or wrong type.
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

public class FindSkillActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a second unbind() then throws IllegalStateException.
   */
  private FindSkillActivity target;

  @UiThread
  public FindSkillActivity_ViewBinding(FindSkillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindSkillActivity_ViewBinding(FindSkillActivity target, View source) {
    this.target = target;

    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.rlLimit = Utils.findRequiredView(source, R.id.rlLimit, "field 'rlLimit'");
    target.rlType = Utils.findRequiredView(source, R.id.rlType, "field 'rlType'");
    target.rlSort = Utils.findRequiredView(source, R.id.rlSort, "field 'rlSort'");
    target.rcvShowTask = Utils.findRequiredViewAsType(source, R.id.rcvShowTask, "field 'rcvShowTask'", RecyclerView.class);
    target.rcvSort = Utils.findRequiredViewAsType(source, R.id.rcvSort, "field 'rcvSort'", RecyclerView.class);
    // The field name differs from the id: the view with id refreshLayout is stored as
    // mRefreshLayout, typed as SmartRefreshLayout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindSkillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields are nulled, matching the ones assigned in the constructor.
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
