/*
 * Binds the personal business-card row onto its holder: nickname, circular head image, a sex
 * background container with its icon, and an age label, after the base binding has set the shared
 * row views. Every lookup here is required, so a layout lacking any of these ids makes
 * construction throw with the quoted field name. unbind nulls the five fields and then delegates
 * to the base unbind.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChattingActivity$CustomForBusinessCardHolder_ViewBinding extends ChattingActivity$BaseHolder_ViewBinding {
  private ChattingActivity.CustomForBusinessCardHolder target;

  @UiThread
  public ChattingActivity$CustomForBusinessCardHolder_ViewBinding(
      ChattingActivity.CustomForBusinessCardHolder target, View source) {
    super(target, source);

    this.target = target;

    target.tvCardNickName = Utils.findRequiredViewAsType(source, R.id.tvCardNickName, "field 'tvCardNickName'", TextView.class);
    // The head is bound as a CircleImageView here, while the group card binding uses SImageView
    // for a field of the same name.
    target.civCardHead = Utils.findRequiredViewAsType(source, R.id.civCardHead, "field 'civCardHead'", CircleImageView.class);
    // llSexBg is kept as a plain View, so any view type at that id is accepted.
    target.llSexBg = Utils.findRequiredView(source, R.id.llSexBg, "field 'llSexBg'");
    target.ivSexIcon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'ivSexIcon'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
  }

  @Override
  public void unbind() {
    ChattingActivity.CustomForBusinessCardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardNickName = null;
    target.civCardHead = null;
    target.llSexBg = null;
    target.ivSexIcon = null;
    target.tvAge = null;

    // super.unbind comes last, so the shared fields are cleared after this holder's own, through
    // the base binding's own target reference.
    super.unbind();
  }
}
