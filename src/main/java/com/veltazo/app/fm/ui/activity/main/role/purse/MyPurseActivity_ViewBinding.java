/*
 * Links MyPurseActivity's annotated view fields to the views in its layout by id, and clears them
 * again. ButterKnife.bind(this) in the activity's initUI runs the one-argument constructor, which
 * searches the window's decor view. The two-argument constructor fills each field, and unbind sets
 * them all back to null. unbind may be called only once per binding.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class MyPurseActivity_ViewBinding implements Unbinder {
  private MyPurseActivity target;

  @UiThread
  public MyPurseActivity_ViewBinding(MyPurseActivity target) {
    // The decor view is the root of the whole window, so every id set by setContentView is found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPurseActivity_ViewBinding(MyPurseActivity target, View source) {
    this.target = target;

    // The Required lookups throw if the id is absent from source. The string names the field in
    // that error.
    target.rl_title_back = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rl_title_back'");
    // The AsType lookups also cast the found view, failing if it is not a TextView.
    target.tv_title_back = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tv_title_back'", TextView.class);
    target.tv_post_dynamic = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tv_post_dynamic'", TextView.class);
    target.llPayRoot = Utils.findRequiredView(source, R.id.llPayRoot, "field 'llPayRoot'");
    target.llKitingRoot = Utils.findRequiredView(source, R.id.llKitingRoot, "field 'llKitingRoot'");
    target.rlPaySecretSetting = Utils.findRequiredView(source, R.id.rlPaySecretSetting, "field 'rlPaySecretSetting'");
    target.rlBindingWeChat = Utils.findRequiredView(source, R.id.rlBindingWeChat, "field 'rlBindingWeChat'");
    target.tvFindMeGoldCount = Utils.findRequiredViewAsType(source, R.id.tvFindMeGoldCount, "field 'tvFindMeGoldCount'", TextView.class);
    target.tvBindingStatue = Utils.findRequiredViewAsType(source, R.id.tvBindingStatue, "field 'tvBindingStatue'", TextView.class);
    target.civHint = Utils.findRequiredView(source, R.id.civHint, "field 'civHint'");
    target.civPayHint = Utils.findRequiredView(source, R.id.civPayHint, "field 'civPayHint'");
    target.tvSettingStatue = Utils.findRequiredViewAsType(source, R.id.tvSettingStatue, "field 'tvSettingStatue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPurseActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing fields lets the activity be collected even if this
    // binding object lives on.
    this.target = null;

    target.rl_title_back = null;
    target.tv_title_back = null;
    target.tv_post_dynamic = null;
    target.llPayRoot = null;
    target.llKitingRoot = null;
    target.rlPaySecretSetting = null;
    target.rlBindingWeChat = null;
    target.tvFindMeGoldCount = null;
    target.tvBindingStatue = null;
    target.civHint = null;
    target.civPayHint = null;
    target.tvSettingStatue = null;
  }
}
