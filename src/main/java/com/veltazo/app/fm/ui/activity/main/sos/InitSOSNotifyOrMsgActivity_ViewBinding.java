/*
 * Binds the activity's back button, title text and two RecyclerViews, and unbind clears them
 * again. Each view is required, so binding fails at once if the layout lacks one of these ids or
 * one has the wrong type.
 */
package com.veltazo.app.fm.ui.activity.main.sos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class InitSOSNotifyOrMsgActivity_ViewBinding implements Unbinder {
  private InitSOSNotifyOrMsgActivity target;

  @UiThread
  public InitSOSNotifyOrMsgActivity_ViewBinding(InitSOSNotifyOrMsgActivity target) {
    // This form looks views up under the window's decor view, so it only finds them after
    // setContentView has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitSOSNotifyOrMsgActivity_ViewBinding(InitSOSNotifyOrMsgActivity target, View source) {
    this.target = target;

    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.rcvNotifyInfo = Utils.findRequiredViewAsType(source, R.id.rcvNotifyInfo, "field 'rcvNotifyInfo'", RecyclerView.class);
    target.rcvMsgInfo = Utils.findRequiredViewAsType(source, R.id.rcvMsgInfo, "field 'rcvMsgInfo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitSOSNotifyOrMsgActivity target = this.target;
    // Unbinding twice throws, because the target is set to null before the views are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.rcvNotifyInfo = null;
    target.rcvMsgInfo = null;
  }
}
