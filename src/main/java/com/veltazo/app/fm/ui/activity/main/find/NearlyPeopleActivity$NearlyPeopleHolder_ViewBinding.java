/*
 * Binds the eight views of one nearby-people row into a NearlyPeopleHolder's fields and clears
 * them again on unbind. The holder is kept from construction until unbind, which uses its absence
 * to reject a second call.
 */
package com.veltazo.app.fm.ui.activity.main.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.szysky.customize.siv.SImageView;

public class NearlyPeopleActivity$NearlyPeopleHolder_ViewBinding implements Unbinder {
  private NearlyPeopleActivity.NearlyPeopleHolder target;

  /**
   * There is only a source-view constructor, so the caller supplies the inflated row, and each
   * required lookup throws if the row lacks that id.
   */
  @UiThread
  public NearlyPeopleActivity$NearlyPeopleHolder_ViewBinding(NearlyPeopleActivity.NearlyPeopleHolder target,
      View source) {
    this.target = target;

    target.sivGroupHead = Utils.findRequiredViewAsType(source, R.id.sivGroupHead, "field 'sivGroupHead'", SImageView.class);
    // Field and id names differ here, and also for iv_sex and tv_age. The id, not the field name,
    // decides which view is found.
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tv_nick_name'", TextView.class);
    target.tv_self_text = Utils.findRequiredViewAsType(source, R.id.tvSelfText, "field 'tv_self_text'", TextView.class);
    target.llSexBg = Utils.findRequiredView(source, R.id.llSexBg, "field 'llSexBg'");
    // llSexBg and rl_item_root are kept as plain Views, since the holder only sets their
    // background or click listener.
    target.rl_item_root = Utils.findRequiredView(source, R.id.rl_item_root, "field 'rl_item_root'");
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'iv_sex'", ImageView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tv_age'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearlyPeopleActivity.NearlyPeopleHolder target = this.target;
    // Refuses to run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sivGroupHead = null;
    target.tv_nick_name = null;
    target.tv_self_text = null;
    target.llSexBg = null;
    target.rl_item_root = null;
    target.iv_sex = null;
    target.tv_age = null;
    target.tv_distance = null;
  }
}
