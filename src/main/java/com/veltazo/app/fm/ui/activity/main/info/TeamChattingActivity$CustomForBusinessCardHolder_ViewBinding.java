/*
 * Binds a personal business-card row. The base binding fills the shared fields first. This one
 * then binds the nickname, a circular head image, the sex background container, the sex icon and
 * the age text. unbind nulls these five before calling the base unbind. Both levels hold their own
 * target reference, so each checks and clears it on its own.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeamChattingActivity$CustomForBusinessCardHolder_ViewBinding extends TeamChattingActivity$BaseHolder_ViewBinding {
  private TeamChattingActivity.CustomForBusinessCardHolder target;

  @UiThread
  public TeamChattingActivity$CustomForBusinessCardHolder_ViewBinding(TeamChattingActivity.CustomForBusinessCardHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvCardNickName = Utils.findRequiredViewAsType(source, R.id.tvCardNickName, "field 'tvCardNickName'", TextView.class);
    // Same id as in the group card binding, but here civCardHead must be a CircleImageView. A
    // layout holding another view type under that id fails the typed lookup with
    // IllegalStateException.
    target.civCardHead = Utils.findRequiredViewAsType(source, R.id.civCardHead, "field 'civCardHead'", CircleImageView.class);
    target.llSexBg = Utils.findRequiredView(source, R.id.llSexBg, "field 'llSexBg'");
    target.ivSexIcon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'ivSexIcon'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamChattingActivity.CustomForBusinessCardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardNickName = null;
    target.civCardHead = null;
    target.llSexBg = null;
    target.ivSexIcon = null;
    target.tvAge = null;

    super.unbind();
  }
}
