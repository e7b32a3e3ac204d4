/*
 * Binds fifteen views of ShowRoleSettingWhenAddFriendActivity's layout into its fields: six
 * ll_*_type containers, seven rcv_*_type lists, a close view and a confirm button. The constructor
 * searches the given source view once, in field order, and unbind reverses it by nulling every
 * field and the stored activity reference. Each ID is required, so the first one missing from the
 * layout throws and leaves the later fields unset.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ShowRoleSettingWhenAddFriendActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; null afterwards marks the binding as cleared.
   */
  private ShowRoleSettingWhenAddFriendActivity target;

  @UiThread
  public ShowRoleSettingWhenAddFriendActivity_ViewBinding(
      ShowRoleSettingWhenAddFriendActivity target) {
    // Uses the decor view so that any ID in the activity's window can be found; this needs the
    // content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowRoleSettingWhenAddFriendActivity_ViewBinding(
      ShowRoleSettingWhenAddFriendActivity target, View source) {
    this.target = target;

    target.ll_first_type = Utils.findRequiredView(source, R.id.ll_first_type, "field 'll_first_type'");
    target.ll_second_type = Utils.findRequiredView(source, R.id.ll_second_type, "field 'll_second_type'");
    target.ll_third_type = Utils.findRequiredView(source, R.id.ll_third_type, "field 'll_third_type'");
    target.ll_fourth_type = Utils.findRequiredView(source, R.id.ll_fourth_type, "field 'll_fourth_type'");
    target.ll_fifth_type = Utils.findRequiredView(source, R.id.ll_fifth_type, "field 'll_fifth_type'");
    target.ll_sixth_type = Utils.findRequiredView(source, R.id.ll_sixth_type, "field 'll_sixth_type'");
    // Only the rcv_ fields are cast to RecyclerView; if a view with one of these IDs has another
    // type, the lookup throws instead of storing it.
    target.rcv_first_type = Utils.findRequiredViewAsType(source, R.id.rcv_first_type, "field 'rcv_first_type'", RecyclerView.class);
    target.rcv_second_type = Utils.findRequiredViewAsType(source, R.id.rcv_second_type, "field 'rcv_second_type'", RecyclerView.class);
    target.rcv_third_type = Utils.findRequiredViewAsType(source, R.id.rcv_third_type, "field 'rcv_third_type'", RecyclerView.class);
    target.rcv_fourth_type = Utils.findRequiredViewAsType(source, R.id.rcv_fourth_type, "field 'rcv_fourth_type'", RecyclerView.class);
    target.rcv_fifth_type = Utils.findRequiredViewAsType(source, R.id.rcv_fifth_type, "field 'rcv_fifth_type'", RecyclerView.class);
    target.rcv_sixth_type = Utils.findRequiredViewAsType(source, R.id.rcv_sixth_type, "field 'rcv_sixth_type'", RecyclerView.class);
    target.rcv_seventh_type = Utils.findRequiredViewAsType(source, R.id.rcv_seventh_type, "field 'rcv_seventh_type'", RecyclerView.class);
    target.iv_close_dialog = Utils.findRequiredView(source, R.id.iv_close_dialog, "field 'iv_close_dialog'");
    // btn_confirm is cast to Button, while iv_close_dialog stays a plain View, so only View
    // methods can be called on it without a cast.
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowRoleSettingWhenAddFriendActivity target = this.target;
    // unbind is single-use; calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity must not touch these fields, since each is null; any field
    // added to the constructor needs a matching null here.
    target.ll_first_type = null;
    target.ll_second_type = null;
    target.ll_third_type = null;
    target.ll_fourth_type = null;
    target.ll_fifth_type = null;
    target.ll_sixth_type = null;
    target.rcv_first_type = null;
    target.rcv_second_type = null;
    target.rcv_third_type = null;
    target.rcv_fourth_type = null;
    target.rcv_fifth_type = null;
    target.rcv_sixth_type = null;
    target.rcv_seventh_type = null;
    target.iv_close_dialog = null;
    target.btn_confirm = null;
  }
}
