/*
 * Assigns FriendFragment's five bound fields from the inflated layout by resource ID, and nulls
 * them in unbind. Note that the field ivEndIcon is filled from R.id.ivTitleEndIcon, not from an ID
 * with the same name.
 */
package com.veltazo.app.fm.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.widget.contactIndexView.MyIndexStickView;

public class FriendFragment_ViewBinding implements Unbinder {
  private FriendFragment target;

  @UiThread
  public FriendFragment_ViewBinding(FriendFragment target, View source) {
    this.target = target;

    // The AsType lookups fail if a view is absent or is not of the stated class.
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.ivSecondEndIcon = Utils.findRequiredViewAsType(source, R.id.ivSecondEndIcon, "field 'ivSecondEndIcon'", ImageView.class);
    target.ivEndIcon = Utils.findRequiredViewAsType(source, R.id.ivTitleEndIcon, "field 'ivEndIcon'", ImageView.class);
    target.include = Utils.findRequiredView(source, R.id.include, "field 'include'");
    target.indexStickyView = Utils.findRequiredViewAsType(source, R.id.indexStickyView, "field 'indexStickyView'", MyIndexStickView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendFragment target = this.target;
    // A repeated unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference held by the fragment.
    target.tvTitleBackTxt = null;
    target.ivSecondEndIcon = null;
    target.ivEndIcon = null;
    target.include = null;
    target.indexStickyView = null;
  }
}
