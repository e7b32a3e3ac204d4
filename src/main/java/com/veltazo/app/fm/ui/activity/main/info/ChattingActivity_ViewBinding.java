/*
 * Binds the chat screen's views onto ChattingActivity fields: title bar icons and name, the root
 * view, message list, audio layout, face pager, input box, refresh layout, background image and an
 * included layout, and clears them on unbind. The one-argument constructor searches the window's
 * decor view, so it must run after the activity's content view is set, or the required lookups
 * throw IllegalStateException.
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

public class ChattingActivity_ViewBinding implements Unbinder {
  private ChattingActivity target;

  @UiThread
  public ChattingActivity_ViewBinding(ChattingActivity target) {
    // The decor view is the window's top view, so the search covers the whole screen, including
    // the included title bar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChattingActivity_ViewBinding(ChattingActivity target, View source) {
    this.target = target;

    // Several field names differ from their ids: chattingSetting comes from ivTitleEndIcon,
    // rlTitleBack from ivTitleBackIcon, nickName from tvTitleBackTxt and ivLocationIcon from
    // ivSecondEndIcon; renaming a layout id means changing it here.
    target.chattingSetting = Utils.findRequiredView(source, R.id.ivTitleEndIcon, "field 'chattingSetting'");
    target.view = Utils.findRequiredView(source, R.id.ll_chatting_root, "field 'view'");
    target.rlTitleBack = Utils.findRequiredView(source, R.id.ivTitleBackIcon, "field 'rlTitleBack'");
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'nickName'", TextView.class);
    // rclMsg and mRefreshLayout are cast to their types, so a layout holding another type at those
    // ids throws instead of returning.
    target.rclMsg = Utils.findRequiredViewAsType(source, R.id.rcl_msg, "field 'rclMsg'", RecyclerView.class);
    target.rootAudioLayout = Utils.findRequiredView(source, R.id.rl_audio_root_layout, "field 'rootAudioLayout'");
    target.vpFace = Utils.findRequiredViewAsType(source, R.id.vpFace, "field 'vpFace'", ViewPager.class);
    target.et_input_content = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'et_input_content'", EditText.class);
    target.ivLocationIcon = Utils.findRequiredViewAsType(source, R.id.ivSecondEndIcon, "field 'ivLocationIcon'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.bg_img = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bg_img'", ImageView.class);
    // include is bound as a plain View, so its type is not checked.
    target.include = Utils.findRequiredView(source, R.id.include, "field 'include'");
  }

  /**
   * Subclasses that override unbind must call super so these fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChattingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind one-shot; a second call throws.
    this.target = null;

    target.chattingSetting = null;
    target.view = null;
    target.rlTitleBack = null;
    target.nickName = null;
    target.rclMsg = null;
    target.rootAudioLayout = null;
    target.vpFace = null;
    target.et_input_content = null;
    target.ivLocationIcon = null;
    target.mRefreshLayout = null;
    target.bg_img = null;
    target.include = null;
  }
}
