/*
 * Binds ChangeGroupDataActivity's title row and its two inputs by id under a root view, which
 * defaults to the window's decor view, and releases them in unbind. Both EditText fields are bound
 * on every instance even though the activity shows only one per change type, so each must exist in
 * the layout. A second unbind throws because the target is cleared first.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChangeGroupDataActivity_ViewBinding implements Unbinder {
  private ChangeGroupDataActivity target;

  @UiThread
  public ChangeGroupDataActivity_ViewBinding(ChangeGroupDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeGroupDataActivity_ViewBinding(ChangeGroupDataActivity target, View source) {
    this.target = target;

    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.etChangeGroupName = Utils.findRequiredViewAsType(source, R.id.etChangeGroupName, "field 'etChangeGroupName'", EditText.class);
    target.etChangeGroupDesc = Utils.findRequiredViewAsType(source, R.id.etChangeGroupDesc, "field 'etChangeGroupDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeps a local copy so the fields can still be nulled after the stored reference is cleared.
    ChangeGroupDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
    target.etChangeGroupName = null;
    target.etChangeGroupDesc = null;
  }
}
