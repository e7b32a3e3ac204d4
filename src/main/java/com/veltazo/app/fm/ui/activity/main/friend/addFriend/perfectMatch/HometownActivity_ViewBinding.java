/*
 * Binds five views of HometownActivity: a back-title container, a default-location row, the title
 * text, a location text and a province list. The constructor fills the activity's fields from a
 * source view. unbind empties them and drops the activity, after which the binding cannot be used
 * again.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class HometownActivity_ViewBinding implements Unbinder {
  private HometownActivity target;

  @UiThread
  public HometownActivity_ViewBinding(HometownActivity target) {
    // Chains to the two-argument constructor using the decor view, so the layout must be inflated
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HometownActivity_ViewBinding(HometownActivity target, View source) {
    this.target = target;

    // rlTitleBack and llDefaultLoc are stored as plain View with no type check, unlike the
    // TextView and RecyclerView lookups below.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.llDefaultLoc = Utils.findRequiredView(source, R.id.llDefaultLoc, "field 'llDefaultLoc'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.rcvShowProvince = Utils.findRequiredViewAsType(source, R.id.rcvShowProvince, "field 'rcvShowProvince'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HometownActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.llDefaultLoc = null;
    target.tvTitleBackTxt = null;
    target.tvLocation = null;
    target.rcvShowProvince = null;
  }
}
