/*
 * Binds the activity's seven views, using the window's decor view as the search root when no root
 * is passed, and unbind nulls them all. ButterKnife.bind(this) in the activity's initUI resolves
 * to this class by its name, so every field is set before initUI's text and adapter setup runs.
 * Each lookup throws when its id is missing or the view has another type.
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

import com.veltazo.app.fm.R;

public class GroupLocationManageActivity_ViewBinding implements Unbinder {
  private GroupLocationManageActivity target;

  @UiThread
  public GroupLocationManageActivity_ViewBinding(GroupLocationManageActivity target) {
    // The decor view spans the whole window, so ids anywhere in the content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupLocationManageActivity_ViewBinding(GroupLocationManageActivity target,
      View source) {
    this.target = target;

    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.rcvFriend = Utils.findRequiredViewAsType(source, R.id.rcvFriend, "field 'rcvFriend'", RecyclerView.class);
    target.rlSelectedRoot = Utils.findRequiredView(source, R.id.rlSelectedRoot, "field 'rlSelectedRoot'");
    target.rcvShowHead = Utils.findRequiredViewAsType(source, R.id.rcvShowHead, "field 'rcvShowHead'", RecyclerView.class);
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btnSetting, "field 'btnSetting'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupLocationManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw rather than clear twice.
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
    target.rcvFriend = null;
    target.rlSelectedRoot = null;
    target.rcvShowHead = null;
    target.btnSetting = null;
  }
}
