/*
 * Binds ReceiveSOSActivity's four view fields to the views with matching ids, and nulls them again
 * on unbind. The activity creates it through ButterKnife.bind after setContentView, since each
 * lookup is required and throws if the id is absent.
 */
package com.veltazo.app.fm.ui.activity.main.sos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ReceiveSOSActivity_ViewBinding implements Unbinder {
  private ReceiveSOSActivity target;

  @UiThread
  public ReceiveSOSActivity_ViewBinding(ReceiveSOSActivity target) {
    // With no explicit root, the lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveSOSActivity_ViewBinding(ReceiveSOSActivity target, View source) {
    this.target = target;

    target.ivSOSHead = Utils.findRequiredViewAsType(source, R.id.ivSOSHead, "field 'ivSOSHead'", ImageView.class);
    target.tvSoSName = Utils.findRequiredViewAsType(source, R.id.tvSoSName, "field 'tvSoSName'", TextView.class);
    target.btnIgnore = Utils.findRequiredViewAsType(source, R.id.btnIgnore, "field 'btnIgnore'", Button.class);
    target.btnView = Utils.findRequiredViewAsType(source, R.id.btnView, "field 'btnView'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveSOSActivity target = this.target;
    // Unbinding works once. The second call throws because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSOSHead = null;
    target.tvSoSName = null;
    target.btnIgnore = null;
    target.btnView = null;
  }
}
