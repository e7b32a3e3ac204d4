/*
 * Looks up the activity's four screen views by id, stores them in its fields, and clears them on
 * unbind. The one-argument constructor searches the window's decor view, which holds the content
 * set by setContentView, so that call has to come first.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class DetailFriendCircleNotifyActivity_ViewBinding implements Unbinder {
  private DetailFriendCircleNotifyActivity target;

  @UiThread
  public DetailFriendCircleNotifyActivity_ViewBinding(DetailFriendCircleNotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailFriendCircleNotifyActivity_ViewBinding(DetailFriendCircleNotifyActivity target,
      View source) {
    this.target = target;

    target.rcvNotify = Utils.findRequiredViewAsType(source, R.id.rcvNotify, "field 'rcvNotify'", RecyclerView.class);
    // rlTitleBack and tvMore are kept as plain View, so only their presence is checked, not their
    // class.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvMore = Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFriendCircleNotifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes a repeated unbind hit the exception above.
    this.target = null;

    target.rcvNotify = null;
    target.rlTitleBack = null;
    target.tvMore = null;
    target.tvTitleBackTxt = null;
  }
}
