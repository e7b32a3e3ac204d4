/*
 * Binds the history activity's seven views from a root view into its fields and clears them on
 * unbind. The one-argument constructor uses the window's decor view as root, so lookups search the
 * whole window. It must run after setContentView, or the required views are missing.
 */
package com.veltazo.app.fm.ui.activity.main.organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veltazo.app.fm.R;

public class OrganizationNoticeHistoryActivity_ViewBinding implements Unbinder {
  private OrganizationNoticeHistoryActivity target;

  @UiThread
  public OrganizationNoticeHistoryActivity_ViewBinding(OrganizationNoticeHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationNoticeHistoryActivity_ViewBinding(OrganizationNoticeHistoryActivity target,
      View source) {
    this.target = target;

    // Fields typed as plain View use findRequiredView, which skips the type check but still fails
    // if the id is absent.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.ivTitleEndIcon = Utils.findRequiredViewAsType(source, R.id.ivTitleEndIcon, "field 'ivTitleEndIcon'", ImageView.class);
    target.rcvNoticeHistory = Utils.findRequiredViewAsType(source, R.id.rcvNoticeHistory, "field 'rcvNoticeHistory'", RecyclerView.class);
    // The field name and the id differ here: R.id.refreshLayout fills mRefreshLayout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.btnSendNotice = Utils.findRequiredView(source, R.id.btnSendNotice, "field 'btnSendNotice'");
    target.tvHint = Utils.findRequiredView(source, R.id.tvHint, "field 'tvHint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationNoticeHistoryActivity target = this.target;
    // Unbinding twice throws because target is cleared on the first call, which leaves every view
    // field null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.ivTitleEndIcon = null;
    target.rcvNoticeHistory = null;
    target.mRefreshLayout = null;
    target.btnSendNotice = null;
    target.tvHint = null;
  }
}
