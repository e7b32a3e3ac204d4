/*
 * Fills the three view fields of one row holder in ChooseNoticeRangeActivity by looking up their
 * ids in the row's root view, and clears them again. The constructor assigns the holder's fields.
 * unbind nulls the fields and forgets the target, so it may run once; a second call throws
 * IllegalStateException.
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

public class ChooseNoticeRangeActivity$GroupHolder_ViewBinding implements Unbinder {
  private ChooseNoticeRangeActivity.GroupHolder target;

  @UiThread
  public ChooseNoticeRangeActivity$GroupHolder_ViewBinding(ChooseNoticeRangeActivity.GroupHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes ButterKnife throw,
    // using the quoted field description in the message.
    target.ivOrganizationHead = Utils.findRequiredViewAsType(source, R.id.ivOrganizationHead, "field 'ivOrganizationHead'", SImageView.class);
    target.tvOrganizationName = Utils.findRequiredViewAsType(source, R.id.tvOrganizationName, "field 'tvOrganizationName'", TextView.class);
    target.ivSelectedHint = Utils.findRequiredViewAsType(source, R.id.ivSelectedHint, "field 'ivSelectedHint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseNoticeRangeActivity.GroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOrganizationHead = null;
    target.tvOrganizationName = null;
    target.ivSelectedHint = null;
  }
}
