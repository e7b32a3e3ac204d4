/*
 * Adds the views of rows that are still before service on top of the shared BaseHolder bindings.
 * These views cover the invitee count, the expiry text, the expand arrow and the grid of invitee
 * avatars. As with the in-service binding, the parent binds first when the holder is built and
 * clears last on unbind.
 */
package com.veltazo.app.fm.ui.fragment.main.home.MyNeed;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class UnSettledNeedFragment$UnServiceHolder_ViewBinding extends UnSettledNeedFragment$BaseHolder_ViewBinding {
  private UnSettledNeedFragment.UnServiceHolder target;

  @UiThread
  public UnSettledNeedFragment$UnServiceHolder_ViewBinding(UnSettledNeedFragment.UnServiceHolder target,
      View source) {
    super(target, source);
    this.target = target;

    // The before-service layout must contain every id here as well as the eight shared ones, or
    // the holder cannot be built.
    target.tvServerCount = Utils.findRequiredViewAsType(source, R.id.tvServerCount, "field 'tvServerCount'", TextView.class);
    target.tvPastDueTime = Utils.findRequiredViewAsType(source, R.id.tvPastDueTime, "field 'tvPastDueTime'", TextView.class);
    target.upHint = Utils.findRequiredViewAsType(source, R.id.upHint, "field 'upHint'", ImageView.class);
    // Bound as a plain View because the holder only toggles its visibility and attaches the expand
    // or collapse click listener to it.
    target.llCountRoot = Utils.findRequiredView(source, R.id.llCountRoot, "field 'llCountRoot'");
    target.rcvAcceptHead = Utils.findRequiredViewAsType(source, R.id.rcvAcceptHead, "field 'rcvAcceptHead'", RecyclerView.class);
    target.rlPastDueTimeHint = Utils.findRequiredView(source, R.id.rlPastDueTimeHint, "field 'rlPastDueTimeHint'");
    target.tvPastDueTimeHint = Utils.findRequiredViewAsType(source, R.id.tvPastDueTimeHint, "field 'tvPastDueTimeHint'", TextView.class);
  }

  @Override
  public void unbind() {
    UnSettledNeedFragment.UnServiceHolder target = this.target;
    // Guards against a second unbind in the same way as the parent, using this class's own target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServerCount = null;
    target.tvPastDueTime = null;
    target.upHint = null;
    target.llCountRoot = null;
    target.rcvAcceptHead = null;
    target.rlPastDueTimeHint = null;
    target.tvPastDueTimeHint = null;

    // Runs after this class has cleared its own fields, so the parent's check and cleanup see a
    // consistent holder.
    super.unbind();
  }
}
