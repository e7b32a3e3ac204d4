/*
 * Binds the single large image of a OnePicHolder row after the superclass has bound the shared row
 * views. On unbind it clears that image field before letting the superclass clear the rest, and a
 * second unbind throws.
 */
package com.veltazo.app.fm.ui.activity.main.find.hot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class MyTalkingFavoriteActivity$OnePicHolder_ViewBinding extends MyTalkingFavoriteActivity$DynamicHolder_ViewBinding {
  private MyTalkingFavoriteActivity.OnePicHolder target;

  @UiThread
  public MyTalkingFavoriteActivity$OnePicHolder_ViewBinding(MyTalkingFavoriteActivity.OnePicHolder target,
      View source) {
    super(target, source);
    this.target = target;

    // Fails with an exception if the one-picture layout lacks this id.
    target.ivCountOne = Utils.findRequiredViewAsType(source, R.id.ivCountOne, "field 'ivCountOne'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyTalkingFavoriteActivity.OnePicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountOne = null;

    super.unbind();
  }
}
