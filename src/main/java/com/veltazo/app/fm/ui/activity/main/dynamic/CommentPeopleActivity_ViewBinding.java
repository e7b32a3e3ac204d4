/*
 * Binds the title back button, the title text and the like-list RecyclerView of
 * CommentPeopleActivity from a root view, and clears them on unbind.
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

public class CommentPeopleActivity_ViewBinding implements Unbinder {
  private CommentPeopleActivity target;

  @UiThread
  public CommentPeopleActivity_ViewBinding(CommentPeopleActivity target) {
    // Without an explicit root, the window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentPeopleActivity_ViewBinding(CommentPeopleActivity target, View source) {
    this.target = target;

    // A missing id throws immediately, naming the field in the message.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.rcvLikeInfo = Utils.findRequiredViewAsType(source, R.id.rcvLikeInfo, "field 'rcvLikeInfo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentPeopleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind call throw.
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.rcvLikeInfo = null;
  }
}
