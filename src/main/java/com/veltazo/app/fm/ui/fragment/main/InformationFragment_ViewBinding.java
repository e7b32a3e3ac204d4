/*
 * Assigns InformationFragment's six bound fields from the inflated layout by resource ID, and
 * nulls them in unbind. Two field names differ from their IDs: rcvConversationList comes from
 * R.id.recycler_view, and ivEndIcon comes from R.id.ivTitleEndIcon.
 */
package com.veltazo.app.fm.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  @UiThread
  public InformationFragment_ViewBinding(InformationFragment target, View source) {
    this.target = target;

    // Each AsType lookup fails if the view is missing or has the wrong class; include is taken as
    // a plain View.
    target.rcvConversationList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rcvConversationList'", RecyclerView.class);
    target.titleCenterIcon = Utils.findRequiredViewAsType(source, R.id.titleCenterIcon, "field 'titleCenterIcon'", ImageView.class);
    target.titleStartIcon = Utils.findRequiredViewAsType(source, R.id.titleStartIcon, "field 'titleStartIcon'", ImageView.class);
    target.ivSecondEndIcon = Utils.findRequiredViewAsType(source, R.id.ivSecondEndIcon, "field 'ivSecondEndIcon'", ImageView.class);
    target.ivEndIcon = Utils.findRequiredViewAsType(source, R.id.ivTitleEndIcon, "field 'ivEndIcon'", ImageView.class);
    target.include = Utils.findRequiredView(source, R.id.include, "field 'include'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationFragment target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all six fields so the fragment holds no view references after teardown.
    target.rcvConversationList = null;
    target.titleCenterIcon = null;
    target.titleStartIcon = null;
    target.ivSecondEndIcon = null;
    target.ivEndIcon = null;
    target.include = null;
  }
}
