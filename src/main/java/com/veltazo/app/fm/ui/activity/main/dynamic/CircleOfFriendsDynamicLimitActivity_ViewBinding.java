/*
 * Binds the title bar, pager and tab views of CircleOfFriendsDynamicLimitActivity into its fields,
 * failing if any required id is missing or has the wrong class. unbind nulls the same five fields
 * and detaches the activity, so a second call throws.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class CircleOfFriendsDynamicLimitActivity_ViewBinding implements Unbinder {
  private CircleOfFriendsDynamicLimitActivity target;

  @UiThread
  public CircleOfFriendsDynamicLimitActivity_ViewBinding(CircleOfFriendsDynamicLimitActivity target) {
    // Views are looked up under the window's decor view, so the content view must be set first, as
    // onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleOfFriendsDynamicLimitActivity_ViewBinding(CircleOfFriendsDynamicLimitActivity target, View source) {
    this.target = target;

    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    // The back row gets no class check and is stored as a bare View.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.vp_select_to_watch_dynamic = Utils.findRequiredViewAsType(source, R.id.vp_select_to_watch_dynamic, "field 'vp_select_to_watch_dynamic'", ViewPager.class);
    target.tl_title = Utils.findRequiredViewAsType(source, R.id.tlTitle, "field 'tl_title'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleOfFriendsDynamicLimitActivity target = this.target;
    // The first unbind clears the target reference, so any repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field that the constructor assigned; adding a bound field needs a line in both
    // places.
    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
    target.rlTitleBack = null;
    target.vp_select_to_watch_dynamic = null;
    target.tl_title = null;
  }
}
