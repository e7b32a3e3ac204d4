/*
 * Finds the back-title container, its text and the city list of a DetailHometownActivity inside a
 * source view and stores them in the activity's fields; unbind nulls them again. Each ID must
 * resolve, and tvTitleBackTxt and rcvShowCity must also match their declared widget types.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class DetailHometownActivity_ViewBinding implements Unbinder {
  private DetailHometownActivity target;

  @UiThread
  public DetailHometownActivity_ViewBinding(DetailHometownActivity target) {
    // With no explicit source, the search starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailHometownActivity_ViewBinding(DetailHometownActivity target, View source) {
    this.target = target;

    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.rcvShowCity = Utils.findRequiredViewAsType(source, R.id.rcvShowCity, "field 'rcvShowCity'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailHometownActivity target = this.target;
    // Guards against unbinding twice: a cleared binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.rcvShowCity = null;
  }
}
