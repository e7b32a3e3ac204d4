/*
 * Binds sixteen LightningTalkingActivity fields to views looked up by ID in a root view, and
 * clears them again in unbind. Every lookup is required, so a missing ID or a view of another type
 * throws during construction, naming the field.
 */
package com.veltazo.app.fm.ui.activity.main.find.lightning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import de.hdodenhof.circleimageview.CircleImageView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class LightningTalkingActivity_ViewBinding implements Unbinder {
  private LightningTalkingActivity target;

  @UiThread
  public LightningTalkingActivity_ViewBinding(LightningTalkingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightningTalkingActivity_ViewBinding(LightningTalkingActivity target, View source) {
    this.target = target;

    // Plain findRequiredView is used where the field is a generic View, so no type is checked.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleValue = Utils.findRequiredViewAsType(source, R.id.tvTitleValue, "field 'tvTitleValue'", TextView.class);
    // The type check means a layout holding a different view class under civHead fails here.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", CircleImageView.class);
    target.tvMatchName = Utils.findRequiredViewAsType(source, R.id.tvMatchName, "field 'tvMatchName'", TextView.class);
    target.tvMatchSex = Utils.findRequiredViewAsType(source, R.id.tvMatchSex, "field 'tvMatchSex'", TextView.class);
    target.tvMatchAge = Utils.findRequiredViewAsType(source, R.id.tvMatchAge, "field 'tvMatchAge'", TextView.class);
    target.tvMatchNumber = Utils.findRequiredViewAsType(source, R.id.tvMatchNumber, "field 'tvMatchNumber'", TextView.class);
    target.llRoleInfo = Utils.findRequiredView(source, R.id.llRoleInfo, "field 'llRoleInfo'");
    target.btnStartMatch = Utils.findRequiredViewAsType(source, R.id.btnStartMatch, "field 'btnStartMatch'", Button.class);
    target.tvMatchHistory = Utils.findRequiredViewAsType(source, R.id.tvMatchHistory, "field 'tvMatchHistory'", TextView.class);
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    // The field name differs from the view ID: ivTitleBack is bound to ivTitleBackIcon.
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.ivTitleBackIcon, "field 'ivTitleBack'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.ivBgBoom = Utils.findRequiredViewAsType(source, R.id.ivBgBoom, "field 'ivBgBoom'", ImageView.class);
    target.tvMatchCondition = Utils.findRequiredViewAsType(source, R.id.tvMatchCondition, "field 'tvMatchCondition'", TextView.class);
    target.llMatchResult = Utils.findRequiredView(source, R.id.llMatchResult, "field 'llMatchResult'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LightningTalkingActivity target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is nulled here, one for one, so the activity holds no bound views
    // after unbinding.
    target.rlTitleBack = null;
    target.tvTitleValue = null;
    target.civHead = null;
    target.tvMatchName = null;
    target.tvMatchSex = null;
    target.tvMatchAge = null;
    target.tvMatchNumber = null;
    target.llRoleInfo = null;
    target.btnStartMatch = null;
    target.tvMatchHistory = null;
    target.tvTitleBackTxt = null;
    target.ivTitleBack = null;
    target.ivBg = null;
    target.ivBgBoom = null;
    target.tvMatchCondition = null;
    target.llMatchResult = null;
  }
}
