/*
 * Fills a PastDueNeedFragment's list and refresh-layout fields from views found by id under
 * source, and clears them on unbind(). Each binding can be unbound once, and the two fields are
 * set and cleared together.
 */
package com.veltazo.app.fm.ui.fragment.main.home.MyNeed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veltazo.app.fm.R;

public class PastDueNeedFragment_ViewBinding implements Unbinder {
  private PastDueNeedFragment target;

  @UiThread
  public PastDueNeedFragment_ViewBinding(PastDueNeedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is of another
    // type, so the layout must hold both views.
    target.rcvUnSettledNeed = Utils.findRequiredViewAsType(source, R.id.rcvUnSettledNeed, "field 'rcvUnSettledNeed'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastDueNeedFragment target = this.target;
    // The first unbind() nulled target, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvUnSettledNeed = null;
    target.smartRefreshLayout = null;
  }
}
