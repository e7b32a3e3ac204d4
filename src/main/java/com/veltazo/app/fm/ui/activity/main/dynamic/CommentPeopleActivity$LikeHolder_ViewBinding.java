/*
 * Looks up each view of one liker row by its id inside the row's root view and stores it in the
 * matching LikeHolder field, then clears all those fields again on unbind. The constructor has to
 * run before the holder's onBind reads any field. Unbind works only once, because it first empties
 * target.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.szysky.customize.siv.SImageView;

public class CommentPeopleActivity$LikeHolder_ViewBinding implements Unbinder {
  private CommentPeopleActivity.LikeHolder target;

  @UiThread
  public CommentPeopleActivity$LikeHolder_ViewBinding(CommentPeopleActivity.LikeHolder target,
      View source) {
    this.target = target;

    // findRequiredView fails with an exception that names the quoted field if the row layout has
    // no view with this id, so a layout change shows up when the row is bound rather than later.
    target.rlContactRoot = Utils.findRequiredView(source, R.id.rlContactRoot, "field 'rlContactRoot'");
    // findRequiredViewAsType also casts the found view, so changing a widget's type in the layout
    // breaks this line.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.sivGroupHead = Utils.findRequiredViewAsType(source, R.id.sivGroupHead, "field 'sivGroupHead'", SImageView.class);
    target.tvSelfText = Utils.findRequiredViewAsType(source, R.id.tvSelfText, "field 'tvSelfText'", TextView.class);
    target.llSexBg = Utils.findRequiredView(source, R.id.llSexBg, "field 'llSexBg'");
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.rl_item_root = Utils.findRequiredView(source, R.id.rl_item_root, "field 'rl_item_root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentPeopleActivity.LikeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the null check above.
    this.target = null;

    target.rlContactRoot = null;
    target.tvNickName = null;
    target.sivGroupHead = null;
    target.tvSelfText = null;
    target.llSexBg = null;
    target.ivSex = null;
    target.tvAge = null;
    target.rl_item_root = null;
  }
}
