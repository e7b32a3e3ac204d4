/*
 * Looks up the views of a ShowDynamicLimitSettingActivity by resource id, stores them in its
 * fields, and clears those fields on unbind. The binding holds the activity between these two
 * calls, and unbind releases it. Every lookup is required, so a missing id makes construction
 * throw rather than leave a null field.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ShowDynamicLimitSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private ShowDynamicLimitSettingActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public ShowDynamicLimitSettingActivity_ViewBinding(ShowDynamicLimitSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowDynamicLimitSettingActivity_ViewBinding(ShowDynamicLimitSettingActivity target,
      View source) {
    this.target = target;

    // Field names need not match ids: rl_title_back comes from rlTitleBack here, and
    // tv_post_dynamic below comes from tvTitleEndTxt.
    target.rl_title_back = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rl_title_back'");
    target.rl_public_dynamic = Utils.findRequiredView(source, R.id.rl_public_dynamic, "field 'rl_public_dynamic'");
    target.iv_select_public = Utils.findRequiredViewAsType(source, R.id.iv_select_public, "field 'iv_select_public'", ImageView.class);
    target.rl_private_dynamic = Utils.findRequiredView(source, R.id.rl_private_dynamic, "field 'rl_private_dynamic'");
    target.iv_private_dynamic = Utils.findRequiredViewAsType(source, R.id.iv_private_dynamic, "field 'iv_private_dynamic'", ImageView.class);
    target.rl_white_dynamic = Utils.findRequiredView(source, R.id.rl_white_dynamic, "field 'rl_white_dynamic'");
    target.iv_white_dynamic = Utils.findRequiredViewAsType(source, R.id.iv_white_dynamic, "field 'iv_white_dynamic'", ImageView.class);
    target.rl_black_dynamic = Utils.findRequiredView(source, R.id.rl_black_dynamic, "field 'rl_black_dynamic'");
    // Unlike the other icons, iv_black_dynamic is fetched without a type check, so its field only
    // needs to accept a plain View.
    target.iv_black_dynamic = Utils.findRequiredView(source, R.id.iv_black_dynamic, "field 'iv_black_dynamic'");
    target.tv_post_dynamic = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tv_post_dynamic'", TextView.class);
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    // This row field is bound to the friend-and-fans id, while rlOnlyFriendDynamic further down
    // holds a separate row with its own id.
    target.rl_only_friend_dynamic = Utils.findRequiredView(source, R.id.rl_only_friend_and_fans_dynamic, "field 'rl_only_friend_dynamic'");
    target.iv_only_friend_dynamic = Utils.findRequiredViewAsType(source, R.id.iv_only_friend_and_fans_dynamic, "field 'iv_only_friend_dynamic'", ImageView.class);
    target.rl_nearly_people_dynamic = Utils.findRequiredView(source, R.id.rl_nearly_people_dynamic, "field 'rl_nearly_people_dynamic'");
    target.iv_nearly_people_dynamic = Utils.findRequiredViewAsType(source, R.id.iv_nearly_people_dynamic, "field 'iv_nearly_people_dynamic'", ImageView.class);
    // The string argument names the field in the exception thrown when the id is absent from the
    // layout.
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.svRoot, "field 'svRoot'", ScrollView.class);
    target.rlOnlyFansDynamic = Utils.findRequiredView(source, R.id.rlOnlyFansDynamic, "field 'rlOnlyFansDynamic'");
    target.ivOnlyFansDynamic = Utils.findRequiredViewAsType(source, R.id.ivOnlyFansDynamic, "field 'ivOnlyFansDynamic'", ImageView.class);
    target.rlOnlyFriendDynamic = Utils.findRequiredView(source, R.id.rlOnlyFriendDynamic, "field 'rlOnlyFriendDynamic'");
    target.ivOnlyFriendDynamic = Utils.findRequiredViewAsType(source, R.id.ivOnlyFriendDynamic, "field 'ivOnlyFriendDynamic'", ImageView.class);
  }

  /**
   * Subclasses that override this must call it so these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShowDynamicLimitSettingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released even while the activity object itself
    // is still referenced.
    target.rl_title_back = null;
    target.rl_public_dynamic = null;
    target.iv_select_public = null;
    target.rl_private_dynamic = null;
    target.iv_private_dynamic = null;
    target.rl_white_dynamic = null;
    target.iv_white_dynamic = null;
    target.rl_black_dynamic = null;
    target.iv_black_dynamic = null;
    target.tv_post_dynamic = null;
    target.tvTitleBackTxt = null;
    target.rl_only_friend_dynamic = null;
    target.iv_only_friend_dynamic = null;
    target.rl_nearly_people_dynamic = null;
    target.iv_nearly_people_dynamic = null;
    target.svRoot = null;
    target.rlOnlyFansDynamic = null;
    target.ivOnlyFansDynamic = null;
    target.rlOnlyFriendDynamic = null;
    target.ivOnlyFriendDynamic = null;
  }
}
