/*
 * Connects the nine view fields of LocationOrDistanceHintManageActivity to their views by resource
 * id, and clears them again on unbind. The one-argument constructor searches the activity's whole
 * decor view, so setContentView must have run before binding.
 */
package com.veltazo.app.fm.ui.activity.main.role.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class LocationOrDistanceHintManageActivity_ViewBinding implements Unbinder {
  private LocationOrDistanceHintManageActivity target;

  @UiThread
  public LocationOrDistanceHintManageActivity_ViewBinding(LocationOrDistanceHintManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationOrDistanceHintManageActivity_ViewBinding(LocationOrDistanceHintManageActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source. The AsType
    // variants also cast to the declared widget class, so renaming or retyping a view in the
    // layout breaks binding here rather than later.
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.ivStatue = Utils.findRequiredViewAsType(source, R.id.ivStatue, "field 'ivStatue'", ImageView.class);
    target.rlLocationStatue = Utils.findRequiredView(source, R.id.rlLocationStatue, "field 'rlLocationStatue'");
    target.rlFriendLocationSetting = Utils.findRequiredView(source, R.id.rlFriendLocationSetting, "field 'rlFriendLocationSetting'");
    target.rlGroupLocationSetting = Utils.findRequiredView(source, R.id.rlGroupLocationSetting, "field 'rlGroupLocationSetting'");
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.svRoot, "field 'svRoot'", ScrollView.class);
    target.tvFriendLocationSetting = Utils.findRequiredViewAsType(source, R.id.tvFriendLocationSetting, "field 'tvFriendLocationSetting'", TextView.class);
    target.tvGroupLocationSetting = Utils.findRequiredViewAsType(source, R.id.tvGroupLocationSetting, "field 'tvGroupLocationSetting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationOrDistanceHintManageActivity target = this.target;
    // A second unbind throws, because the first call sets target to null before nulling the
    // fields. Nulling the fields drops the activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBackTxt = null;
    target.rlTitleBack = null;
    target.ivStatue = null;
    target.rlLocationStatue = null;
    target.rlFriendLocationSetting = null;
    target.rlGroupLocationSetting = null;
    target.svRoot = null;
    target.tvFriendLocationSetting = null;
    target.tvGroupLocationSetting = null;
  }
}
