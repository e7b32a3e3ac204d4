/*
 * Connects a MyTaskHolder to the views of one list row and later releases them. The constructor
 * looks up each of the holder's view fields by resource id inside the row's root view and stores
 * it on the holder. unbind drops this object's reference and then nulls every field, so each
 * binding can be released only once.
 */
package com.veltazo.app.fm.ui.fragment.main.home.MyTask;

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

public class UnSettledTaskFragment$MyTaskHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder from construction until unbind; a null value marks the binding as already
   * released.
   */
  private UnSettledTaskFragment.MyTaskHolder target;

  /**
   * Each lookup searches source for the id and throws an exception naming the field if the view is
   * missing or, for the typed lookups, is not of the requested class. llSexBg uses the untyped
   * lookup because its field is a plain View.
   */
  @UiThread
  public UnSettledTaskFragment$MyTaskHolder_ViewBinding(UnSettledTaskFragment.MyTaskHolder target,
      View source) {
    this.target = target;

    target.civNeederHead = Utils.findRequiredViewAsType(source, R.id.civNeederHead, "field 'civNeederHead'", CircleImageView.class);
    target.tvNeederName = Utils.findRequiredViewAsType(source, R.id.tvNeederName, "field 'tvNeederName'", TextView.class);
    target.tvTaskStatue = Utils.findRequiredViewAsType(source, R.id.tvTaskStatue, "field 'tvTaskStatue'", TextView.class);
    target.llSexBg = Utils.findRequiredView(source, R.id.llSexBg, "field 'llSexBg'");
    target.ivSexIcon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'ivSexIcon'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvRefreshTime = Utils.findRequiredViewAsType(source, R.id.tvRefreshTime, "field 'tvRefreshTime'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tvTaskType, "field 'tvTaskType'", TextView.class);
    target.tvTaskServiceType = Utils.findRequiredViewAsType(source, R.id.tvTaskServiceType, "field 'tvTaskServiceType'", TextView.class);
    target.tvTaskMoney = Utils.findRequiredViewAsType(source, R.id.tvTaskMoney, "field 'tvTaskMoney'", TextView.class);
    target.tvTaskBaseMoney = Utils.findRequiredViewAsType(source, R.id.tvTaskBaseMoney, "field 'tvTaskBaseMoney'", TextView.class);
    target.tvAcceptCount = Utils.findRequiredViewAsType(source, R.id.tvAcceptCount, "field 'tvAcceptCount'", TextView.class);
    target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.tvStopTime, "field 'tvStopTime'", TextView.class);
    target.btnToDo = Utils.findRequiredViewAsType(source, R.id.btnToDo, "field 'btnToDo'", Button.class);
    target.btnSecondEnd = Utils.findRequiredViewAsType(source, R.id.btnSecondEnd, "field 'btnSecondEnd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnSettledTaskFragment.MyTaskHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer points at
    // the holder.
    this.target = null;

    target.civNeederHead = null;
    target.tvNeederName = null;
    target.tvTaskStatue = null;
    target.llSexBg = null;
    target.ivSexIcon = null;
    target.tvAge = null;
    target.tvRefreshTime = null;
    target.tvDistance = null;
    target.tvTaskType = null;
    target.tvTaskServiceType = null;
    target.tvTaskMoney = null;
    target.tvTaskBaseMoney = null;
    target.tvAcceptCount = null;
    target.tvStopTime = null;
    target.btnToDo = null;
    target.btnSecondEnd = null;
  }
}
