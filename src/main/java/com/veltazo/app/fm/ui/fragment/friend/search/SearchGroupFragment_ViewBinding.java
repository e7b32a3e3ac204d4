package com.veltazo.app.fm.ui.fragment.friend.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

/**
 * Sets SearchGroupFragment's two action views, its ViewPager and its TabLayout from the inflated
 * layout, and nulls them on unbind. It runs when the fragment calls ButterKnife.bind, and unbind
 * works only once.
 */
public class SearchGroupFragment_ViewBinding implements Unbinder {
  private SearchGroupFragment target;

  @UiThread
  public SearchGroupFragment_ViewBinding(SearchGroupFragment target, View source) {
    this.target = target;

    target.tv_create_group = Utils.findRequiredView(source, R.id.tv_create_group, "field 'tv_create_group'");
    target.rl_search = Utils.findRequiredView(source, R.id.rl_search, "field 'rl_search'");
    // findRequiredViewAsType also casts the view to the given class, and throws if the id is
    // missing or the view has a different type.
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.tl_title = Utils.findRequiredViewAsType(source, R.id.tlTitle, "field 'tl_title'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGroupFragment target = this.target;
    // Calling unbind again after bindings are cleared throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_create_group = null;
    target.rl_search = null;
    target.vp_content = null;
    target.tl_title = null;
  }
}
