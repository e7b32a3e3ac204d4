/*
 * Adds the single image view ivCountOne to the shared item binding for a TextRedBagHolder, using
 * the same id that the one-picture holder's binding uses.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class PersonalDynamicActivity$TextRedBagHolder_ViewBinding extends PersonalDynamicActivity$DynamicHolder_ViewBinding {
  private PersonalDynamicActivity.TextRedBagHolder target;

  @UiThread
  public PersonalDynamicActivity$TextRedBagHolder_ViewBinding(PersonalDynamicActivity.TextRedBagHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Bound only after super has filled the shared fields, so a missing id here fails after those
    // lookups have already succeeded.
    target.ivCountOne = Utils.findRequiredViewAsType(source, R.id.ivCountOne, "field 'ivCountOne'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonalDynamicActivity.TextRedBagHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountOne = null;

    super.unbind();
  }
}
