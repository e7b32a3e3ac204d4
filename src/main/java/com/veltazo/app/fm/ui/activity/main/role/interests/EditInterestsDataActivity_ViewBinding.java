/*
 * Connects the activity's back button, title label and category list to its fields by looking each
 * up under a source view, and nulls them on unbind.
 */
package com.veltazo.app.fm.ui.activity.main.role.interests;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditInterestsDataActivity_ViewBinding implements Unbinder {
  private EditInterestsDataActivity target;

  @UiThread
  public EditInterestsDataActivity_ViewBinding(EditInterestsDataActivity target) {
    // Searches the whole window, so setContentView must already have run, as onCreate does before
    // initUI binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInterestsDataActivity_ViewBinding(EditInterestsDataActivity target, View source) {
    this.target = target;

    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.rcvHobbyType = Utils.findRequiredViewAsType(source, R.id.rcvHobbyType, "field 'rcvHobbyType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInterestsDataActivity target = this.target;
    // Unbinding twice throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.rcvHobbyType = null;
  }
}
