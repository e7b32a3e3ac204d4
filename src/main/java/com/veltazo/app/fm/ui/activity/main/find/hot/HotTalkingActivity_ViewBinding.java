/*
 * Connects HotTalkingActivity's sixteen annotated view fields to views in its layout and nulls
 * them on unbind. The one-argument constructor searches the window's decor view, so it works only
 * after the content view is set, while the two-argument one searches any given root. Fields
 * declared as plain View use the untyped lookup; typed fields are looked up and cast to their
 * class.
 */
package com.veltazo.app.fm.ui.activity.main.find.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class HotTalkingActivity_ViewBinding implements Unbinder {
  private HotTalkingActivity target;

  @UiThread
  public HotTalkingActivity_ViewBinding(HotTalkingActivity target) {
    // Passes the decor view as the root; HotTalkingActivity calls ButterKnife.bind(this) after
    // setContentView, so the layout is already in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotTalkingActivity_ViewBinding(HotTalkingActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source; the typed form also throws
    // when the view found is of another class.
    target.ivTitleBackIcon = Utils.findRequiredView(source, R.id.ivTitleBackIcon, "field 'ivTitleBackIcon'");
    target.ivHint = Utils.findRequiredView(source, R.id.ivHint, "field 'ivHint'");
    target.ivCleanContent = Utils.findRequiredView(source, R.id.ivCleanContent, "field 'ivCleanContent'");
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvSearch = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch'");
    target.btnCollect = Utils.findRequiredViewAsType(source, R.id.btnCollect, "field 'btnCollect'", Button.class);
    target.btnAttention = Utils.findRequiredViewAsType(source, R.id.btnAttention, "field 'btnAttention'", Button.class);
    target.rlTodayHot = Utils.findRequiredView(source, R.id.rlTodayHot, "field 'rlTodayHot'");
    target.tvTodayTitle = Utils.findRequiredViewAsType(source, R.id.tvTodayTitle, "field 'tvTodayTitle'", TextView.class);
    target.ivTodayHotType = Utils.findRequiredViewAsType(source, R.id.ivTodayHotType, "field 'ivTodayHotType'", ImageView.class);
    target.tvTodayContent = Utils.findRequiredViewAsType(source, R.id.tvTodayContent, "field 'tvTodayContent'", TextView.class);
    target.tvTodayType = Utils.findRequiredViewAsType(source, R.id.tvTodayType, "field 'tvTodayType'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
    target.rcvHotShow = Utils.findRequiredViewAsType(source, R.id.rcvHotShow, "field 'rcvHotShow'", RecyclerView.class);
    target.rcvSearchResult = Utils.findRequiredViewAsType(source, R.id.rcvSearchResult, "field 'rcvSearchResult'", RecyclerView.class);
    target.svRoot = Utils.findRequiredView(source, R.id.svRoot, "field 'svRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HotTalkingActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running the field resets again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any code that reads them
    // afterwards gets null.
    target.ivTitleBackIcon = null;
    target.ivHint = null;
    target.ivCleanContent = null;
    target.etContent = null;
    target.tvSearch = null;
    target.btnCollect = null;
    target.btnAttention = null;
    target.rlTodayHot = null;
    target.tvTodayTitle = null;
    target.ivTodayHotType = null;
    target.tvTodayContent = null;
    target.tvTodayType = null;
    target.tvCommentCount = null;
    target.rcvHotShow = null;
    target.rcvSearchResult = null;
    target.svRoot = null;
  }
}
