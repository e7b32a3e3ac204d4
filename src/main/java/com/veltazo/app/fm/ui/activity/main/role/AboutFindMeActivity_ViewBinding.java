/*
 * Binds AboutFindMeActivity's view fields to views found by id under a source view, and clears
 * them again in unbind. The one-argument constructor searches the window's decor view, so the
 * layout must already be set when it runs. Each lookup is required, so a missing id or wrong view
 * type fails at bind time instead of leaving a null field.
 */
package com.veltazo.app.fm.ui.activity.main.role;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class AboutFindMeActivity_ViewBinding implements Unbinder {
  private AboutFindMeActivity target;

  @UiThread
  public AboutFindMeActivity_ViewBinding(AboutFindMeActivity target) {
    // The decor view holds the whole content set by setContentView, so every bound id is found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutFindMeActivity_ViewBinding(AboutFindMeActivity target, View source) {
    this.target = target;

    // rlTitleBack is only used as a click target, so it is kept as a plain View, while the other
    // four fields are cast to TextView.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tvVersionCode, "field 'tvVersionCode'", TextView.class);
    target.tvPermission1 = Utils.findRequiredViewAsType(source, R.id.tvPermission1, "field 'tvPermission1'", TextView.class);
    target.tvPermission2 = Utils.findRequiredViewAsType(source, R.id.tvPermission2, "field 'tvPermission2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFindMeActivity target = this.target;
    // unbind may succeed only once per binding; a second call throws here because the target was
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding no longer holds
    // the activity.
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvVersionCode = null;
    target.tvPermission1 = null;
    target.tvPermission2 = null;
  }
}
