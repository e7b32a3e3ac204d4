/*
 * Binds ShowBigPictureActivity's pager and index label by id under a root view, by default the
 * window's decor view, and clears both on unbind. The lookups are required and typed, so a missing
 * view or a wrong class throws naming the field. Calling unbind twice throws
 * IllegalStateException.
 */
package com.veltazo.app.fm.common.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.widget.viewPager.PhotoViewPager;

public class ShowBigPictureActivity_ViewBinding implements Unbinder {
  private ShowBigPictureActivity target;

  @UiThread
  public ShowBigPictureActivity_ViewBinding(ShowBigPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowBigPictureActivity_ViewBinding(ShowBigPictureActivity target, View source) {
    this.target = target;

    target.vpShowPicture = Utils.findRequiredViewAsType(source, R.id.vpShowPicture, "field 'vpShowPicture'", PhotoViewPager.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tvIndex, "field 'tvIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowBigPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpShowPicture = null;
    target.tvIndex = null;
  }
}
