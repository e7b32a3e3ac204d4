/*
 * Binds a forwarded-post row. After the shared base fields, it binds the post text, the comment
 * and like count texts, the post time, the location container and its hint image. All six lookups
 * are required, so the row layout must carry every id or construction throws IllegalStateException
 * naming the field. unbind nulls the six fields, then the base unbind clears the shared ones.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class TeamChattingActivity$CustomForForwardDynamicHolder_ViewBinding extends TeamChattingActivity$BaseHolder_ViewBinding {
  private TeamChattingActivity.CustomForForwardDynamicHolder target;

  @UiThread
  public TeamChattingActivity$CustomForForwardDynamicHolder_ViewBinding(TeamChattingActivity.CustomForForwardDynamicHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvDynamicText = Utils.findRequiredViewAsType(source, R.id.tvDynamicText, "field 'tvDynamicText'", TextView.class);
    target.tvHadComments = Utils.findRequiredViewAsType(source, R.id.tvHadComments, "field 'tvHadComments'", TextView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tvLikeNumber, "field 'tvLikeNumber'", TextView.class);
    target.tvDynamicTime = Utils.findRequiredViewAsType(source, R.id.tvDynamicTime, "field 'tvDynamicTime'", TextView.class);
    // rlLocationRoot is kept as a plain View with no cast, so any view type under that id is
    // accepted.
    target.rlLocationRoot = Utils.findRequiredView(source, R.id.rlLocationRoot, "field 'rlLocationRoot'");
    target.imLocationHint = Utils.findRequiredViewAsType(source, R.id.imLocationHint, "field 'imLocationHint'", ImageView.class);
  }

  @Override
  public void unbind() {
    TeamChattingActivity.CustomForForwardDynamicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDynamicText = null;
    target.tvHadComments = null;
    target.tvLikeNumber = null;
    target.tvDynamicTime = null;
    target.rlLocationRoot = null;
    target.imLocationHint = null;

    super.unbind();
  }
}
