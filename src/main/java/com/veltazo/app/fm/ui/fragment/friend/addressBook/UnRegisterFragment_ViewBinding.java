/*
 * Connects UnRegisterFragment's three view fields to views in its inflated layout, then clears
 * them again on unbind.
 */
package com.veltazo.app.fm.ui.fragment.friend.addressBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.widget.contactIndexView.MyIndexStickView;

public class UnRegisterFragment_ViewBinding implements Unbinder {
  private UnRegisterFragment target;

  /**
   * Each lookup finds the view by id under source and casts it to the field's type; a missing id
   * fails with an error naming the field, so the layout must contain all three.
   */
  @UiThread
  public UnRegisterFragment_ViewBinding(UnRegisterFragment target, View source) {
    this.target = target;

    target.tvInviteHint = Utils.findRequiredViewAsType(source, R.id.tvInviteHint, "field 'tvInviteHint'", TextView.class);
    target.indexStickyView = Utils.findRequiredViewAsType(source, R.id.indexStickyView, "field 'indexStickyView'", MyIndexStickView.class);
    target.btnInvite = Utils.findRequiredViewAsType(source, R.id.btnInvite, "field 'btnInvite'", TextView.class);
  }

  /**
   * Can be called once: target is nulled before the fields, so a second call throws instead of
   * clearing twice, and the binding stops holding the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    UnRegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteHint = null;
    target.indexStickyView = null;
    target.btnInvite = null;
  }
}
