/*
 * Binds the notification screen's title-back view, title text and notification list from a view
 * tree into the activity's fields, and clears them again on unbind.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class NotificationDetailInfoActivity_ViewBinding implements Unbinder {
  private NotificationDetailInfoActivity target;

  @UiThread
  public NotificationDetailInfoActivity_ViewBinding(NotificationDetailInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationDetailInfoActivity_ViewBinding(NotificationDetailInfoActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view; the quoted text names the field
    // in that error.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.rcvNotifyCenter = Utils.findRequiredViewAsType(source, R.id.rcvNotifyCenter, "field 'rcvNotifyCenter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDetailInfoActivity target = this.target;
    // A second unbind call fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.rcvNotifyCenter = null;
  }
}
