/*
 * Binds five views from NavigationAmapActivity's layout to the activity's fields when constructed,
 * and clears those fields again in unbind.
 */
package com.veltazo.app.fm.locaotion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class NavigationAmapActivity_ViewBinding implements Unbinder {
  private NavigationAmapActivity target;

  @UiThread
  public NavigationAmapActivity_ViewBinding(NavigationAmapActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationAmapActivity_ViewBinding(NavigationAmapActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing, and the message names the field that failed.
    target.ivLocationBack = Utils.findRequiredView(source, R.id.ivLocationBack, "field 'ivLocationBack'");
    target.ivLocationShare = Utils.findRequiredView(source, R.id.ivLocationShare, "field 'ivLocationShare'");
    target.btnThird = Utils.findRequiredView(source, R.id.btnThird, "field 'btnThird'");
    // The AsType variant also casts the found view to TextView.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tvAddress1, "field 'tvAddress1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationAmapActivity target = this.target;
    // Unbinding is allowed once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes that repeat-call check work.
    this.target = null;

    target.ivLocationBack = null;
    target.ivLocationShare = null;
    target.btnThird = null;
    target.tvAddress = null;
    target.tvAddress1 = null;
  }
}
