/*
 * Binds the activity's six annotated view fields. The one-argument constructor searches the
 * window's decor view, the two-argument one searches any given source view, and each lookup throws
 * if its id is missing. unbind clears the fields again, and a second call throws.
 */
package com.veltazo.app.fm.ui.activity.main.sos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class StartSOSActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private StartSOSActivity target;

  @UiThread
  public StartSOSActivity_ViewBinding(StartSOSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartSOSActivity_ViewBinding(StartSOSActivity target, View source) {
    this.target = target;

    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.rlSOS = Utils.findRequiredView(source, R.id.rlSOS, "field 'rlSOS'");
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tvOpen, "field 'tvOpen'", TextView.class);
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tvHint2, "field 'tvHint2'", TextView.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.ivHint, "field 'ivHint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartSOSActivity target = this.target;
    // Guards against unbinding twice, since the fields have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBackTxt = null;
    target.rlTitleBack = null;
    target.rlSOS = null;
    target.tvOpen = null;
    target.tvHint2 = null;
    target.ivHint = null;
  }
}
