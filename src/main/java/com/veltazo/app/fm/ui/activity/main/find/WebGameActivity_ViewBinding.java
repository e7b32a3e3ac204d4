/*
 * Binds WebGameActivity's web view and progress bar fields to views found by ID in a root view,
 * and unbind nulls them. Both lookups are required, so a missing or wrongly typed view fails
 * during construction.
 */
package com.veltazo.app.fm.ui.activity.main.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class WebGameActivity_ViewBinding implements Unbinder {
  private WebGameActivity target;

  @UiThread
  public WebGameActivity_ViewBinding(WebGameActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebGameActivity_ViewBinding(WebGameActivity target, View source) {
    this.target = target;

    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebGameActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wb = null;
    target.progressBar = null;
  }
}
