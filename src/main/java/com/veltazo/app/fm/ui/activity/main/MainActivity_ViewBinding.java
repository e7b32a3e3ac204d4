/*
 * Binds the main screen's views into MainActivity's fields and clears them again. Each constructor
 * finds every required view by its resource id under a root view and assigns it directly to a
 * field of the activity, failing at once if a view is absent. unbind later sets the same fields to
 * null and detaches the activity, so each binding can be cleared only once.
 */
package com.veltazo.app.fm.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root given, views are searched under the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the given field description when the id is
    // missing under source or the view is not of the requested class, so a layout mismatch shows
    // up here rather than as a null field later.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'viewPager'", ViewPager.class);
    // Plain findRequiredView does no class check, and the field receives the result as a bare
    // View.
    target.llFriendsPage = Utils.findRequiredView(source, R.id.ll_friends_page, "field 'llFriendsPage'");
    target.ivFriendsPage = Utils.findRequiredViewAsType(source, R.id.iv_friends_page, "field 'ivFriendsPage'", ImageView.class);
    target.tvFriendsPage = Utils.findRequiredViewAsType(source, R.id.tv_friends_page, "field 'tvFriendsPage'", TextView.class);
    target.llInformationPage = Utils.findRequiredView(source, R.id.ll_information_page, "field 'llInformationPage'");
    target.tvInformationPage = Utils.findRequiredViewAsType(source, R.id.tv_information_page, "field 'tvInformationPage'", TextView.class);
    target.ivInformationPage = Utils.findRequiredViewAsType(source, R.id.iv_information_page, "field 'ivInformationPage'", ImageView.class);
    target.llDynamicPage = Utils.findRequiredView(source, R.id.ll_dynamic_page, "field 'llDynamicPage'");
    target.ivDynamicPage = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_page, "field 'ivDynamicPage'", ImageView.class);
    target.tvDynamicPage = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_page, "field 'tvDynamicPage'", TextView.class);
    target.llMyRolePage = Utils.findRequiredView(source, R.id.ll_my_role_page, "field 'llMyRolePage'");
    target.ivMyRolePage = Utils.findRequiredViewAsType(source, R.id.iv_my_role_page, "field 'ivMyRolePage'", ImageView.class);
    target.tvMyRolePage = Utils.findRequiredViewAsType(source, R.id.tv_my_role_page, "field 'tvMyRolePage'", TextView.class);
    target.tvTotalNoRead = Utils.findRequiredViewAsType(source, R.id.tvTotalNoReadMsg, "field 'tvTotalNoRead'", TextView.class);
    target.tvTotalNoReadNotify = Utils.findRequiredViewAsType(source, R.id.tvTotalNoReadNotify, "field 'tvTotalNoReadNotify'", TextView.class);
    target.rlHome = Utils.findRequiredView(source, R.id.rlHome, "field 'rlHome'");
    target.ivHomeIcon = Utils.findRequiredViewAsType(source, R.id.ivHomeIcon, "field 'ivHomeIcon'", ImageView.class);
    target.tvStatuesDesc = Utils.findRequiredViewAsType(source, R.id.tvStatuesDesc, "field 'tvStatuesDesc'", TextView.class);
    target.tv_home_page = Utils.findRequiredViewAsType(source, R.id.tv_home_page, "field 'tv_home_page'", TextView.class);
    target.tvSOSDesc = Utils.findRequiredViewAsType(source, R.id.tvSOSDesc, "field 'tvSOSDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields is what makes the check above reject any
    // repeated call.
    this.target = null;

    // Each field assigned in the constructor is nulled here in the same order, so the views stop
    // being reachable through the activity; adding a bound field needs a line in both places.
    target.viewPager = null;
    target.llFriendsPage = null;
    target.ivFriendsPage = null;
    target.tvFriendsPage = null;
    target.llInformationPage = null;
    target.tvInformationPage = null;
    target.ivInformationPage = null;
    target.llDynamicPage = null;
    target.ivDynamicPage = null;
    target.tvDynamicPage = null;
    target.llMyRolePage = null;
    target.ivMyRolePage = null;
    target.tvMyRolePage = null;
    target.tvTotalNoRead = null;
    target.tvTotalNoReadNotify = null;
    target.rlHome = null;
    target.ivHomeIcon = null;
    target.tvStatuesDesc = null;
    target.tv_home_page = null;
    target.tvSOSDesc = null;
  }
}
