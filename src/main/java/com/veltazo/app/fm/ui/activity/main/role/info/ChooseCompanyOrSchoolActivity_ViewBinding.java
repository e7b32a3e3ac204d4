/*
 * Butter Knife binding for ChooseCompanyOrSchoolActivity: it fills the five view fields the
 * activity declares with @BindView and clears them again on unbind().
 */
package com.veltazo.app.fm.ui.activity.main.role.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChooseCompanyOrSchoolActivity_ViewBinding implements Unbinder {
  private ChooseCompanyOrSchoolActivity target;

  @UiThread
  public ChooseCompanyOrSchoolActivity_ViewBinding(ChooseCompanyOrSchoolActivity target) {
    // Searches from the decor view, so the ids are found anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCompanyOrSchoolActivity_ViewBinding(ChooseCompanyOrSchoolActivity target,
      View source) {
    this.target = target;

    // Any missing id or mismatched view class fails with an exception naming the field, so a
    // layout that drops one of these ids breaks binding during onCreate rather than later.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.etInputContent, "field 'etInputContent'", EditText.class);
    target.rcvResult = Utils.findRequiredViewAsType(source, R.id.rcvResult, "field 'rcvResult'", RecyclerView.class);
    target.tvQuery = Utils.findRequiredViewAsType(source, R.id.tvQuery, "field 'tvQuery'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCompanyOrSchoolActivity target = this.target;
    // Guards against a second unbind(); target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.etInputContent = null;
    target.rcvResult = null;
    target.tvQuery = null;
  }
}
