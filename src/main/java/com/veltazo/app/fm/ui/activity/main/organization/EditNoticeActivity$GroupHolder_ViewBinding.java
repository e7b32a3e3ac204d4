/*
 * Looks up a GroupHolder's head image, name text and selected-mark views in a notice-range row
 * when constructed, and sets them back to null on unbind.
 */
package com.veltazo.app.fm.ui.activity.main.organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.szysky.customize.siv.SImageView;

public class EditNoticeActivity$GroupHolder_ViewBinding implements Unbinder {
  private EditNoticeActivity.GroupHolder target;

  @UiThread
  public EditNoticeActivity$GroupHolder_ViewBinding(EditNoticeActivity.GroupHolder target,
      View source) {
    this.target = target;

    // The head view is looked up as the multi-image SImageView widget, so the row layout must use
    // that widget under this id or the lookup fails.
    target.ivOrganizationHead = Utils.findRequiredViewAsType(source, R.id.ivOrganizationHead, "field 'ivOrganizationHead'", SImageView.class);
    target.tvOrganizationName = Utils.findRequiredViewAsType(source, R.id.tvOrganizationName, "field 'tvOrganizationName'", TextView.class);
    target.ivSelectedHint = Utils.findRequiredViewAsType(source, R.id.ivSelectedHint, "field 'ivSelectedHint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is set to null first, so a repeated unbind
    // throws instead of clearing the views twice.
    EditNoticeActivity.GroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOrganizationHead = null;
    target.tvOrganizationName = null;
    target.ivSelectedHint = null;
  }
}
