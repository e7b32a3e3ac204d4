/*
 * Binds the five view fields of MyTalkingFavoriteActivity by id, from the window's decor view or a
 * given root, and nulls them on unbind.
 */
package com.veltazo.app.fm.ui.activity.main.find.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veltazo.app.fm.R;

public class MyTalkingFavoriteActivity_ViewBinding implements Unbinder {
  private MyTalkingFavoriteActivity target;

  @UiThread
  public MyTalkingFavoriteActivity_ViewBinding(MyTalkingFavoriteActivity target) {
    // Delegates with the decor view, which holds the layout only once the content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTalkingFavoriteActivity_ViewBinding(MyTalkingFavoriteActivity target, View source) {
    this.target = target;

    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    // Typed lookups cast to SmartRefreshLayout, TextView or RecyclerView and throw if the view
    // under that id is of another class; untyped ones only require the id to exist.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.llNoCollectHint = Utils.findRequiredView(source, R.id.llNoCollectHint, "field 'llNoCollectHint'");
    target.rcvShowAllCollectTalkingInfo = Utils.findRequiredViewAsType(source, R.id.rcvShowAllCollectTalkingInfo, "field 'rcvShowAllCollectTalkingInfo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTalkingFavoriteActivity target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.smartRefreshLayout = null;
    target.tvTitleBackTxt = null;
    target.llNoCollectHint = null;
    target.rcvShowAllCollectTalkingInfo = null;
  }
}
