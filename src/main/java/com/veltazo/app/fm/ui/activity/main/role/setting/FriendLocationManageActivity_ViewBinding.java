/*
 * Fills FriendLocationManageActivity's eight view fields, among them a tab layout and two
 * RecyclerViews, from a root view, and nulls all of them in unbind(), which may run only once.
 */
package com.veltazo.app.fm.ui.activity.main.role.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.veltazo.app.fm.R;

public class FriendLocationManageActivity_ViewBinding implements Unbinder {
  private FriendLocationManageActivity target;

  @UiThread
  public FriendLocationManageActivity_ViewBinding(FriendLocationManageActivity target) {
    // Uses the decor view as root so ids anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendLocationManageActivity_ViewBinding(FriendLocationManageActivity target,
      View source) {
    this.target = target;

    // rlTitleBack and rlSelectedRoot are taken as plain Views; every other field goes through
    // findRequiredViewAsType, which also checks the view's class, so a layout change of type fails
    // here rather than at first use.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.xtlRoleName = Utils.findRequiredViewAsType(source, R.id.xtlRoleName, "field 'xtlRoleName'", XTabLayout.class);
    target.rcvFriend = Utils.findRequiredViewAsType(source, R.id.rcvFriend, "field 'rcvFriend'", RecyclerView.class);
    target.rlSelectedRoot = Utils.findRequiredView(source, R.id.rlSelectedRoot, "field 'rlSelectedRoot'");
    target.rcvShowHead = Utils.findRequiredViewAsType(source, R.id.rcvShowHead, "field 'rcvShowHead'", RecyclerView.class);
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btnSetting, "field 'btnSetting'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendLocationManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind() throws instead of clearing a
    // released activity again.
    this.target = null;

    // Dropping the view references lets the activity's views be released after unbinding.
    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
    target.xtlRoleName = null;
    target.rcvFriend = null;
    target.rlSelectedRoot = null;
    target.rcvShowHead = null;
    target.btnSetting = null;
  }
}
