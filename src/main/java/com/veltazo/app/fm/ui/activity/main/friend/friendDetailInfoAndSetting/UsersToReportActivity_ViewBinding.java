/*
 * Connects UsersToReportActivity's annotated view fields to the views in its layout and later
 * releases them. The one-argument constructor uses the activity window's decor view as the search
 * root. The two-argument constructor looks up each id under the given root and assigns the
 * matching field, passing the field name along for the error if a required view is absent. unbind
 * clears the stored activity first and then nulls every field, so a second call fails.
 */
package com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class UsersToReportActivity_ViewBinding implements Unbinder {
  private UsersToReportActivity target;

  @UiThread
  public UsersToReportActivity_ViewBinding(UsersToReportActivity target) {
    // Delegates with the decor view so the whole window, including the content set by
    // setContentView, is searched. Binding before setContentView would find none of these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsersToReportActivity_ViewBinding(UsersToReportActivity target, View source) {
    this.target = target;

    target.rl_title_back = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rl_title_back'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.svRoot, "field 'svRoot'", ScrollView.class);
    target.rl_pornographic = Utils.findRequiredView(source, R.id.rl_pornographic, "field 'rl_pornographic'");
    target.rl_advertisement_cheating = Utils.findRequiredView(source, R.id.rl_advertisement_cheating, "field 'rl_advertisement_cheating'");
    target.rl_political_cheat_money = Utils.findRequiredView(source, R.id.rl_political_cheat_money, "field 'rl_political_cheat_money'");
    target.rl_kite = Utils.findRequiredView(source, R.id.rl_kite, "field 'rl_kite'");
    target.rl_break_the_raw = Utils.findRequiredView(source, R.id.rl_break_the_raw, "field 'rl_break_the_raw'");
    target.rl_account_embezzle = Utils.findRequiredView(source, R.id.rl_account_embezzle, "field 'rl_account_embezzle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersToReportActivity target = this.target;
    // Guards against a second unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title_back = null;
    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
    target.svRoot = null;
    target.rl_pornographic = null;
    target.rl_advertisement_cheating = null;
    target.rl_political_cheat_money = null;
    target.rl_kite = null;
    target.rl_break_the_raw = null;
    target.rl_account_embezzle = null;
  }
}
