/*
 * Binds the two image slots of a TwoPicHolder row after the superclass binds the shared row views.
 * unbind clears both slots first and then calls the superclass, whose own target check throws if
 * the shared fields were already cleared.
 */
package com.veltazo.app.fm.ui.activity.main.find.hot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class MyTalkingFavoriteActivity$TwoPicHolder_ViewBinding extends MyTalkingFavoriteActivity$DynamicHolder_ViewBinding {
  private MyTalkingFavoriteActivity.TwoPicHolder target;

  @UiThread
  public MyTalkingFavoriteActivity$TwoPicHolder_ViewBinding(MyTalkingFavoriteActivity.TwoPicHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.ivCountTwoFirst = Utils.findRequiredViewAsType(source, R.id.ivCountTwoFirst, "field 'ivCountTwoFirst'", ImageView.class);
    target.ivCountTwoSecond = Utils.findRequiredViewAsType(source, R.id.ivCountTwoSecond, "field 'ivCountTwoSecond'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyTalkingFavoriteActivity.TwoPicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountTwoFirst = null;
    target.ivCountTwoSecond = null;

    // Must stay last, because the superclass nulls the shared fields and its own target reference.
    super.unbind();
  }
}
