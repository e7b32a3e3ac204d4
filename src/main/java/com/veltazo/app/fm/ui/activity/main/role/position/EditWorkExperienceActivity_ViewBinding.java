/*
 * Binds the nine @BindView views of EditWorkExperienceActivity into its fields and clears them on
 * unbind. The one-argument constructor looks the views up under the window's decor view. This is
 * why onCreate calls setContentView before initUI runs ButterKnife.bind.
 */
package com.veltazo.app.fm.ui.activity.main.role.position;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditWorkExperienceActivity_ViewBinding implements Unbinder {
  private EditWorkExperienceActivity target;

  @UiThread
  public EditWorkExperienceActivity_ViewBinding(EditWorkExperienceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditWorkExperienceActivity_ViewBinding(EditWorkExperienceActivity target, View source) {
    this.target = target;

    // Any id not found under the root fails with an exception naming the field. The AsType lookups
    // also check the view's class, so etProfession must be an EditText.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.etCompanyName, "field 'etCompanyName'", TextView.class);
    target.tvCompanyTime = Utils.findRequiredViewAsType(source, R.id.tvCompanyTime, "field 'tvCompanyTime'", TextView.class);
    target.etProfession = Utils.findRequiredViewAsType(source, R.id.etProfession, "field 'etProfession'", EditText.class);
    target.btnDelete = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete'");
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditWorkExperienceActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views of the bound layout.
    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
    target.etCompanyName = null;
    target.tvCompanyTime = null;
    target.etProfession = null;
    target.btnDelete = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
  }
}
