/*
 * Assigns the six view fields of MyNeedActivity by resource id when ButterKnife.bind(this) in that
 * activity builds this binding, and clears them in unbind. Every lookup is required. An id missing
 * from activity_my_need, or a view of the wrong class for the typed lookups, throws
 * IllegalStateException during binding.
 */
package com.veltazo.app.fm.ui.activity.main.find.service.myNeed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.veltazo.app.fm.R;

public class MyNeedActivity_ViewBinding implements Unbinder {
  private MyNeedActivity target;

  @UiThread
  public MyNeedActivity_ViewBinding(MyNeedActivity target) {
    // Uses the decor view as root so the title bar views, the tab strip and the pager are all
    // found in one search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNeedActivity_ViewBinding(MyNeedActivity target, View source) {
    this.target = target;

    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.tvTitleSecondEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleSecondEndTxt, "field 'tvTitleSecondEndTxt'", TextView.class);
    // XTabLayout and ViewPager are checked by class, so the layout must use these exact widget
    // types or subclasses.
    target.xtlMyNeed = Utils.findRequiredViewAsType(source, R.id.xtlMyNeed, "field 'xtlMyNeed'", XTabLayout.class);
    target.vpMyNeed = Utils.findRequiredViewAsType(source, R.id.vpMyNeed, "field 'vpMyNeed'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNeedActivity target = this.target;
    // Throws on a repeated unbind; target is nulled first so the clearing below runs only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
    target.tvTitleSecondEndTxt = null;
    target.xtlMyNeed = null;
    target.vpMyNeed = null;
  }
}
