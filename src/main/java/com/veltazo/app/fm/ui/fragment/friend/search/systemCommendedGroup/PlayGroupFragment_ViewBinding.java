/*
 * Binds PlayGroupFragment's list and refresh-layout fields to views in its inflated layout and
 * clears them again on unbind.
 */
package com.veltazo.app.fm.ui.fragment.friend.search.systemCommendedGroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veltazo.app.fm.R;

public class PlayGroupFragment_ViewBinding implements Unbinder {
  private PlayGroupFragment target;

  /**
   * Views come from source by id, cast to each field's type; if the layout lacks either id the
   * lookup fails naming that field.
   */
  @UiThread
  public PlayGroupFragment_ViewBinding(PlayGroupFragment target, View source) {
    this.target = target;

    target.rcv_recommended_group_show = Utils.findRequiredViewAsType(source, R.id.rcv_recommended_group_show, "field 'rcv_recommended_group_show'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * target is nulled before its fields, so a second unbind throws instead of touching the fragment
   * again.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlayGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_recommended_group_show = null;
    target.mRefreshLayout = null;
  }
}
