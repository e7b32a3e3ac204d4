/*
 * Wires one contact row's views to the ContactViewHolder fields and clears them again. The
 * constructor looks up each view by id in the given row view and stores it in the holder. unbind
 * nulls the same five fields, so the holder no longer refers to the row's views.
 */
package com.veltazo.app.fm.ui.fragment.friend.addressBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class IsRegisterFragment$ContactViewHolder_ViewBinding implements Unbinder {
  private IsRegisterFragment.ContactViewHolder target;

  @UiThread
  public IsRegisterFragment$ContactViewHolder_ViewBinding(IsRegisterFragment.ContactViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field name in its message, when the id is
    // absent or the view has another type.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", ImageView.class);
    target.ivAddHint = Utils.findRequiredViewAsType(source, R.id.ivAddHint, "field 'ivAddHint'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tv_name_from_address_book = Utils.findRequiredViewAsType(source, R.id.tv_name_from_address_book, "field 'tv_name_from_address_book'", TextView.class);
    target.rlInfo = Utils.findRequiredView(source, R.id.rlInfo, "field 'rlInfo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IsRegisterFragment.ContactViewHolder target = this.target;
    // The target is nulled just below, so only the first unbind clears the fields and any later
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHead = null;
    target.ivAddHint = null;
    target.tvNickName = null;
    target.tv_name_from_address_book = null;
    target.rlInfo = null;
  }
}
