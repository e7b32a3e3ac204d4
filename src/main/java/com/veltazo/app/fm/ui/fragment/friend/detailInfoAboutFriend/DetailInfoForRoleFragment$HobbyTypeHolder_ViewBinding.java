/*
 * Binds the hobby-type row holder's four tab text views and its nested value list from the row
 * view, and releases them on unbind. Construction must happen before the holder's onBind runs,
 * because onBind writes to all five fields.
 */
package com.veltazo.app.fm.ui.fragment.friend.detailInfoAboutFriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class DetailInfoForRoleFragment$HobbyTypeHolder_ViewBinding implements Unbinder {
  private DetailInfoForRoleFragment.HobbyTypeHolder target;

  @UiThread
  public DetailInfoForRoleFragment$HobbyTypeHolder_ViewBinding(DetailInfoForRoleFragment.HobbyTypeHolder target,
      View source) {
    this.target = target;

    // Each lookup is the required variant, so a row layout missing any of these ids makes
    // construction fail rather than leave a field null.
    target.tvHobbyValue = Utils.findRequiredViewAsType(source, R.id.tvHobbyValue, "field 'tvHobbyValue'", TextView.class);
    target.tvHobbyValue1 = Utils.findRequiredViewAsType(source, R.id.tvHobbyValue1, "field 'tvHobbyValue1'", TextView.class);
    target.tvHobbyValue2 = Utils.findRequiredViewAsType(source, R.id.tvHobbyValue2, "field 'tvHobbyValue2'", TextView.class);
    target.tvHobbyValue3 = Utils.findRequiredViewAsType(source, R.id.tvHobbyValue3, "field 'tvHobbyValue3'", TextView.class);
    target.rcvShowHobbyValue = Utils.findRequiredViewAsType(source, R.id.rcvShowHobbyValue, "field 'rcvShowHobbyValue'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailInfoForRoleFragment.HobbyTypeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder first makes a repeated unbind throw.
    this.target = null;

    target.tvHobbyValue = null;
    target.tvHobbyValue1 = null;
    target.tvHobbyValue2 = null;
    target.tvHobbyValue3 = null;
    target.rcvShowHobbyValue = null;
  }
}
