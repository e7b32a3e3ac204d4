/*
 * Links the distance page's annotated view fields to the views in its inflated layout, and later
 * clears them. The constructor looks up each id in the source view and stores the typed result on
 * the target. unbind drops the target and nulls the same three fields, and it may run only once
 * per instance.
 */
package com.veltazo.app.fm.ui.fragment.Guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class DistanceGuidePagerFragment_ViewBinding implements Unbinder {
  private DistanceGuidePagerFragment target;

  /**
   * Runs on the main thread, where view lookups are allowed.
   */
  @UiThread
  public DistanceGuidePagerFragment_ViewBinding(DistanceGuidePagerFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.tvGuideTopic = Utils.findRequiredViewAsType(source, R.id.tvGuideTopic, "field 'tvGuideTopic'", TextView.class);
    target.tvGuideHint = Utils.findRequiredViewAsType(source, R.id.tvGuideHint, "field 'tvGuideHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistanceGuidePagerFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvGuideTopic = null;
    target.tvGuideHint = null;
  }
}
