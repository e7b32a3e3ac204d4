/*
 * Copies the tvTime label of an inflated row onto a PostTaskActivity.SystemExpectedPriceHolder and
 * sets it back to null on unbind, so the holder keeps the view only while it is bound.
 */
package com.veltazo.app.fm.ui.activity.main.find.service.myNeed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class PostTaskActivity$SystemExpectedPriceHolder_ViewBinding implements Unbinder {
  private PostTaskActivity.SystemExpectedPriceHolder target;

  @UiThread
  public PostTaskActivity$SystemExpectedPriceHolder_ViewBinding(PostTaskActivity.SystemExpectedPriceHolder target, View source) {
    this.target = target;

    // The row layout must contain a TextView with the id tvTime, or construction throws.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostTaskActivity.SystemExpectedPriceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind call fail with the already-cleared
    // error.
    this.target = null;

    target.tvTime = null;
  }
}
