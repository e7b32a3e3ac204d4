/*
 * Extends the shared item binding with the two image views of a two-picture holder. The
 * constructor binds the shared views through super first, and unbind clears both images before
 * handing the shared fields to the parent.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class PersonalDynamicActivity$TwoPicHolder_ViewBinding extends PersonalDynamicActivity$DynamicHolder_ViewBinding {
  private PersonalDynamicActivity.TwoPicHolder target;

  @UiThread
  public PersonalDynamicActivity$TwoPicHolder_ViewBinding(PersonalDynamicActivity.TwoPicHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.ivCountTwoFirst = Utils.findRequiredViewAsType(source, R.id.ivCountTwoFirst, "field 'ivCountTwoFirst'", ImageView.class);
    target.ivCountTwoSecond = Utils.findRequiredViewAsType(source, R.id.ivCountTwoSecond, "field 'ivCountTwoSecond'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonalDynamicActivity.TwoPicHolder target = this.target;
    // Fires on a second unbind, because target is cleared just below during the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountTwoFirst = null;
    target.ivCountTwoSecond = null;

    super.unbind();
  }
}
