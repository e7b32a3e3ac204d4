/*
 * Looks up each view that ServiceActivity marks with @BindView in a given root view and stores it
 * in the matching field, then clears all of them again on unbind. ButterKnife.bind(this) in
 * ServiceActivity.initUI goes through this binder, and the one-argument constructor searches the
 * activity's window decor view.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  @UiThread
  public ServiceActivity_ViewBinding(ServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceActivity_ViewBinding(ServiceActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the layout has no view with that id,
    // so every id here must exist in the bound layout.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.rlFindSkill = Utils.findRequiredView(source, R.id.rlFindSkill, "field 'rlFindSkill'");
    target.rlFindTask = Utils.findRequiredView(source, R.id.rlFindTask, "field 'rlFindTask'");
    target.rlMySkills = Utils.findRequiredView(source, R.id.rlMySkills, "field 'rlMySkills'");
    target.rlMyNeed = Utils.findRequiredView(source, R.id.rlMyNeed, "field 'rlMyNeed'");
    target.rlMyTak = Utils.findRequiredView(source, R.id.rlMyTak, "field 'rlMyTak'");
    target.rlPostTaskRoot = Utils.findRequiredView(source, R.id.rlPostTaskRoot, "field 'rlPostTaskRoot'");
    target.rlPostSkillsRoot = Utils.findRequiredView(source, R.id.rlPostSkillsRoot, "field 'rlPostSkillsRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.rlFindSkill = null;
    target.rlFindTask = null;
    target.rlMySkills = null;
    target.rlMyNeed = null;
    target.rlMyTak = null;
    target.rlPostTaskRoot = null;
    target.rlPostSkillsRoot = null;
  }
}
