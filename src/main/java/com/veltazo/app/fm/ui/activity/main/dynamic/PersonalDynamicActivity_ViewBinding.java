/*
 * Binds the views of the PersonalDynamicActivity screen itself into the activity's fields: the
 * title bar, the header profile views, the list with its refresh layout and the empty-state hint.
 * The one-argument constructor searches the activity window's decor view, so the content layout
 * has to be set first; the two-argument form accepts any root. Unbind clears every field once and
 * throws on a repeated call.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalDynamicActivity_ViewBinding implements Unbinder {
  private PersonalDynamicActivity target;

  @UiThread
  public PersonalDynamicActivity_ViewBinding(PersonalDynamicActivity target) {
    // The window's decor view is the top view that contains the content set with setContentView;
    // if no layout with these ids is attached, the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDynamicActivity_ViewBinding(PersonalDynamicActivity target, View source) {
    this.target = target;

    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.llOtherPersonInfo = Utils.findRequiredView(source, R.id.llOtherPersonInfo, "field 'llOtherPersonInfo'");
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", CircleImageView.class);
    // The ids tvNickName, sexBg, ivSexIcon and tvAge are also bound by the item holder binding;
    // here the search starts at the activity's root, separate from the lookup done for each item
    // view.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.sex_bg = Utils.findRequiredView(source, R.id.sexBg, "field 'sex_bg'");
    target.iv_sex_icon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'iv_sex_icon'", ImageView.class);
    target.tvaAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvaAge'", TextView.class);
    target.rcvMyDynamic = Utils.findRequiredViewAsType(source, R.id.rcvMyDynamic, "field 'rcvMyDynamic'", RecyclerView.class);
    target.ivTitleEndIcon = Utils.findRequiredView(source, R.id.ivTitleEndIcon, "field 'ivTitleEndIcon'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rlNoDynamicHit = Utils.findRequiredView(source, R.id.rlNoDynamicHit, "field 'rlNoDynamicHit'");
    target.tvNoDynamicHint = Utils.findRequiredViewAsType(source, R.id.tvNoDynamicHint, "field 'tvNoDynamicHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails on the check above.
    this.target = null;

    target.tvTitleBackTxt = null;
    target.rlTitleBack = null;
    target.llOtherPersonInfo = null;
    target.civHead = null;
    target.tvNickName = null;
    target.sex_bg = null;
    target.iv_sex_icon = null;
    target.tvaAge = null;
    target.rcvMyDynamic = null;
    target.ivTitleEndIcon = null;
    target.mRefreshLayout = null;
    target.rlNoDynamicHit = null;
    target.tvNoDynamicHint = null;
  }
}
