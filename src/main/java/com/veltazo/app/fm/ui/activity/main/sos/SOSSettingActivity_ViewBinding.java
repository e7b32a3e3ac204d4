/*
 * Binds SOSSettingActivity's title bar, its two contact sections (each a root view, a hint image
 * and a list), an init-info view and three checkboxes to layout views by id, and nulls every field
 * on unbind. The lookups are required ones, so each id must exist in the layout that is set before
 * binding.
 */
package com.veltazo.app.fm.ui.activity.main.sos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class SOSSettingActivity_ViewBinding implements Unbinder {
  private SOSSettingActivity target;

  @UiThread
  public SOSSettingActivity_ViewBinding(SOSSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SOSSettingActivity_ViewBinding(SOSSettingActivity target, View source) {
    this.target = target;

    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    // rlTitleBack, rlNeedSOSContactRoot, rlSOSContactRoot and rlInitInfo are bound as plain Views,
    // with no type cast checked.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    // Three fields take ids with different names. rlNeedSOSContactRoot reads rlSOSBeContactRoot,
    // ivNeedContactHint reads ivBeContactHint, and rcvShowNeedSOS reads rcvShowBeSOS. Renaming a
    // field or an id must keep these pairs.
    target.rlNeedSOSContactRoot = Utils.findRequiredView(source, R.id.rlSOSBeContactRoot, "field 'rlNeedSOSContactRoot'");
    target.ivNeedContactHint = Utils.findRequiredViewAsType(source, R.id.ivBeContactHint, "field 'ivNeedContactHint'", ImageView.class);
    target.rcvShowNeedSOS = Utils.findRequiredViewAsType(source, R.id.rcvShowBeSOS, "field 'rcvShowNeedSOS'", RecyclerView.class);
    target.rlSOSContactRoot = Utils.findRequiredView(source, R.id.rlSOSContactRoot, "field 'rlSOSContactRoot'");
    target.ivContactHint = Utils.findRequiredViewAsType(source, R.id.ivContactHint, "field 'ivContactHint'", ImageView.class);
    target.rcvShowSOS = Utils.findRequiredViewAsType(source, R.id.rcvShowSOS, "field 'rcvShowSOS'", RecyclerView.class);
    target.rlInitInfo = Utils.findRequiredView(source, R.id.rlInitInfo, "field 'rlInitInfo'");
    // The three checkboxes are bound by id only. Their listeners and checked state are set by the
    // activity, not here.
    target.cbNearHelp = Utils.findRequiredViewAsType(source, R.id.cbNearHelp, "field 'cbNearHelp'", CheckBox.class);
    target.cbNearHelpAboutVideo = Utils.findRequiredViewAsType(source, R.id.cbNearHelpAboutVideo, "field 'cbNearHelpAboutVideo'", CheckBox.class);
    target.cbNearHelpAboutAudio = Utils.findRequiredViewAsType(source, R.id.cbNearHelpAboutAudio, "field 'cbNearHelpAboutAudio'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SOSSettingActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
    target.rlTitleBack = null;
    target.rlNeedSOSContactRoot = null;
    target.ivNeedContactHint = null;
    target.rcvShowNeedSOS = null;
    target.rlSOSContactRoot = null;
    target.ivContactHint = null;
    target.rcvShowSOS = null;
    target.rlInitInfo = null;
    target.cbNearHelp = null;
    target.cbNearHelpAboutVideo = null;
    target.cbNearHelpAboutAudio = null;
  }
}
