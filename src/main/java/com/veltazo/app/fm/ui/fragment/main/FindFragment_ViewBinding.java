/*
 * Assigns FindFragment's nine bound fields from the inflated layout by resource ID, and sets them
 * back to null in unbind. Each lookup fails at binding time if its ID is missing from the layout;
 * the AsType lookups also check that the view is a TextView or a ScrollView.
 */
package com.veltazo.app.fm.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    // The target is kept so that unbind can later clear the same fragment's fields.
    this.target = target;

    target.rlServiceRoot = Utils.findRequiredView(source, R.id.rlServiceRoot, "field 'rlServiceRoot'");
    target.rlTalkingRoot = Utils.findRequiredView(source, R.id.rlTalkingRoot, "field 'rlTalkingRoot'");
    target.rlMatchRoot = Utils.findRequiredView(source, R.id.rlMatchRoot, "field 'rlMatchRoot'");
    target.rlNearlyRoot = Utils.findRequiredView(source, R.id.rlNearlyRoot, "field 'rlNearlyRoot'");
    target.rlLightingRoot = Utils.findRequiredView(source, R.id.rlLightingRoot, "field 'rlLightingRoot'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.rlSOSRoot = Utils.findRequiredView(source, R.id.rlSOSRoot, "field 'rlSOSRoot'");
    target.rlGameRoot = Utils.findRequiredView(source, R.id.rlGameRoot, "field 'rlGameRoot'");
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.svRoot, "field 'svRoot'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // Guards against a second unbind: the first call nulls target, so a repeat call throws instead
    // of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to the destroyed view hierarchy.
    target.rlServiceRoot = null;
    target.rlTalkingRoot = null;
    target.rlMatchRoot = null;
    target.rlNearlyRoot = null;
    target.rlLightingRoot = null;
    target.tvTitleBackTxt = null;
    target.rlSOSRoot = null;
    target.rlGameRoot = null;
    target.svRoot = null;
  }
}
