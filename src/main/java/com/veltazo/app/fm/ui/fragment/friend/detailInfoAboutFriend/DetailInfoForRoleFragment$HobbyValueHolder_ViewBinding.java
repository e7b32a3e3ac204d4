/*
 * Binds the hobby-value row holder's one text view, which onBind fills with a hobby's value, and
 * clears it on unbind. A repeated unbind throws because the first call nulls the stored holder.
 */
package com.veltazo.app.fm.ui.fragment.friend.detailInfoAboutFriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class DetailInfoForRoleFragment$HobbyValueHolder_ViewBinding implements Unbinder {
  private DetailInfoForRoleFragment.HobbyValueHolder target;

  @UiThread
  public DetailInfoForRoleFragment$HobbyValueHolder_ViewBinding(DetailInfoForRoleFragment.HobbyValueHolder target,
      View source) {
    this.target = target;

    // The required lookup fails at construction if the row layout lacks this id.
    target.tvHobbyValue = Utils.findRequiredViewAsType(source, R.id.tvHobbyValue, "field 'tvHobbyValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailInfoForRoleFragment.HobbyValueHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHobbyValue = null;
  }
}
