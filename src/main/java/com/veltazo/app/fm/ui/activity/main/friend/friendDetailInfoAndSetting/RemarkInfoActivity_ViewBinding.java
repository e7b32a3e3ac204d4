/*
 * Looks up each view that RemarkInfoActivity marks with @BindView inside a source view and stores
 * it in the matching field, then sets those fields back to null in unbind. The one-argument
 * constructor uses the activity window's decor view as the source. Every lookup is required, so a
 * layout that lacks any listed id makes construction throw an exception naming the field. unbind
 * clears the target reference before the fields, so a second call throws IllegalStateException.
 */
package com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class RemarkInfoActivity_ViewBinding implements Unbinder {
  private RemarkInfoActivity target;

  @UiThread
  public RemarkInfoActivity_ViewBinding(RemarkInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemarkInfoActivity_ViewBinding(RemarkInfoActivity target, View source) {
    this.target = target;

    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    // The typed lookups also check that the found view is a TextView; the plain findRequiredView
    // calls leave rows such as rlTitleBack typed as View.
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.rl_remark_name = Utils.findRequiredView(source, R.id.rl_remark_name, "field 'rl_remark_name'");
    target.tv_remark_name = Utils.findRequiredViewAsType(source, R.id.tv_remark_name, "field 'tv_remark_name'", TextView.class);
    target.rl_add_phone = Utils.findRequiredView(source, R.id.rl_add_phone, "field 'rl_add_phone'");
    target.tv_remark_phone_umber = Utils.findRequiredViewAsType(source, R.id.tv_remark_phone_umber, "field 'tv_remark_phone_umber'", TextView.class);
    target.rl_more_remark_info = Utils.findRequiredView(source, R.id.rl_more_remark_info, "field 'rl_more_remark_info'");
    target.tv_friend_remark_desc = Utils.findRequiredViewAsType(source, R.id.tv_friend_remark_desc, "field 'tv_friend_remark_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemarkInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
    target.rl_remark_name = null;
    target.tv_remark_name = null;
    target.rl_add_phone = null;
    target.tv_remark_phone_umber = null;
    target.rl_more_remark_info = null;
    target.tv_friend_remark_desc = null;
  }
}
