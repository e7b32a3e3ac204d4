/*
 * Binds the six row views of a HotTalkingHolder by id from the row's root view and nulls them
 * again on unbind; each lookup is required, so the row layout must contain every id with a
 * matching view class.
 */
package com.veltazo.app.fm.ui.activity.main.find.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class HotTalkingActivity$HotTalkingHolder_ViewBinding implements Unbinder {
  private HotTalkingActivity.HotTalkingHolder target;

  @UiThread
  public HotTalkingActivity$HotTalkingHolder_ViewBinding(HotTalkingActivity.HotTalkingHolder target, View source) {
    this.target = target;

    // Each typed lookup throws an exception naming the field if the id is absent from source or
    // the view found is not of the given class.
    target.ivTalkingType = Utils.findRequiredViewAsType(source, R.id.ivTalkingType, "field 'ivTalkingType'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTalkingType = Utils.findRequiredViewAsType(source, R.id.tvTalkingType, "field 'tvTalkingType'", TextView.class);
    target.tvContentCount = Utils.findRequiredViewAsType(source, R.id.tvContentCount, "field 'tvContentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotTalkingActivity.HotTalkingHolder target = this.target;
    // Clearing target first means only the first unbind succeeds; a second call finds null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTalkingType = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvTalkingType = null;
    target.tvContentCount = null;
  }
}
