/*
 * Connects the activity's annotated view fields to real views and releases them again. The
 * constructors look up each view by id under a root view and assign it directly into the
 * activity's package-visible fields. unbind sets the same fields back to null. Each binding object
 * can be unbound only once.
 */
package com.veltazo.app.fm.ui.activity.main.find.service.mySkill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChooseSkillVideoDescActivity_ViewBinding implements Unbinder {
  private ChooseSkillVideoDescActivity target;

  @UiThread
  public ChooseSkillVideoDescActivity_ViewBinding(ChooseSkillVideoDescActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run, as
    // the activity's onCreate ensures before initUI.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSkillVideoDescActivity_ViewBinding(ChooseSkillVideoDescActivity target,
      View source) {
    this.target = target;

    // findRequiredView throws instead of returning null when an id is missing, and the quoted
    // field name is used in that error message.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.ivVideoHint = Utils.findRequiredViewAsType(source, R.id.ivVideoHint, "field 'ivVideoHint'", ImageView.class);
    target.deleteVideo = Utils.findRequiredView(source, R.id.deleteVideo, "field 'deleteVideo'");
    target.ivPlayVideo = Utils.findRequiredView(source, R.id.ivPlayVideo, "field 'ivPlayVideo'");
    target.btnSelectLocalVideo = Utils.findRequiredViewAsType(source, R.id.btnSelectLocalVideo, "field 'btnSelectLocalVideo'", Button.class);
    target.btnNewVideo = Utils.findRequiredViewAsType(source, R.id.btnNewVideo, "field 'btnNewVideo'", Button.class);
    target.btnUpNow = Utils.findRequiredViewAsType(source, R.id.btnUpNow, "field 'btnUpNow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSkillVideoDescActivity target = this.target;
    // target is set to null on the first call, so a second unbind fails here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they must not be used
    // after unbind.
    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.ivVideoHint = null;
    target.deleteVideo = null;
    target.ivPlayVideo = null;
    target.btnSelectLocalVideo = null;
    target.btnNewVideo = null;
    target.btnUpNow = null;
  }
}
