/*
 * Puts the ten views used by ShowRedBagDataActivity into its fields and clears them on unbind. The
 * one-argument constructor searches from the activity window's decor view, and the two-argument
 * one searches from any given root. Each field is found by id; when a required view is missing or
 * has the wrong type, the quoted field name is used in the failure message.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShowRedBagDataActivity_ViewBinding implements Unbinder {
  private ShowRedBagDataActivity target;

  @UiThread
  public ShowRedBagDataActivity_ViewBinding(ShowRedBagDataActivity target) {
    // setContentView must already have run, or the required views are not found under the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowRedBagDataActivity_ViewBinding(ShowRedBagDataActivity target, View source) {
    this.target = target;

    target.ivGetHead = Utils.findRequiredViewAsType(source, R.id.ivGetHead, "field 'ivGetHead'", CircleImageView.class);
    target.tvRedBagDesc = Utils.findRequiredViewAsType(source, R.id.tvRedBagDesc, "field 'tvRedBagDesc'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tvTotalMoney, "field 'tvTotalMoney'", TextView.class);
    target.tvRedBagName = Utils.findRequiredViewAsType(source, R.id.tvRedBagName, "field 'tvRedBagName'", TextView.class);
    target.tvRedBagStatue = Utils.findRequiredViewAsType(source, R.id.tvRedBagStatue, "field 'tvRedBagStatue'", TextView.class);
    target.rcvGetRedBagPerson = Utils.findRequiredViewAsType(source, R.id.rcvGetRedBagPerson, "field 'rcvGetRedBagPerson'", RecyclerView.class);
    // rlTitleBack and rlSnatchMoney are stored as plain View, so no type check is made for them.
    target.rl_title_back = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rl_title_back'");
    target.tv_title_back = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tv_title_back'", TextView.class);
    target.rlSnatchMoney = Utils.findRequiredView(source, R.id.rlSnatchMoney, "field 'rlSnatchMoney'");
    target.tv_post_dynamic = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tv_post_dynamic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowRedBagDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind throw, instead of clearing the fields a
    // second time.
    this.target = null;

    target.ivGetHead = null;
    target.tvRedBagDesc = null;
    target.tvTotalMoney = null;
    target.tvRedBagName = null;
    target.tvRedBagStatue = null;
    target.rcvGetRedBagPerson = null;
    target.rl_title_back = null;
    target.tv_title_back = null;
    target.rlSnatchMoney = null;
    target.tv_post_dynamic = null;
  }
}
