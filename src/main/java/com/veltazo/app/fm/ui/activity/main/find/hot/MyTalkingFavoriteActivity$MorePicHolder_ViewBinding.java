/*
 * Binds the extra image grid of a MorePicHolder row on top of the shared row views. The superclass
 * constructor runs first and binds the common fields, then the five image slots and the overflow
 * hint are looked up by id. unbind reverses this, clearing these six fields before the superclass
 * clears the shared ones.
 */
package com.veltazo.app.fm.ui.activity.main.find.hot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class MyTalkingFavoriteActivity$MorePicHolder_ViewBinding extends MyTalkingFavoriteActivity$DynamicHolder_ViewBinding {
  /**
   * Kept apart from the superclass's own target field, so each level detects a repeated unbind on
   * its own.
   */
  private MyTalkingFavoriteActivity.MorePicHolder target;

  @UiThread
  public MyTalkingFavoriteActivity$MorePicHolder_ViewBinding(MyTalkingFavoriteActivity.MorePicHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.tvMorePicHint = Utils.findRequiredViewAsType(source, R.id.tvMorePicHint, "field 'tvMorePicHint'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTalkingFavoriteActivity.MorePicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.tvMorePicHint = null;

    super.unbind();
  }
}
