package com.veltazo.app.fm.ui.fragment.friend.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

/**
 * Sets SearchOrganizationFragment's create button, search text, search row, pager and tab strip
 * from the inflated view, and clears them on unbind. It runs during ButterKnife.bind in initUI,
 * and unbind can be called only once.
 */
public class SearchOrganizationFragment_ViewBinding implements Unbinder {
  private SearchOrganizationFragment target;

  @UiThread
  public SearchOrganizationFragment_ViewBinding(SearchOrganizationFragment target, View source) {
    this.target = target;

    target.tv_create_group = Utils.findRequiredViewAsType(source, R.id.tv_create_group, "field 'tv_create_group'", TextView.class);
    // Bound as a TextView, so any TextView subclass with this id passes the type check.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", TextView.class);
    target.rl_search = Utils.findRequiredView(source, R.id.rl_search, "field 'rl_search'");
    // The pager and tabs are required lookups: the layout must contain them even though the
    // fragment hides them right after binding.
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.tl_title = Utils.findRequiredViewAsType(source, R.id.tlTitle, "field 'tl_title'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOrganizationFragment target = this.target;
    // Throws on a second unbind, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_create_group = null;
    target.et_search = null;
    target.rl_search = null;
    target.vp_content = null;
    target.tl_title = null;
  }
}
