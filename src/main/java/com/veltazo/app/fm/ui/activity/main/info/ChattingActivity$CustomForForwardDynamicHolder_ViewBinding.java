/*
 * Binds the row that shows a forwarded dynamic post: its text, a location container with its hint
 * image, comment and like counters, and a time label, after the base binding has set the shared
 * row views. All six lookups are required, so a layout missing any id throws IllegalStateException
 * naming the field. unbind clears the six fields, then the shared ones.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChattingActivity$CustomForForwardDynamicHolder_ViewBinding extends ChattingActivity$BaseHolder_ViewBinding {
  private ChattingActivity.CustomForForwardDynamicHolder target;

  @UiThread
  public ChattingActivity$CustomForForwardDynamicHolder_ViewBinding(
      ChattingActivity.CustomForForwardDynamicHolder target, View source) {
    // The base binding runs first, so a missing shared view fails construction before any field of
    // this holder is assigned.
    super(target, source);

    this.target = target;

    target.tvDynamicText = Utils.findRequiredViewAsType(source, R.id.tvDynamicText, "field 'tvDynamicText'", TextView.class);
    // The same rlLocationRoot id is bound as a plain View in the location row binding too.
    target.rlLocationRoot = Utils.findRequiredView(source, R.id.rlLocationRoot, "field 'rlLocationRoot'");
    target.imLocationHint = Utils.findRequiredViewAsType(source, R.id.imLocationHint, "field 'imLocationHint'", ImageView.class);
    target.tvHadComments = Utils.findRequiredViewAsType(source, R.id.tvHadComments, "field 'tvHadComments'", TextView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tvLikeNumber, "field 'tvLikeNumber'", TextView.class);
    target.tvDynamicTime = Utils.findRequiredViewAsType(source, R.id.tvDynamicTime, "field 'tvDynamicTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ChattingActivity.CustomForForwardDynamicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled here, a second unbind throws at the guard.
    this.target = null;

    target.tvDynamicText = null;
    target.rlLocationRoot = null;
    target.imLocationHint = null;
    target.tvHadComments = null;
    target.tvLikeNumber = null;
    target.tvDynamicTime = null;

    // Delegating last clears the portrait, time and send-status fields of the same holder.
    super.unbind();
  }
}
