/*
 * Connects each view field of TradedTaskFragment.MyTaskHolder to its view inside a list item
 * layout, and later detaches them again. The constructor looks up every id in source, casts the
 * view to the field's type and stores it on the holder. unbind then clears the same fields. unbind
 * may run only once per instance, because the first call drops the held target.
 */
package com.veltazo.app.fm.ui.fragment.main.home.MyTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TradedTaskFragment$MyTaskHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, which marks this binding as spent.
   */
  private TradedTaskFragment.MyTaskHolder target;

  @UiThread
  public TradedTaskFragment$MyTaskHolder_ViewBinding(TradedTaskFragment.MyTaskHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from source or
    // its view is of another type, so the item layout must contain every one of these ids.
    target.civNeederHead = Utils.findRequiredViewAsType(source, R.id.civNeederHead, "field 'civNeederHead'", CircleImageView.class);
    target.tvNeederName = Utils.findRequiredViewAsType(source, R.id.tvNeederName, "field 'tvNeederName'", TextView.class);
    target.tvTaskStatue = Utils.findRequiredViewAsType(source, R.id.tvTaskStatue, "field 'tvTaskStatue'", TextView.class);
    // llSexBg and rlToDo are kept as plain View, so only their presence is checked and no cast is
    // made.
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
    target.ivOrderStatue = Utils.findRequiredViewAsType(source, R.id.ivOrderStatue, "field 'ivOrderStatue'", ImageView.class);
    target.rlToDo = Utils.findRequiredView(source, R.id.rlToDo, "field 'rlToDo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TradedTaskFragment.MyTaskHolder target = this.target;
    // A second unbind finds target already null and fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the holder drop its references to the item's views once the
    // binding ends.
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
    target.ivOrderStatue = null;
    target.rlToDo = null;
  }
}
