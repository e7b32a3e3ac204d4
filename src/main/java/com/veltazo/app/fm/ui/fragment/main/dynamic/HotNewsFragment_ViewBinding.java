/*
 * Fills a HotNewsFragment's view fields from its inflated layout and clears them again. The
 * constructor looks up a RecyclerView, a SmartRefreshLayout and one plain view by id under source.
 * unbind() nulls the same three fields, and it can succeed only once per binding.
 */
package com.veltazo.app.fm.ui.fragment.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veltazo.app.fm.R;

public class HotNewsFragment_ViewBinding implements Unbinder {
  private HotNewsFragment target;

  @UiThread
  public HotNewsFragment_ViewBinding(HotNewsFragment target, View source) {
    this.target = target;

    target.rcv_dynamic_content = Utils.findRequiredViewAsType(source, R.id.rcv_dynamic_content, "field 'rcv_dynamic_content'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // Bound as a plain View with no type check, so any view under this id is accepted.
    target.no_dynamic_resource = Utils.findRequiredView(source, R.id.no_dynamic_resource, "field 'no_dynamic_resource'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HotNewsFragment target = this.target;
    // The first unbind() nulled target, so a second call on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_dynamic_content = null;
    target.mRefreshLayout = null;
    target.no_dynamic_resource = null;
  }
}
