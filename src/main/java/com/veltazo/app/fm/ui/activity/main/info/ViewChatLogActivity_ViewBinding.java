/*
 * Binds the three annotated view fields of ViewChatLogActivity to views found by id and clears
 * them on unbind; ButterKnife.bind(this) in initUI creates it, with the activity's decor view as
 * the search root.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aigestudio.datepicker.views.DatePicker;

import com.veltazo.app.fm.R;

public class ViewChatLogActivity_ViewBinding implements Unbinder {
  private ViewChatLogActivity target;

  @UiThread
  public ViewChatLogActivity_ViewBinding(ViewChatLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewChatLogActivity_ViewBinding(ViewChatLogActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, and the quoted field name goes into
    // that error; the typed variant also checks the view's class.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.picker = Utils.findRequiredViewAsType(source, R.id.main_dp, "field 'picker'", DatePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewChatLogActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.picker = null;
  }
}
