/*
 * Connects the emergency contact screen's view fields to views found by id, and releases them
 * again. Construction fills each listed field on DetailSOSContactManageActivity, and any id
 * missing from the layout makes it throw with the field named in the message. unbind nulls the
 * same fields once and throws if called again.
 */
package com.veltazo.app.fm.ui.activity.main.sos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.veltazo.app.fm.R;

public class DetailSOSContactManageActivity_ViewBinding implements Unbinder {
  private DetailSOSContactManageActivity target;

  @UiThread
  public DetailSOSContactManageActivity_ViewBinding(DetailSOSContactManageActivity target) {
    // The search root defaults to the window's decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailSOSContactManageActivity_ViewBinding(DetailSOSContactManageActivity target,
      View source) {
    this.target = target;

    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    // btnBind must be a QMUIRoundButton in the layout, because the typed lookup fails for any
    // other class.
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btnBind, "field 'btnBind'", QMUIRoundButton.class);
    target.cbPhoneMsg = Utils.findRequiredViewAsType(source, R.id.cbPhoneMsg, "field 'cbPhoneMsg'", CheckBox.class);
    target.cbLocation = Utils.findRequiredViewAsType(source, R.id.cbLocation, "field 'cbLocation'", CheckBox.class);
    target.cbAudio = Utils.findRequiredViewAsType(source, R.id.cbAudio, "field 'cbAudio'", CheckBox.class);
    target.cbVideo = Utils.findRequiredViewAsType(source, R.id.cbVideo, "field 'cbVideo'", CheckBox.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailSOSContactManageActivity target = this.target;
    // A binder whose target is already cleared rejects another unbind. The target is cleared
    // before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
    target.etName = null;
    target.btnBind = null;
    target.cbPhoneMsg = null;
    target.cbLocation = null;
    target.cbAudio = null;
    target.cbVideo = null;
    target.btnDelete = null;
  }
}
