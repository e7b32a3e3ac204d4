/*
 * Looks up each view the comment screen declares for binding and stores it in the activity's
 * matching field, then clears all of those fields on unbind. The one-argument constructor uses the
 * window's decor view as the search root, so it works only after the activity has a content view;
 * the two-argument constructor accepts any root. Unbinding is allowed once, after which the
 * activity's view fields are null.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ToCommentOrderActivity_ViewBinding implements Unbinder {
  private ToCommentOrderActivity target;

  @UiThread
  public ToCommentOrderActivity_ViewBinding(ToCommentOrderActivity target) {
    // Delegates with the decor view as root, which covers the whole window including the layout
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToCommentOrderActivity_ViewBinding(ToCommentOrderActivity target, View source) {
    // Kept so unbind knows which activity to clear; a null value marks the bindings as already
    // released.
    this.target = target;

    // findRequiredView throws, naming the field, when the id is absent from the layout, and the
    // AsType variants below also throw when the view has a different class, so a layout that drops
    // or retypes one of these ids breaks screen creation.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.rlInfoRoot = Utils.findRequiredView(source, R.id.rlInfoRoot, "field 'rlInfoRoot'");
    target.civNeedHead = Utils.findRequiredViewAsType(source, R.id.civNeedHead, "field 'civNeedHead'", CircleImageView.class);
    target.tvNeedName = Utils.findRequiredViewAsType(source, R.id.tvNeedName, "field 'tvNeedName'", TextView.class);
    target.llSexBg = Utils.findRequiredView(source, R.id.llSexBg, "field 'llSexBg'");
    target.ivSexIcon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'ivSexIcon'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    target.rcvCommentPic = Utils.findRequiredViewAsType(source, R.id.rcvCommentPic, "field 'rcvCommentPic'", RecyclerView.class);
    target.tvPicCount = Utils.findRequiredViewAsType(source, R.id.tvPicCount, "field 'tvPicCount'", TextView.class);
    target.rlPostComment = Utils.findRequiredView(source, R.id.rlPostComment, "field 'rlPostComment'");
    target.rbSkill = Utils.findRequiredViewAsType(source, R.id.rbSkill, "field 'rbSkill'", RatingBar.class);
    target.tvSkillNumber = Utils.findRequiredViewAsType(source, R.id.tvSkillNumber, "field 'tvSkillNumber'", TextView.class);
    target.rbManner = Utils.findRequiredViewAsType(source, R.id.rbManner, "field 'rbManner'", RatingBar.class);
    target.tvMannerNumber = Utils.findRequiredViewAsType(source, R.id.tvMannerNumber, "field 'tvMannerNumber'", TextView.class);
    target.rbQuality = Utils.findRequiredViewAsType(source, R.id.rbQuality, "field 'rbQuality'", RatingBar.class);
    target.tvQualityNumber = Utils.findRequiredViewAsType(source, R.id.tvQualityNumber, "field 'tvQualityNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToCommentOrderActivity target = this.target;
    // Nulling target first makes a second unbind throw here rather than clear an already cleared
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.rlInfoRoot = null;
    target.civNeedHead = null;
    target.tvNeedName = null;
    target.llSexBg = null;
    target.ivSexIcon = null;
    target.tvAge = null;
    target.etComment = null;
    target.rcvCommentPic = null;
    target.tvPicCount = null;
    target.rlPostComment = null;
    target.rbSkill = null;
    target.tvSkillNumber = null;
    target.rbManner = null;
    target.tvMannerNumber = null;
    target.rbQuality = null;
    target.tvQualityNumber = null;
  }
}
