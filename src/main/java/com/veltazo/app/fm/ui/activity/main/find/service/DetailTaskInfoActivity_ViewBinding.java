/*
 * Binds DetailTaskInfoActivity's twenty annotated view fields to views found by id and clears them
 * again on unbind. One constructor searches the activity's decor view, and the other searches a
 * given root. Every lookup is required, so the layout must contain all the ids.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailTaskInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; nulled in unbind() to mark the binding as released.
   */
  private DetailTaskInfoActivity target;

  @UiThread
  public DetailTaskInfoActivity_ViewBinding(DetailTaskInfoActivity target) {
    // Searches the whole window, so the content view must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailTaskInfoActivity_ViewBinding(DetailTaskInfoActivity target, View source) {
    this.target = target;

    // findRequiredView fails with an exception naming the quoted field when the id is missing.
    // Some field names differ from their ids: ivEndIcon is bound to ivTitleEndIcon.
    target.ivTitleBackIcon = Utils.findRequiredView(source, R.id.ivTitleBackIcon, "field 'ivTitleBackIcon'");
    target.ivEndIcon = Utils.findRequiredView(source, R.id.ivTitleEndIcon, "field 'ivEndIcon'");
    target.civNeedHead = Utils.findRequiredViewAsType(source, R.id.civNeedHead, "field 'civNeedHead'", CircleImageView.class);
    target.tvNeedName = Utils.findRequiredViewAsType(source, R.id.tvNeedName, "field 'tvNeedName'", TextView.class);
    target.llSexBg = Utils.findRequiredView(source, R.id.llSexBg, "field 'llSexBg'");
    target.ivSexIcon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'ivSexIcon'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvNeedType = Utils.findRequiredViewAsType(source, R.id.tvNeedType, "field 'tvNeedType'", TextView.class);
    target.tvServiceMoney = Utils.findRequiredViewAsType(source, R.id.tvServiceMoney, "field 'tvServiceMoney'", TextView.class);
    target.tvServiceBaseMoney = Utils.findRequiredViewAsType(source, R.id.tvServiceBaseMoney, "field 'tvServiceBaseMoney'", TextView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tvServiceType, "field 'tvServiceType'", TextView.class);
    target.tvSexLimit = Utils.findRequiredViewAsType(source, R.id.tvSexLimit, "field 'tvSexLimit'", TextView.class);
    target.tvAgeLimit = Utils.findRequiredViewAsType(source, R.id.tvAgeLimit, "field 'tvAgeLimit'", TextView.class);
    target.tvStartTime1 = Utils.findRequiredViewAsType(source, R.id.tvStartTime1, "field 'tvStartTime1'", TextView.class);
    target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.tvStopTime, "field 'tvStopTime'", TextView.class);
    target.rcvOtherAccept = Utils.findRequiredViewAsType(source, R.id.rcvOtherAccept, "field 'rcvOtherAccept'", RecyclerView.class);
    target.tvAcceptTask = Utils.findRequiredViewAsType(source, R.id.tvAcceptTask, "field 'tvAcceptTask'", TextView.class);
    target.rlNeedInfo = Utils.findRequiredView(source, R.id.rlNeedInfo, "field 'rlNeedInfo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailTaskInfoActivity target = this.target;
    // A second unbind() throws rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views; any later access to them
    // finds null.
    target.ivTitleBackIcon = null;
    target.ivEndIcon = null;
    target.civNeedHead = null;
    target.tvNeedName = null;
    target.llSexBg = null;
    target.ivSexIcon = null;
    target.tvAge = null;
    target.tvStartTime = null;
    target.tvDistance = null;
    target.tvNeedType = null;
    target.tvServiceMoney = null;
    target.tvServiceBaseMoney = null;
    target.tvServiceType = null;
    target.tvSexLimit = null;
    target.tvAgeLimit = null;
    target.tvStartTime1 = null;
    target.tvStopTime = null;
    target.rcvOtherAccept = null;
    target.tvAcceptTask = null;
    target.rlNeedInfo = null;
  }
}
