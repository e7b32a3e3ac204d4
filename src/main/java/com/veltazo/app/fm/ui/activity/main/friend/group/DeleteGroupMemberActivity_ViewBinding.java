/*
 * Fills the activity's title bar and list fields from a view tree and clears them in unbind. The
 * single-argument constructor searches the activity's whole decor view, while the two-argument one
 * accepts any root that holds the four ids. Every lookup is required, so a missing id or a wrong
 * view type fails during binding.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class DeleteGroupMemberActivity_ViewBinding implements Unbinder {
  private DeleteGroupMemberActivity target;

  @UiThread
  public DeleteGroupMemberActivity_ViewBinding(DeleteGroupMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteGroupMemberActivity_ViewBinding(DeleteGroupMemberActivity target, View source) {
    this.target = target;

    // rlTitleBack is kept as a plain View, so no type check is needed.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.rcvMember = Utils.findRequiredViewAsType(source, R.id.rcvMember, "field 'rcvMember'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteGroupMemberActivity target = this.target;
    // Because target is cleared first, a repeated unbind call throws instead of nulling the fields
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
    target.rcvMember = null;
  }
}
