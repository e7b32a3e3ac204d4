/*
 * Links the open-page fragment's four annotated view fields, including its button, to views in the
 * inflated layout, and later clears them. The constructor looks up each id in the source view and
 * assigns the typed view to the target. unbind clears the target reference first and then nulls
 * all four fields, and it can succeed only once.
 */
package com.veltazo.app.fm.ui.fragment.Guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class DynamicGuidePagerFragment_ViewBinding implements Unbinder {
  private DynamicGuidePagerFragment target;

  /**
   * Must be called on the main thread, as it reads the view hierarchy.
   */
  @UiThread
  public DynamicGuidePagerFragment_ViewBinding(DynamicGuidePagerFragment target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.tvGuideTopic = Utils.findRequiredViewAsType(source, R.id.tvGuideTopic, "field 'tvGuideTopic'", TextView.class);
    target.tvGuideHint = Utils.findRequiredViewAsType(source, R.id.tvGuideHint, "field 'tvGuideHint'", TextView.class);
    // The button is a required lookup like the others, so a layout without btnOpen makes binding
    // throw.
    target.btnOpen = Utils.findRequiredViewAsType(source, R.id.btnOpen, "field 'btnOpen'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicGuidePagerFragment target = this.target;
    // The guard turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.ivPic = null;
    target.tvGuideTopic = null;
    target.tvGuideHint = null;
    target.btnOpen = null;
  }
}
