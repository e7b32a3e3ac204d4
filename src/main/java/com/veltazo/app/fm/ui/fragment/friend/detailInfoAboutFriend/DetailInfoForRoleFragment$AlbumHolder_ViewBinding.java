/*
 * Binds the album row holder's single image view from its row and clears it again on unbind. The
 * constructor stores the holder and looks the view up by id, and unbind drops the stored holder
 * before nulling the field, so a second unbind call throws instead of running twice.
 */
package com.veltazo.app.fm.ui.fragment.friend.detailInfoAboutFriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class DetailInfoForRoleFragment$AlbumHolder_ViewBinding implements Unbinder {
  private DetailInfoForRoleFragment.AlbumHolder target;

  @UiThread
  public DetailInfoForRoleFragment$AlbumHolder_ViewBinding(DetailInfoForRoleFragment.AlbumHolder target,
      View source) {
    this.target = target;

    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivShowPicture, "field 'ivPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailInfoForRoleFragment.AlbumHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
  }
}
