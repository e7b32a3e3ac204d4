/*
 * Links a row view's child views to the fields of one DetailTaskInfoActivity.AcceptHolder and
 * later releases them. The constructor looks up each view by id inside the given row root and
 * stores it in the holder. unbind() clears those fields and may be called once per binding.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailTaskInfoActivity$AcceptHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind(), which is how a second unbind() is detected.
   */
  private DetailTaskInfoActivity.AcceptHolder target;

  @UiThread
  public DetailTaskInfoActivity$AcceptHolder_ViewBinding(DetailTaskInfoActivity.AcceptHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is absent
    // from the row layout or the view has another type, so the item layout must contain every id
    // used here.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civOther, "field 'civHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvNeedName, "field 'tvName'", TextView.class);
    target.tvAcceptTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvAcceptTime'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.llSexBg = Utils.findRequiredView(source, R.id.llSexBg, "field 'llSexBg'");
    target.ivSexIcon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'ivSexIcon'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailTaskInfoActivity.AcceptHolder target = this.target;
    // A second call throws instead of quietly doing nothing, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHead = null;
    target.tvName = null;
    target.tvAcceptTime = null;
    target.tvDistance = null;
    target.llSexBg = null;
    target.ivSexIcon = null;
    target.tvAge = null;
  }
}
