/*
 * Binds and releases the two views of an AtInputPanel.FaceHolder. The constructor looks up the
 * face image and name views inside the item view and stores them on the holder, and unbind later
 * sets those fields to null.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class AtInputPanel$FaceHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private AtInputPanel.FaceHolder target;

  @UiThread
  public AtInputPanel$FaceHolder_ViewBinding(AtInputPanel.FaceHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error message.
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.ivFace, "field 'ivFace'", ImageView.class);
    target.tvFaceName = Utils.findRequiredViewAsType(source, R.id.tvFaceName, "field 'tvFaceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtInputPanel.FaceHolder target = this.target;
    // Calling unbind a second time throws rather than silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFace = null;
    target.tvFaceName = null;
  }
}
