/*
 * Finds the fragment's RecyclerView by id in the inflated layout and assigns it to
 * rcv_show_friend. unbind clears that field and the held fragment, and throws if it is called
 * twice.
 */
package com.veltazo.app.fm.ui.fragment.main.selectContact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class SelectFansFragment_ViewBinding implements Unbinder {
  private SelectFansFragment target;

  @UiThread
  public SelectFansFragment_ViewBinding(SelectFansFragment target, View source) {
    this.target = target;

    // A missing id, or a view that is not a RecyclerView, throws here before initUI configures the
    // list.
    target.rcv_show_friend = Utils.findRequiredViewAsType(source, R.id.rcv_show_friend, "field 'rcv_show_friend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFansFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_show_friend = null;
  }
}
