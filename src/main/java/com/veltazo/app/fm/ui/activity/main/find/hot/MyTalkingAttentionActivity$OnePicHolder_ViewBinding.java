/*
 * Adds the single-picture view to the shared DynamicHolder binding. The base constructor binds the
 * common fields first, and ivCountOne is looked up after them. Unbind clears ivCountOne and then
 * calls the base unbind.
 */
package com.veltazo.app.fm.ui.activity.main.find.hot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class MyTalkingAttentionActivity$OnePicHolder_ViewBinding extends MyTalkingAttentionActivity$DynamicHolder_ViewBinding {
  private MyTalkingAttentionActivity.OnePicHolder target;

  @UiThread
  public MyTalkingAttentionActivity$OnePicHolder_ViewBinding(
      MyTalkingAttentionActivity.OnePicHolder target, View source) {
    super(target, source);

    this.target = target;

    target.ivCountOne = Utils.findRequiredViewAsType(source, R.id.ivCountOne, "field 'ivCountOne'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyTalkingAttentionActivity.OnePicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountOne = null;

    // Called last so the base binding clears the shared fields and its own target.
    super.unbind();
  }
}
