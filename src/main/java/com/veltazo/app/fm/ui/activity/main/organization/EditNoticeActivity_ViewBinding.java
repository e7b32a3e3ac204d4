/*
 * Fills twelve view fields of the notice editor from a root view and nulls the same twelve on
 * unbind. Each lookup goes by resource id and casts to the declared widget type. The layout must
 * therefore contain every id with a matching widget, or construction throws with the quoted field
 * name. Unbind is single-use: the target reference is cleared first, and a second call throws.
 */
package com.veltazo.app.fm.ui.activity.main.organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditNoticeActivity_ViewBinding implements Unbinder {
  private EditNoticeActivity target;

  @UiThread
  public EditNoticeActivity_ViewBinding(EditNoticeActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNoticeActivity_ViewBinding(EditNoticeActivity target, View source) {
    this.target = target;

    // Only rlTitleBack is taken as a plain View; every other field is cast, for example
    // etNoticeTitle to EditText, and a mismatched widget fails here.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.btnSelectOrganization = Utils.findRequiredViewAsType(source, R.id.btnSelectOrganization, "field 'btnSelectOrganization'", Button.class);
    target.btnSelectGroup = Utils.findRequiredViewAsType(source, R.id.btnSelectGroup, "field 'btnSelectGroup'", Button.class);
    target.etNoticeTitle = Utils.findRequiredViewAsType(source, R.id.etNoticeTitle, "field 'etNoticeTitle'", EditText.class);
    target.etNoticeContent = Utils.findRequiredViewAsType(source, R.id.etNoticeContent, "field 'etNoticeContent'", EditText.class);
    target.rcvOrganization = Utils.findRequiredViewAsType(source, R.id.rcvOrganization, "field 'rcvOrganization'", RecyclerView.class);
    target.rcvPictureShow = Utils.findRequiredViewAsType(source, R.id.rcvPictureShow, "field 'rcvPictureShow'", RecyclerView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
    target.ivVideoHint = Utils.findRequiredViewAsType(source, R.id.ivVideoHint, "field 'ivVideoHint'", ImageView.class);
    target.deleteVideo = Utils.findRequiredViewAsType(source, R.id.deleteVideo, "field 'deleteVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNoticeActivity target = this.target;
    // Clearing this.target before nulling the fields means any later unbind call fails rather than
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
    target.btnSelectOrganization = null;
    target.btnSelectGroup = null;
    target.etNoticeTitle = null;
    target.etNoticeContent = null;
    target.rcvOrganization = null;
    target.rcvPictureShow = null;
    target.ivVideo = null;
    target.ivVideoHint = null;
    target.deleteVideo = null;
  }
}
