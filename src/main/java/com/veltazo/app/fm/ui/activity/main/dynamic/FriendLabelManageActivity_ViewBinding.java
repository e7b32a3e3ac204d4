/*
 * Binds the activity's title-bar views, delete button and label list to its fields by view id, and
 * nulls them again on unbind. The one-argument constructor searches the activity's window decor
 * view; the two-argument one searches any given root. Each lookup requires the id to exist, and
 * most also check the widget class. unbind drops the stored activity, so a second call throws.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class FriendLabelManageActivity_ViewBinding implements Unbinder {
  private FriendLabelManageActivity target;

  @UiThread
  public FriendLabelManageActivity_ViewBinding(FriendLabelManageActivity target) {
    // Uses the whole window as the search root, so the ids may sit anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendLabelManageActivity_ViewBinding(FriendLabelManageActivity target, View source) {
    this.target = target;

    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.ivSecondEndIcon = Utils.findRequiredViewAsType(source, R.id.ivSecondEndIcon, "field 'ivSecondEndIcon'", ImageView.class);
    // The field ivEndIcon is filled from the view with id ivTitleEndIcon.
    target.ivEndIcon = Utils.findRequiredViewAsType(source, R.id.ivTitleEndIcon, "field 'ivEndIcon'", ImageView.class);
    target.btn_delete_label = Utils.findRequiredView(source, R.id.btn_delete_label, "field 'btn_delete_label'");
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.rcv_friend_label_group = Utils.findRequiredViewAsType(source, R.id.rcv_friend_label_group, "field 'rcv_friend_label_group'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendLabelManageActivity target = this.target;
    // A repeated unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.ivSecondEndIcon = null;
    target.ivEndIcon = null;
    target.btn_delete_label = null;
    target.tvTitleEndTxt = null;
    target.rcv_friend_label_group = null;
  }
}
