/*
 * Binds DynamicFragment's five @BindView fields to views found by id in the inflated layout, and
 * clears them again. findRequiredView fails if an id is absent, and the AsType variant also checks
 * the view's class.
 */
package com.veltazo.app.fm.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.veltazo.app.fm.R;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  @UiThread
  public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
    this.target = target;

    target.iv_camera = Utils.findRequiredView(source, R.id.iv_camera, "field 'iv_camera'");
    target.vp_select_to_watch_dynamic = Utils.findRequiredViewAsType(source, R.id.vp_select_to_watch_dynamic, "field 'vp_select_to_watch_dynamic'", ViewPager.class);
    target.tl_title = Utils.findRequiredViewAsType(source, R.id.tlTitle, "field 'tl_title'", XTabLayout.class);
    target.ivDynamicSetting = Utils.findRequiredView(source, R.id.ivDynamicSetting, "field 'ivDynamicSetting'");
    target.rl_root = Utils.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to its views after the view is torn
    // down.
    target.iv_camera = null;
    target.vp_select_to_watch_dynamic = null;
    target.tl_title = null;
    target.ivDynamicSetting = null;
    target.rl_root = null;
  }
}
