/*
 * Binds the five thumbnail views and the extra-count label of a MorePicHolder on top of the shared
 * fields bound by the base binding. The super constructor runs first, so the common views are in
 * place before these. Unbind clears these fields first and then delegates to the base unbind,
 * which clears the rest.
 */
package com.veltazo.app.fm.ui.activity.main.find.hot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class MyTalkingAttentionActivity$MorePicHolder_ViewBinding extends MyTalkingAttentionActivity$DynamicHolder_ViewBinding {
  /**
   * Kept apart from the base class's private target and typed as MorePicHolder, so the subclass
   * fields can be reached.
   */
  private MyTalkingAttentionActivity.MorePicHolder target;

  @UiThread
  public MyTalkingAttentionActivity$MorePicHolder_ViewBinding(
      MyTalkingAttentionActivity.MorePicHolder target, View source) {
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
    MyTalkingAttentionActivity.MorePicHolder target = this.target;
    // Guards against a second unbind; super.unbind keeps its own check on its own target.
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
