/*
 * Connects the activity's title bar, tag lists, input field and add button to its fields by id,
 * then releases them. The one-argument constructor searches the activity's whole window, and the
 * two-argument form searches a given root view. unbind() nulls every bound field and may be called
 * only once.
 */
package com.veltazo.app.fm.ui.activity.main.role.interests;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditDetailInterestsDataActivity_ViewBinding implements Unbinder {
  private EditDetailInterestsDataActivity target;

  @UiThread
  public EditDetailInterestsDataActivity_ViewBinding(EditDetailInterestsDataActivity target) {
    // Uses the window's decor view as the search root. The content view must already be set, or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDetailInterestsDataActivity_ViewBinding(EditDetailInterestsDataActivity target,
      View source) {
    this.target = target;

    // Each required lookup fails with a message naming the field if its id is missing from source.
    // Typed lookups also check the view's class.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.rcvSelectedHobbyValue = Utils.findRequiredViewAsType(source, R.id.rcvSelectedHobbyValue, "field 'rcvSelectedHobbyValue'", RecyclerView.class);
    target.etCustomHobbyValue = Utils.findRequiredViewAsType(source, R.id.etCustomHobbyValue, "field 'etCustomHobbyValue'", EditText.class);
    target.btnAddHobbyValue = Utils.findRequiredView(source, R.id.btnAddHobbyValue, "field 'btnAddHobbyValue'");
    target.rcvSystemHobbyValue = Utils.findRequiredViewAsType(source, R.id.rcvSystemHobbyValue, "field 'rcvSystemHobbyValue'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDetailInterestsDataActivity target = this.target;
    // The target is cleared on the line after this check, so a repeated unbind() fails here
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
    target.rcvSelectedHobbyValue = null;
    target.etCustomHobbyValue = null;
    target.btnAddHobbyValue = null;
    target.rcvSystemHobbyValue = null;
  }
}
