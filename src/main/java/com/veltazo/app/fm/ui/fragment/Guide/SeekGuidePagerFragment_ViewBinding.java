/*
 * Links the search page's three annotated view fields to views in its inflated layout, and later
 * clears them. The constructor looks up and type-checks each id in the source view. unbind clears
 * the target reference and then nulls the fields, and it can succeed once per instance.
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

public class SeekGuidePagerFragment_ViewBinding implements Unbinder {
  private SeekGuidePagerFragment target;

  /**
   * Runs on the main thread alongside the view hierarchy it reads.
   */
  @UiThread
  public SeekGuidePagerFragment_ViewBinding(SeekGuidePagerFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is absent or has another
    // type.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.tvGuideTopic = Utils.findRequiredViewAsType(source, R.id.tvGuideTopic, "field 'tvGuideTopic'", TextView.class);
    target.tvGuideHint = Utils.findRequiredViewAsType(source, R.id.tvGuideHint, "field 'tvGuideHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeekGuidePagerFragment target = this.target;
    // A repeated unbind finds no target and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvGuideTopic = null;
    target.tvGuideHint = null;
  }
}
