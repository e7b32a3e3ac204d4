/*
 * Fills the activity's title bar views and its list from a source view, and clears them on unbind.
 * The one-argument constructor passes the window's decor view, so it must run after setContentView
 * or the required lookups fail. unbind nulls the four fields and may be called once; a second call
 * throws IllegalStateException.
 */
package com.veltazo.app.fm.ui.activity.main.organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChooseNoticeRangeActivity_ViewBinding implements Unbinder {
  private ChooseNoticeRangeActivity target;

  @UiThread
  public ChooseNoticeRangeActivity_ViewBinding(ChooseNoticeRangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseNoticeRangeActivity_ViewBinding(ChooseNoticeRangeActivity target, View source) {
    this.target = target;

    // No cast is needed because the target field is a plain View.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.rcvShow = Utils.findRequiredViewAsType(source, R.id.rcvShow, "field 'rcvShow'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseNoticeRangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
    target.rcvShow = null;
  }
}
