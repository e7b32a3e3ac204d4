/*
 * Fills eighteen view fields of the organization editor from a root view and nulls the same
 * eighteen on unbind. Lookups go by resource id. The quoted field name appears only in the error
 * thrown when an id is missing or its widget has the wrong type. Both construction and unbind are
 * marked for the UI thread, and unbind may run only once.
 */
package com.veltazo.app.fm.ui.activity.main.organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditOrganizationActivity_ViewBinding implements Unbinder {
  private EditOrganizationActivity target;

  @UiThread
  public EditOrganizationActivity_ViewBinding(EditOrganizationActivity target) {
    // This form searches the decor view, so it works only after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditOrganizationActivity_ViewBinding(EditOrganizationActivity target, View source) {
    this.target = target;

    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    // rlTitleBack and llManagerInfo are taken as plain View, so any widget type passes for them;
    // every other field is cast to its declared type.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.ivTitleEndIcon = Utils.findRequiredViewAsType(source, R.id.ivTitleEndIcon, "field 'ivTitleEndIcon'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    // rgRoot and its buttons rbOrganization and rbGroup each get their own field, so all three ids
    // must exist in the layout.
    target.rgRoot = Utils.findRequiredViewAsType(source, R.id.rgRoot, "field 'rgRoot'", RadioGroup.class);
    target.rbOrganization = Utils.findRequiredViewAsType(source, R.id.rbOrganization, "field 'rbOrganization'", RadioButton.class);
    target.rbGroup = Utils.findRequiredViewAsType(source, R.id.rbGroup, "field 'rbGroup'", RadioButton.class);
    target.etOrganizationName = Utils.findRequiredViewAsType(source, R.id.etOrganizationName, "field 'etOrganizationName'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", EditText.class);
    target.tvDescHint = Utils.findRequiredViewAsType(source, R.id.tvDescHint, "field 'tvDescHint'", TextView.class);
    target.tvPictureHint = Utils.findRequiredViewAsType(source, R.id.tvPictureHint, "field 'tvPictureHint'", TextView.class);
    target.tvVideoHint = Utils.findRequiredViewAsType(source, R.id.tvVideoHint, "field 'tvVideoHint'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.tvManagerInfo = Utils.findRequiredViewAsType(source, R.id.tvManagerInfo, "field 'tvManagerInfo'", TextView.class);
    target.llManagerInfo = Utils.findRequiredView(source, R.id.llManagerInfo, "field 'llManagerInfo'");
    // Both rcvPictureShow and rcvVideoShow must be RecyclerView widgets in the layout, or the cast
    // fails here.
    target.rcvPictureShow = Utils.findRequiredViewAsType(source, R.id.rcvPictureShow, "field 'rcvPictureShow'", RecyclerView.class);
    target.rcvVideoShow = Utils.findRequiredViewAsType(source, R.id.rcvVideoShow, "field 'rcvVideoShow'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditOrganizationActivity target = this.target;
    // An already unbound binding has a null target, so a second call throws IllegalStateException
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound, releasing each view reference this binding
    // set.
    target.tvTitleBackTxt = null;
    target.rlTitleBack = null;
    target.ivTitleEndIcon = null;
    target.ivHead = null;
    target.ivLogo = null;
    target.rgRoot = null;
    target.rbOrganization = null;
    target.rbGroup = null;
    target.etOrganizationName = null;
    target.etDesc = null;
    target.tvDescHint = null;
    target.tvPictureHint = null;
    target.tvVideoHint = null;
    target.btnNext = null;
    target.tvManagerInfo = null;
    target.llManagerInfo = null;
    target.rcvPictureShow = null;
    target.rcvVideoShow = null;
  }
}
