/*
 * Binds the fragment's RecyclerView field from the inflated root by id and clears it on unbind;
 * initUI needs this to have run before it sets the layout manager and adapter.
 */
package com.veltazo.app.fm.ui.fragment.main.selectContact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class SelectAttentionFragment_ViewBinding implements Unbinder {
  private SelectAttentionFragment target;

  @UiThread
  public SelectAttentionFragment_ViewBinding(SelectAttentionFragment target, View source) {
    this.target = target;

    target.rcv_show_friend = Utils.findRequiredViewAsType(source, R.id.rcv_show_friend, "field 'rcv_show_friend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAttentionFragment target = this.target;
    // The guard makes a repeated unbind throw instead of quietly passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_show_friend = null;
  }
}
