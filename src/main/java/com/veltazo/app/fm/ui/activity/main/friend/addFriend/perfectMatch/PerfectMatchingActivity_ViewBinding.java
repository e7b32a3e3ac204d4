/*
 * Connects PerfectMatchingActivity to sixteen views found in a source view: title controls,
 * condition count and hint texts, five lists for condition groups and match results, a scroll
 * container, a result container, three buttons and a label input. The constructor fills every
 * field in a fixed order, and unbind clears them in the same order after dropping its activity
 * reference. The one-argument form searches the activity's decor view. Either form needs every ID
 * to exist in the layout.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class PerfectMatchingActivity_ViewBinding implements Unbinder {
  private PerfectMatchingActivity target;

  @UiThread
  public PerfectMatchingActivity_ViewBinding(PerfectMatchingActivity target) {
    // The decor-view root covers the whole window, so this constructor must run after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectMatchingActivity_ViewBinding(PerfectMatchingActivity target, View source) {
    this.target = target;

    // rlTitleBack and tvTitleEndTxt stay untyped View references; only existence is checked.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleEndTxt = Utils.findRequiredView(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'");
    // The five RecyclerView lookups are cast, so a layout change that swaps the widget type fails
    // here at binding rather than later when the list is used.
    target.rcvSelectCondition = Utils.findRequiredViewAsType(source, R.id.rcvSelectCondition, "field 'rcvSelectCondition'", RecyclerView.class);
    target.tvHadSelectConditionCount = Utils.findRequiredViewAsType(source, R.id.tvHadSelectConditionCount, "field 'tvHadSelectConditionCount'", TextView.class);
    target.tvConditionHint = Utils.findRequiredViewAsType(source, R.id.tvConditionHint, "field 'tvConditionHint'", TextView.class);
    target.tvEditCondition = Utils.findRequiredViewAsType(source, R.id.tvEditCondition, "field 'tvEditCondition'", TextView.class);
    target.rcvBaseCondition = Utils.findRequiredViewAsType(source, R.id.rcvBaseCondition, "field 'rcvBaseCondition'", RecyclerView.class);
    target.rcvPositionSchoolCondition = Utils.findRequiredViewAsType(source, R.id.rcvPositionSchoolCondition, "field 'rcvPositionSchoolCondition'", RecyclerView.class);
    target.rcvOtherCondition = Utils.findRequiredViewAsType(source, R.id.rcvOtherCondition, "field 'rcvOtherCondition'", RecyclerView.class);
    target.rcvMatchResult = Utils.findRequiredViewAsType(source, R.id.rcvMatchResult, "field 'rcvMatchResult'", RecyclerView.class);
    // svConditionRoot must be a ScrollView, while llMatchResultRoot only has to exist.
    target.svConditionRoot = Utils.findRequiredViewAsType(source, R.id.svConditionRoot, "field 'svConditionRoot'", ScrollView.class);
    target.llMatchResultRoot = Utils.findRequiredView(source, R.id.llMatchResultRoot, "field 'llMatchResultRoot'");
    // The three buttons and the label input are checked against their widget classes; a mismatch
    // throws during binding.
    target.btnToPerfect = Utils.findRequiredViewAsType(source, R.id.btnToPerfect, "field 'btnToPerfect'", Button.class);
    target.btnAddLabel = Utils.findRequiredViewAsType(source, R.id.btnAddLabel, "field 'btnAddLabel'", Button.class);
    target.etInputLabel = Utils.findRequiredViewAsType(source, R.id.etInputLabel, "field 'etInputLabel'", EditText.class);
    target.btnShowLabel = Utils.findRequiredViewAsType(source, R.id.btnShowLabel, "field 'btnShowLabel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectMatchingActivity target = this.target;
    // unbind is single-use; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any field added to the constructor needs a matching null here, or the activity keeps that
    // view after unbind.
    target.rlTitleBack = null;
    target.tvTitleEndTxt = null;
    target.rcvSelectCondition = null;
    target.tvHadSelectConditionCount = null;
    target.tvConditionHint = null;
    target.tvEditCondition = null;
    target.rcvBaseCondition = null;
    target.rcvPositionSchoolCondition = null;
    target.rcvOtherCondition = null;
    target.rcvMatchResult = null;
    target.svConditionRoot = null;
    target.llMatchResultRoot = null;
    target.btnToPerfect = null;
    target.btnAddLabel = null;
    target.etInputLabel = null;
    target.btnShowLabel = null;
  }
}
