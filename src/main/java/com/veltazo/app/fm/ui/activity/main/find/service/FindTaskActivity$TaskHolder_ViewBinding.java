/*
 * Fills the fourteen view fields of a task-row holder from its inflated row view, so
 * TaskHolder.onBind can write to them directly. The constructor runs once per holder, while onBind
 * runs on every recycle. unbind drops the holder reference first and then nulls each field, and it
 * refuses to run twice. The field list here has to match the @BindView fields declared in
 * TaskHolder, or binding and unbinding drift apart.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FindTaskActivity$TaskHolder_ViewBinding implements Unbinder {
  private FindTaskActivity.TaskHolder target;

  @UiThread
  public FindTaskActivity$TaskHolder_ViewBinding(FindTaskActivity.TaskHolder target, View source) {
    this.target = target;

    // Ids are resolved under the row root passed in, not the activity window, so each holder gets
    // its own row's widgets.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.tvPostTime, "field 'tvPostTime'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.ivMoreChoose = Utils.findRequiredViewAsType(source, R.id.ivMoreChoose, "field 'ivMoreChoose'", ImageView.class);
    // llSexBg is fetched as a plain View with no type check, because onBind only changes its
    // background.
    target.llSexBg = Utils.findRequiredView(source, R.id.llSexBg, "field 'llSexBg'");
    target.ivSexIcon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'ivSexIcon'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tvTaskType, "field 'tvTaskType'", TextView.class);
    target.tvTaskMoney = Utils.findRequiredViewAsType(source, R.id.tvTaskMoney, "field 'tvTaskMoney'", TextView.class);
    target.tvTaskBaseMoney = Utils.findRequiredViewAsType(source, R.id.tvTaskBaseMoney, "field 'tvTaskBaseMoney'", TextView.class);
    target.btnAcceptTask = Utils.findRequiredViewAsType(source, R.id.btnAcceptTask, "field 'btnAcceptTask'", Button.class);
    target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.tvStopTime, "field 'tvStopTime'", TextView.class);
    target.tvAcceptCount = Utils.findRequiredViewAsType(source, R.id.tvAcceptCount, "field 'tvAcceptCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTaskActivity.TaskHolder target = this.target;
    // Once this.target is null, a repeated unbind fails fast instead of silently nulling fields of
    // a holder that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHead = null;
    target.tvName = null;
    target.tvPostTime = null;
    target.tvDistance = null;
    target.ivMoreChoose = null;
    target.llSexBg = null;
    target.ivSexIcon = null;
    target.tvAge = null;
    target.tvTaskType = null;
    target.tvTaskMoney = null;
    target.tvTaskBaseMoney = null;
    target.btnAcceptTask = null;
    target.tvStopTime = null;
    target.tvAcceptCount = null;
  }
}
