/*
 * Fills the notice-detail screen's nine view fields from a root view and nulls them on unbind.
 * Each lookup goes by resource id, and the quoted field name only labels the error raised when a
 * required view is missing. A layout without any one of these ids therefore fails when the binding
 * is built, before any text is set.
 */
package com.veltazo.app.fm.ui.activity.main.organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class DetailOrganizationNoticeInfoActivity_ViewBinding implements Unbinder {
  private DetailOrganizationNoticeInfoActivity target;

  @UiThread
  public DetailOrganizationNoticeInfoActivity_ViewBinding(
      DetailOrganizationNoticeInfoActivity target) {
    // Searches from the window's decor view, so the content view must already be set; onCreate
    // calls setContentView before initUI binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailOrganizationNoticeInfoActivity_ViewBinding(
      DetailOrganizationNoticeInfoActivity target, View source) {
    this.target = target;

    // rlTitleBack and rlVideo stay plain View because the activity only sets click listeners and
    // visibility on them.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tvNoticeTitle, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeTxt = Utils.findRequiredViewAsType(source, R.id.tvNoticeTxt, "field 'tvNoticeTxt'", TextView.class);
    target.rcvPicture = Utils.findRequiredViewAsType(source, R.id.rcvPicture, "field 'rcvPicture'", RecyclerView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
    target.tvOrganizationName = Utils.findRequiredViewAsType(source, R.id.tvOrganizationName, "field 'tvOrganizationName'", TextView.class);
    target.tvNoticeTime = Utils.findRequiredViewAsType(source, R.id.tvNoticeTime, "field 'tvNoticeTime'", TextView.class);
    target.rlVideo = Utils.findRequiredView(source, R.id.rlVideo, "field 'rlVideo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailOrganizationNoticeInfoActivity target = this.target;
    // The target is cleared before the fields are, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvNoticeTitle = null;
    target.tvNoticeTxt = null;
    target.rcvPicture = null;
    target.ivVideo = null;
    target.tvOrganizationName = null;
    target.tvNoticeTime = null;
    target.rlVideo = null;
  }
}
