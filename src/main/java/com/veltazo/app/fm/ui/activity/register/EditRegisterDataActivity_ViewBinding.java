/*
 * ButterKnife view binding for EditRegisterDataActivity. The constructor finds each view by id
 * under a root view and assigns it, cast where needed, to the activity's package-private @BindView
 * fields. unbind clears those fields, and it can succeed only once, because it nulls target and
 * throws on a second call.
 */
package com.veltazo.app.fm.ui.activity.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditRegisterDataActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only so that unbind can reach its fields; it is null after unbinding.
   */
  private EditRegisterDataActivity target;

  @UiThread
  public EditRegisterDataActivity_ViewBinding(EditRegisterDataActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditRegisterDataActivity_ViewBinding(EditRegisterDataActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view cannot be cast. The quoted
    // field name goes into that error message.
    target.btnOpenFanMi = Utils.findRequiredViewAsType(source, R.id.btn_edit_finish_login, "field 'btnOpenFanMi'", Button.class);
    target.privacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'privacyPolicy'", TextView.class);
    target.selectGirl = Utils.findRequiredViewAsType(source, R.id.iv_girl, "field 'selectGirl'", ImageView.class);
    target.selectBoy = Utils.findRequiredViewAsType(source, R.id.iv_boy, "field 'selectBoy'", ImageView.class);
    target.tvSelectBoy = Utils.findRequiredViewAsType(source, R.id.tvSelectBoy, "field 'tvSelectBoy'", TextView.class);
    target.tvSelectGirl = Utils.findRequiredViewAsType(source, R.id.tvSelectGirl, "field 'tvSelectGirl'", TextView.class);
    target.randomNickName = Utils.findRequiredViewAsType(source, R.id.tv_random_nick_name, "field 'randomNickName'", TextView.class);
    // Fields declared as plain View use findRequiredView, which needs no cast.
    target.rlEditHead = Utils.findRequiredView(source, R.id.rlEditHead, "field 'rlEditHead'");
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", CircleImageView.class);
    target.chooseDataTime = Utils.findRequiredViewAsType(source, R.id.tv_choose_date_time, "field 'chooseDataTime'", TextView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'nickName'", EditText.class);
    target.rlCalendar = Utils.findRequiredView(source, R.id.rl_select_birth_date, "field 'rlCalendar'");
    target.llBoy = Utils.findRequiredView(source, R.id.ll_boy, "field 'llBoy'");
    target.llGirl = Utils.findRequiredView(source, R.id.ll_girl, "field 'llGirl'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRegisterDataActivity target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    // After this, any access to these fields in the activity sees null, and the views can be
    // garbage collected.
    target.btnOpenFanMi = null;
    target.privacyPolicy = null;
    target.selectGirl = null;
    target.selectBoy = null;
    target.tvSelectBoy = null;
    target.tvSelectGirl = null;
    target.randomNickName = null;
    target.rlEditHead = null;
    target.ivHeadPortrait = null;
    target.chooseDataTime = null;
    target.nickName = null;
    target.rlCalendar = null;
    target.llBoy = null;
    target.llGirl = null;
    target.tvTitleBackTxt = null;
    target.rlTitleBack = null;
  }
}
