/*
 * Links the map page's annotated view fields to views in its inflated layout, and later clears
 * them. The constructor assigns each typed view found by id in the source. unbind nulls the stored
 * target and then the three fields, and it may run only once per instance.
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

public class MapGuidePagerFragment_ViewBinding implements Unbinder {
  private MapGuidePagerFragment target;

  /**
   * Intended for the main thread, where the view tree is read.
   */
  @UiThread
  public MapGuidePagerFragment_ViewBinding(MapGuidePagerFragment target, View source) {
    this.target = target;

    // A missing id or a mismatched view type throws, and the message names the field.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.tvGuideTopic = Utils.findRequiredViewAsType(source, R.id.tvGuideTopic, "field 'tvGuideTopic'", TextView.class);
    target.tvGuideHint = Utils.findRequiredViewAsType(source, R.id.tvGuideHint, "field 'tvGuideHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapGuidePagerFragment target = this.target;
    // Calling unbind twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvGuideTopic = null;
    target.tvGuideHint = null;
  }
}
