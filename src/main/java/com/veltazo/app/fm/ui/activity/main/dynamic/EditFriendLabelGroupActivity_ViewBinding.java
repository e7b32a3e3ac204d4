/*
 * Binds the edit-group screen's title bar, label-name row, member count and member grid onto
 * EditFriendLabelGroupActivity through ButterKnife, and clears them on unbind. The one-argument
 * constructor searches the whole window by passing the activity's decor view to the two-argument
 * one. Each lookup throws if its id is missing or, for typed lookups, has the wrong class. After
 * unbind the activity's view fields are null, so any later use of them fails.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditFriendLabelGroupActivity_ViewBinding implements Unbinder {
  private EditFriendLabelGroupActivity target;

  @UiThread
  public EditFriendLabelGroupActivity_ViewBinding(EditFriendLabelGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditFriendLabelGroupActivity_ViewBinding(EditFriendLabelGroupActivity target,
      View source) {
    this.target = target;

    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.rl_label_name = Utils.findRequiredView(source, R.id.rl_label_name, "field 'rl_label_name'");
    target.tv_label_name = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tv_label_name'", TextView.class);
    target.tv_already_have_people = Utils.findRequiredViewAsType(source, R.id.tv_already_have_people, "field 'tv_already_have_people'", TextView.class);
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.rcv_show_label_friend = Utils.findRequiredViewAsType(source, R.id.rcv_show_label_friend, "field 'rcv_show_label_friend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditFriendLabelGroupActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleEndTxt = null;
    target.rl_label_name = null;
    target.tv_label_name = null;
    target.tv_already_have_people = null;
    target.tvTitleBackTxt = null;
    target.rcv_show_label_friend = null;
  }
}
