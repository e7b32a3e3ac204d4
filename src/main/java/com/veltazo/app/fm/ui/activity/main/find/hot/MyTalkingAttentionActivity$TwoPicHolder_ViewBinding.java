/*
 * Extends the DynamicHolder binding with the two picture views of a TwoPicHolder. The base
 * constructor binds the shared fields before the two ImageViews are looked up. Unbind clears those
 * two first and then lets the base unbind clear the rest, so one call releases both levels.
 */
package com.veltazo.app.fm.ui.activity.main.find.hot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class MyTalkingAttentionActivity$TwoPicHolder_ViewBinding extends MyTalkingAttentionActivity$DynamicHolder_ViewBinding {
  private MyTalkingAttentionActivity.TwoPicHolder target;

  @UiThread
  public MyTalkingAttentionActivity$TwoPicHolder_ViewBinding(
      MyTalkingAttentionActivity.TwoPicHolder target, View source) {
    super(target, source);

    this.target = target;

    target.ivCountTwoFirst = Utils.findRequiredViewAsType(source, R.id.ivCountTwoFirst, "field 'ivCountTwoFirst'", ImageView.class);
    target.ivCountTwoSecond = Utils.findRequiredViewAsType(source, R.id.ivCountTwoSecond, "field 'ivCountTwoSecond'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyTalkingAttentionActivity.TwoPicHolder target = this.target;
    // Throws on a repeated unbind of the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountTwoFirst = null;
    target.ivCountTwoSecond = null;

    super.unbind();
  }
}
