/*
 * Assigns OrderLocationFragment's mvInfo field to the MapView with ID mvInfo in the given root
 * view, and sets it back to null on unbind, which throws if called twice.
 */
package com.veltazo.app.fm.ui.fragment.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.veltazo.app.fm.R;

public class OrderLocationFragment_ViewBinding implements Unbinder {
  private OrderLocationFragment target;

  @UiThread
  public OrderLocationFragment_ViewBinding(OrderLocationFragment target, View source) {
    this.target = target;

    target.mvInfo = Utils.findRequiredViewAsType(source, R.id.mvInfo, "field 'mvInfo'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderLocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvInfo = null;
  }
}
