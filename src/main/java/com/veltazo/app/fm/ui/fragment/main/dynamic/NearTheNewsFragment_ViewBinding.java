/*
 * Binds a NearTheNewsFragment's view fields to views found by id under a given root view, and
 * clears them again later. The constructor looks up all five views and fails on any that is
 * missing. unbind nulls the same five fields and drops the target, so each binding can be cleared
 * only once.
 */
package com.veltazo.app.fm.ui.fragment.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veltazo.app.fm.R;

public class NearTheNewsFragment_ViewBinding implements Unbinder {
    private NearTheNewsFragment target;

    @UiThread
    public NearTheNewsFragment_ViewBinding(NearTheNewsFragment target, View source) {
        // The target is kept only so that unbind can reach the same fragment; unbind nulls it to
        // mark the binding as spent.
        this.target = target;

        target.rcv_dynamic_content = Utils.findRequiredViewAsType(source, R.id.rcv_dynamic_content, "field 'rcv_dynamic_content'", RecyclerView.class);
        target.no_dynamic_resource = Utils.findRequiredView(source, R.id.no_dynamic_resource, "field 'no_dynamic_resource'");
        target.tvCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tvCurrentLocation, "field 'tvCurrentLocation'", TextView.class);
        target.rlLocation = Utils.findRequiredView(source, R.id.rlLocation, "field 'rlLocation'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearTheNewsFragment target = this.target;
        // A second unbind finds the target already null and throws instead of silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv_dynamic_content = null;
        target.no_dynamic_resource = null;
        target.tvCurrentLocation = null;
        target.rlLocation = null;
        target.mRefreshLayout = null;
    }
}
