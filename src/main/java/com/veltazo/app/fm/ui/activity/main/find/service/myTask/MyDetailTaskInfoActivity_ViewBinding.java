/*
 * Connects a MyDetailTaskInfoActivity to the views of its layout: the constructor looks each view
 * up by resource id under a root view and stores it in the matching activity field, and unbind
 * later clears those fields. The one-argument constructor searches the activity's whole window, so
 * the content view has to be set before binding. Any field read before binding or after unbind is
 * null. Untyped lookups leave a field as a plain View, while typed lookups cast it to TextView,
 * Button, RecyclerView, ImageView, FrameLayout or CircleImageView.
 */
package com.veltazo.app.fm.ui.activity.main.find.service.myTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyDetailTaskInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  private MyDetailTaskInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so views anywhere in the activity's window
   * can be found, including the content set by setContentView.
   */
  @UiThread
  public MyDetailTaskInfoActivity_ViewBinding(MyDetailTaskInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same lookups can run against a view other than the window; each
   * id below must exist somewhere beneath source.
   */
  @UiThread
  public MyDetailTaskInfoActivity_ViewBinding(MyDetailTaskInfoActivity target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException quoting the field description when the id is
    // not found under source, so a layout missing any of these ids fails here rather than later
    // with a null field.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.rlNeedInfo = Utils.findRequiredView(source, R.id.rlNeedInfo, "field 'rlNeedInfo'");
    // findRequiredViewAsType also casts the view, throwing IllegalStateException if the view found
    // is not of the requested class.
    target.tvNeedType = Utils.findRequiredViewAsType(source, R.id.tvNeedType, "field 'tvNeedType'", TextView.class);
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.tvPostTime, "field 'tvPostTime'", TextView.class);
    // The resource id and the field name differ here and on the next line: the view with id
    // tvTaskMoney fills tvServiceMoney, and the description string names the field, not the id.
    target.tvServiceMoney = Utils.findRequiredViewAsType(source, R.id.tvTaskMoney, "field 'tvServiceMoney'", TextView.class);
    target.tvServiceBaseMoney = Utils.findRequiredViewAsType(source, R.id.tvTaskBaseMoney, "field 'tvServiceBaseMoney'", TextView.class);
    target.tvOrderStatue = Utils.findRequiredViewAsType(source, R.id.tvOrderStatue, "field 'tvOrderStatue'", TextView.class);
    target.tvServiceDesc = Utils.findRequiredViewAsType(source, R.id.tvServiceDesc, "field 'tvServiceDesc'", TextView.class);
    target.tvServiceDesc2 = Utils.findRequiredViewAsType(source, R.id.tvServiceDesc2, "field 'tvServiceDesc2'", TextView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tvServiceType, "field 'tvServiceType'", TextView.class);
    target.tvSexLimit = Utils.findRequiredViewAsType(source, R.id.tvSexLimit, "field 'tvSexLimit'", TextView.class);
    target.tvSexLimit2 = Utils.findRequiredViewAsType(source, R.id.tvSexLimit2, "field 'tvSexLimit2'", TextView.class);
    target.tvAgeLimit = Utils.findRequiredViewAsType(source, R.id.tvAgeLimit, "field 'tvAgeLimit'", TextView.class);
    target.tvAgeLimit2 = Utils.findRequiredViewAsType(source, R.id.tvAgeLimit2, "field 'tvAgeLimit2'", TextView.class);
    target.tvStartTime1 = Utils.findRequiredViewAsType(source, R.id.tvStartTime1, "field 'tvStartTime1'", TextView.class);
    target.tvStartTime2 = Utils.findRequiredViewAsType(source, R.id.tvStartTime2, "field 'tvStartTime2'", TextView.class);
    target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.tvStopTime, "field 'tvStopTime'", TextView.class);
    target.tvStopTimeBottom = Utils.findRequiredViewAsType(source, R.id.tvStopTimeBottom, "field 'tvStopTimeBottom'", TextView.class);
    target.rcvOtherAccept = Utils.findRequiredViewAsType(source, R.id.rcvOtherAccept, "field 'rcvOtherAccept'", RecyclerView.class);
    target.llDetailInfo = Utils.findRequiredView(source, R.id.llDetailInfo, "field 'llDetailInfo'");
    target.rlDetailInfo2 = Utils.findRequiredView(source, R.id.rlDetailInfo2, "field 'rlDetailInfo2'");
    target.rlLocationRoot = Utils.findRequiredView(source, R.id.rlLocationRoot, "field 'rlLocationRoot'");
    target.rlOtherTitle = Utils.findRequiredView(source, R.id.rlOtherTitle, "field 'rlOtherTitle'");
    target.tvNoAccept = Utils.findRequiredView(source, R.id.tvNoAccept, "field 'tvNoAccept'");
    target.rlBottomToDo = Utils.findRequiredView(source, R.id.rlBottomToDo, "field 'rlBottomToDo'");
    target.btnEnd = Utils.findRequiredViewAsType(source, R.id.btnEnd, "field 'btnEnd'", Button.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tvOrderMoney, "field 'tvOrderMoney'", TextView.class);
    target.tvAcceptCount = Utils.findRequiredViewAsType(source, R.id.tvAcceptCount, "field 'tvAcceptCount'", TextView.class);
    target.rlBaeOrderInfo = Utils.findRequiredView(source, R.id.rlBaeOrderInfo, "field 'rlBaeOrderInfo'");
    // CircleImageView comes from the de.hdodenhof library, so the layout must declare that exact
    // class for this cast to succeed.
    target.civNeedHead = Utils.findRequiredViewAsType(source, R.id.civNeedHead, "field 'civNeedHead'", CircleImageView.class);
    target.tvNeedName = Utils.findRequiredViewAsType(source, R.id.tvNeedName, "field 'tvNeedName'", TextView.class);
    target.llSexBg = Utils.findRequiredView(source, R.id.llSexBg, "field 'llSexBg'");
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.ivSexIcon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'ivSexIcon'", ImageView.class);
    target.flLocationRoot = Utils.findRequiredViewAsType(source, R.id.flLocationRoot, "field 'flLocationRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDetailTaskInfoActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means this binding no longer keeps the activity
    // reachable; the local copy is still used below.
    this.target = null;

    // Nulls every field that was assigned in the constructor, in the same order, so the activity
    // no longer references views from a layout that may be torn down.
    target.rlTitleBack = null;
    target.rlNeedInfo = null;
    target.tvNeedType = null;
    target.tvTitleBackTxt = null;
    target.tvPostTime = null;
    target.tvServiceMoney = null;
    target.tvServiceBaseMoney = null;
    target.tvOrderStatue = null;
    target.tvServiceDesc = null;
    target.tvServiceDesc2 = null;
    target.tvServiceType = null;
    target.tvSexLimit = null;
    target.tvSexLimit2 = null;
    target.tvAgeLimit = null;
    target.tvAgeLimit2 = null;
    target.tvStartTime1 = null;
    target.tvStartTime2 = null;
    target.tvStopTime = null;
    target.tvStopTimeBottom = null;
    target.rcvOtherAccept = null;
    target.llDetailInfo = null;
    target.rlDetailInfo2 = null;
    target.rlLocationRoot = null;
    target.rlOtherTitle = null;
    target.tvNoAccept = null;
    target.rlBottomToDo = null;
    target.btnEnd = null;
    target.tvOrderMoney = null;
    target.tvAcceptCount = null;
    target.rlBaeOrderInfo = null;
    target.civNeedHead = null;
    target.tvNeedName = null;
    target.llSexBg = null;
    target.tvAge = null;
    target.ivSexIcon = null;
    target.flLocationRoot = null;
  }
}
