/*
 * Copies six child views of one notice row into the row holder's fields, and clears them again on
 * unbind. The constructor looks up each view by id under the given root, so it must run before the
 * holder's onBind reads any field. After unbind releases the references, the binding cannot be
 * reused.
 */
package com.veltazo.app.fm.ui.activity.main.organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.szysky.customize.siv.SImageView;

public class OrganizationNoticeHistoryActivity$OrganizationHolder_ViewBinding implements Unbinder {
  private OrganizationNoticeHistoryActivity.OrganizationHolder target;

  @UiThread
  public OrganizationNoticeHistoryActivity$OrganizationHolder_ViewBinding(
      OrganizationNoticeHistoryActivity.OrganizationHolder target, View source) {
    this.target = target;

    // Each lookup fails at once with an error naming the field if the row layout lacks the id or
    // holds a view of another type.
    target.tvNotifyDetailType = Utils.findRequiredViewAsType(source, R.id.tvNotifyDetailType, "field 'tvNotifyDetailType'", TextView.class);
    target.sivHint = Utils.findRequiredViewAsType(source, R.id.sivHint, "field 'sivHint'", SImageView.class);
    target.tvNotifyDetailContent = Utils.findRequiredViewAsType(source, R.id.tvNotifyDetailContent, "field 'tvNotifyDetailContent'", TextView.class);
    target.tvOrganizationName = Utils.findRequiredViewAsType(source, R.id.tvOrganizationName, "field 'tvOrganizationName'", TextView.class);
    target.tvNotifyTime = Utils.findRequiredViewAsType(source, R.id.tvNotifyTime, "field 'tvNotifyTime'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationNoticeHistoryActivity.OrganizationHolder target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotifyDetailType = null;
    target.sivHint = null;
    target.tvNotifyDetailContent = null;
    target.tvOrganizationName = null;
    target.tvNotifyTime = null;
    target.tvHint = null;
  }
}
