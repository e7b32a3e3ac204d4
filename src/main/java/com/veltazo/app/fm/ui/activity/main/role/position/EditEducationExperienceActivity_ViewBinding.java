/*
 * Connects the education activity's view fields to the views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view. Each lookup by id throws an
 * exception naming the field if the view is missing or, for typed lookups, of the wrong type.
 * unbind nulls every field and the stored target, so a second call throws.
 */
package com.veltazo.app.fm.ui.activity.main.role.position;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditEducationExperienceActivity_ViewBinding implements Unbinder {
  private EditEducationExperienceActivity target;

  @UiThread
  public EditEducationExperienceActivity_ViewBinding(EditEducationExperienceActivity target) {
    // Uses the whole window as the search root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditEducationExperienceActivity_ViewBinding(EditEducationExperienceActivity target,
      View source) {
    this.target = target;

    // rlTitleBack is looked up as a plain View, so, unlike the other fields, it has no type check.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tvSchoolName, "field 'tvSchoolName'", TextView.class);
    target.tvEducationBG = Utils.findRequiredViewAsType(source, R.id.tvEducationBG, "field 'tvEducationBG'", TextView.class);
    target.etMajor = Utils.findRequiredViewAsType(source, R.id.etMajor, "field 'etMajor'", EditText.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so it can still be cleared after the stored reference
    // is nulled.
    EditEducationExperienceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
    target.tvSchoolName = null;
    target.tvEducationBG = null;
    target.etMajor = null;
    target.btnDelete = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
  }
}
