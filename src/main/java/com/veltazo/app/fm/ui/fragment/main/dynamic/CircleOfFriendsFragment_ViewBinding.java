/*
 * Finds the fragment's RecyclerView, its no-content view, its SmartRefreshLayout and its
 * notification views in the root view, and assigns them to the fragment's fields; unbind sets them
 * all back to null. Each lookup throws IllegalStateException if its id is missing or the view has
 * the wrong type. A layout edit that drops one of these ids therefore fails at bind time.
 */
package com.veltazo.app.fm.ui.fragment.main.dynamic;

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

public class CircleOfFriendsFragment_ViewBinding implements Unbinder {
  private CircleOfFriendsFragment target;

  @UiThread
  public CircleOfFriendsFragment_ViewBinding(CircleOfFriendsFragment target, View source) {
    this.target = target;

    target.rcv_dynamic_content = Utils.findRequiredViewAsType(source, R.id.rcv_dynamic_content, "field 'rcv_dynamic_content'", RecyclerView.class);
    target.no_dynamic_resource = Utils.findRequiredView(source, R.id.no_dynamic_resource, "field 'no_dynamic_resource'");
    // The field is mRefreshLayout but the layout id is refreshLayout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rlNotifyRoot = Utils.findRequiredView(source, R.id.rlNotifyRoot, "field 'rlNotifyRoot'");
    target.ivNotifyHead = Utils.findRequiredViewAsType(source, R.id.ivNotifyHead, "field 'ivNotifyHead'", ImageView.class);
    target.tvNotifyHint = Utils.findRequiredViewAsType(source, R.id.tvNotifyHint, "field 'tvNotifyHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleOfFriendsFragment target = this.target;
    // Null means unbind already ran; a repeat call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_dynamic_content = null;
    target.no_dynamic_resource = null;
    target.mRefreshLayout = null;
    target.rlNotifyRoot = null;
    target.ivNotifyHead = null;
    target.tvNotifyHint = null;
  }
}
