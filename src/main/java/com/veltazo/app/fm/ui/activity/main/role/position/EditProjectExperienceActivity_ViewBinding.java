/*
 * Binds the views of EditProjectExperienceActivity's layout into that activity's fields and clears
 * them again. A constructor looks up each view by resource id under a root view and assigns it,
 * and unbind nulls every assigned field. The one-argument constructor uses the window's decor view
 * as that root, so the layout must already be set when it runs.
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

public class EditProjectExperienceActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private EditProjectExperienceActivity target;

  @UiThread
  public EditProjectExperienceActivity_ViewBinding(EditProjectExperienceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProjectExperienceActivity_ViewBinding(EditProjectExperienceActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when its id is not found under the
    // root, so the layout must contain all twelve ids. The AsType variants also require the view
    // to be of the given class.
    target.emotionSetting = Utils.findRequiredView(source, R.id.ll_emotion_statue, "field 'emotionSetting'");
    target.heightSetting = Utils.findRequiredView(source, R.id.ll_height_statue, "field 'heightSetting'");
    target.xueliSetting = Utils.findRequiredView(source, R.id.ll_xue_li_statue, "field 'xueliSetting'");
    target.zhiyeSetting = Utils.findRequiredView(source, R.id.ll_zhi_ye_statue, "field 'zhiyeSetting'");
    target.weightSetting = Utils.findRequiredView(source, R.id.ll_min_zu_statue, "field 'weightSetting'");
    target.minzuSetting = Utils.findRequiredView(source, R.id.ll_emotion_statue1, "field 'minzuSetting'");
    target.jiguanSetting = Utils.findRequiredView(source, R.id.ll_ji_guan_statue, "field 'jiguanSetting'");
    target.etDescribeProject = Utils.findRequiredViewAsType(source, R.id.et_project_describe, "field 'etDescribeProject'", EditText.class);
    target.describeNumber = Utils.findRequiredViewAsType(source, R.id.tv_describe_words_number, "field 'describeNumber'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.tv_emotion_statue, "field 'companyName'", TextView.class);
    target.tittleBack = Utils.findRequiredView(source, R.id.iv_back, "field 'tittleBack'");
    target.tittleConfirm = Utils.findRequiredView(source, R.id.iv_confirm, "field 'tittleConfirm'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProjectExperienceActivity target = this.target;
    // The target is cleared before the fields, so a second call throws here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer refers to views of the layout it was bound
    // to.
    target.emotionSetting = null;
    target.heightSetting = null;
    target.xueliSetting = null;
    target.zhiyeSetting = null;
    target.weightSetting = null;
    target.minzuSetting = null;
    target.jiguanSetting = null;
    target.etDescribeProject = null;
    target.describeNumber = null;
    target.companyName = null;
    target.tittleBack = null;
    target.tittleConfirm = null;
  }
}
