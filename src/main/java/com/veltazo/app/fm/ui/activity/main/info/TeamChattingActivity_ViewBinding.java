/*
 * Binds the chat screen's views (message list, input box, refresh layout, pager, background image)
 * to TeamChattingActivity's fields, and clears them again. The one-argument constructor searches
 * the window's decor view, so it must run after the activity's layout is set. Every lookup here is
 * required and throws IllegalStateException when its id is missing. Several fields are bound from
 * ids whose names differ from the field names. unbind may run once; later calls throw.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veltazo.app.fm.R;

public class TeamChattingActivity_ViewBinding implements Unbinder {
  private TeamChattingActivity target;

  @UiThread
  public TeamChattingActivity_ViewBinding(TeamChattingActivity target) {
    // getDecorView spans the whole window, so views anywhere in the layout, nested ones included,
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamChattingActivity_ViewBinding(TeamChattingActivity target, View source) {
    this.target = target;

    // chattingSetting, rlTitleBack and ivLocationIcon below are bound from the ids ivTitleEndIcon,
    // ivTitleBackIcon and ivSecondEndIcon. Renaming a field or an id means keeping this mapping in
    // step.
    target.chattingSetting = Utils.findRequiredView(source, R.id.ivTitleEndIcon, "field 'chattingSetting'");
    target.view = Utils.findRequiredView(source, R.id.ll_chatting_root, "field 'view'");
    target.rlTitleBack = Utils.findRequiredView(source, R.id.ivTitleBackIcon, "field 'rlTitleBack'");
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'nickName'", TextView.class);
    target.rclMsg = Utils.findRequiredViewAsType(source, R.id.rcl_msg, "field 'rclMsg'", RecyclerView.class);
    target.et_input_content = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'et_input_content'", EditText.class);
    target.rootAudioLayout = Utils.findRequiredView(source, R.id.rl_audio_root_layout, "field 'rootAudioLayout'");
    target.vpFace = Utils.findRequiredViewAsType(source, R.id.vpFace, "field 'vpFace'", ViewPager.class);
    target.ivLocationIcon = Utils.findRequiredViewAsType(source, R.id.ivSecondEndIcon, "field 'ivLocationIcon'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.bg_img = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bg_img'", ImageView.class);
    target.include = Utils.findRequiredView(source, R.id.include, "field 'include'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamChattingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a later unbind hits the check above and throws, rather than
    // clearing the fields again.
    this.target = null;

    target.chattingSetting = null;
    target.view = null;
    target.rlTitleBack = null;
    target.nickName = null;
    target.rclMsg = null;
    target.et_input_content = null;
    target.rootAudioLayout = null;
    target.vpFace = null;
    target.ivLocationIcon = null;
    target.mRefreshLayout = null;
    target.bg_img = null;
    target.include = null;
  }
}
