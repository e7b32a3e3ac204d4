/*
 * Binds the hint view, type label and type icon of one skill-type row into a SkillHolder, and
 * nulls them again on unbind.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class DetailSkillInfoActivity$SkillHolder_ViewBinding implements Unbinder {
  private DetailSkillInfoActivity.SkillHolder target;

  @UiThread
  public DetailSkillInfoActivity$SkillHolder_ViewBinding(DetailSkillInfoActivity.SkillHolder target,
      View source) {
    this.target = target;

    // vHint is looked up without a cast, so any View subclass in the layout satisfies it. The
    // other two must be a TextView and an ImageView, or the lookup throws.
    target.vHint = Utils.findRequiredView(source, R.id.vHint, "field 'vHint'");
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tvServiceType, "field 'tvServiceType'", TextView.class);
    target.ivServiceType = Utils.findRequiredViewAsType(source, R.id.ivServiceType, "field 'ivServiceType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailSkillInfoActivity.SkillHolder target = this.target;
    // unbind works once; after that the nulled target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vHint = null;
    target.tvServiceType = null;
    target.ivServiceType = null;
  }
}
