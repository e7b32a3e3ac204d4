/*
 * Fills the MyTaskActivity fields with views looked up by id and clears them again in unbind. A
 * field read after unbind is null, and unbind may run only once per binding.
 */
package com.veltazo.app.fm.ui.activity.main.find.service.myTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.veltazo.app.fm.R;

public class MyTaskActivity_ViewBinding implements Unbinder {
  private MyTaskActivity target;

  @UiThread
  public MyTaskActivity_ViewBinding(MyTaskActivity target) {
    // Searches the whole window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTaskActivity_ViewBinding(MyTaskActivity target, View source) {
    this.target = target;

    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.tvTitleSecondEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleSecondEndTxt, "field 'tvTitleSecondEndTxt'", TextView.class);
    target.xtlMyNeed = Utils.findRequiredViewAsType(source, R.id.xtlMyNeed, "field 'xtlMyNeed'", XTabLayout.class);
    // The pager's id is vpMyNeed although the field is vpMyTask; the description string names the
    // field.
    target.vpMyTask = Utils.findRequiredViewAsType(source, R.id.vpMyNeed, "field 'vpMyTask'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskActivity target = this.target;
    // Setting target to null before clearing the fields makes a second unbind throw here instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
    target.tvTitleSecondEndTxt = null;
    target.xtlMyNeed = null;
    target.vpMyTask = null;
  }
}
