/*
 * Butter Knife binding for AddNewRoleActivity: the constructors look up nineteen views by layout
 * id and store them in the activity's fields, and unbind() clears the same fields. A binding is
 * used once: construct it to bind, then call unbind() once to release; a second unbind() throws.
 */
package com.veltazo.app.fm.ui.activity.main.role.info;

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

public class AddNewRoleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); null marks this binding as already released.
   */
  private AddNewRoleActivity target;

  @UiThread
  public AddNewRoleActivity_ViewBinding(AddNewRoleActivity target) {
    // With no root given, the window's decor view is the search root, so every id is looked up
    // across the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewRoleActivity_ViewBinding(AddNewRoleActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is absent from source or,
    // for the typed form, the view has another class; the quoted text only feeds that message.
    target.selectGirl = Utils.findRequiredViewAsType(source, R.id.iv_girl, "field 'selectGirl'", ImageView.class);
    target.selectBoy = Utils.findRequiredViewAsType(source, R.id.iv_boy, "field 'selectBoy'", ImageView.class);
    target.tvSelectBoy = Utils.findRequiredViewAsType(source, R.id.tvSelectBoy, "field 'tvSelectBoy'", TextView.class);
    target.tvSelectGirl = Utils.findRequiredViewAsType(source, R.id.tvSelectGirl, "field 'tvSelectGirl'", TextView.class);
    target.randomNickName = Utils.findRequiredViewAsType(source, R.id.tv_random_nick_name, "field 'randomNickName'", TextView.class);
    // The untyped form returns a View with no class check.
    target.rlEditHead = Utils.findRequiredView(source, R.id.rlEditHead, "field 'rlEditHead'");
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", CircleImageView.class);
    target.chooseDataTime = Utils.findRequiredViewAsType(source, R.id.tv_choose_date_time, "field 'chooseDataTime'", TextView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'nickName'", EditText.class);
    target.rlCalendar = Utils.findRequiredView(source, R.id.rl_select_birth_date, "field 'rlCalendar'");
    target.llBoy = Utils.findRequiredView(source, R.id.ll_boy, "field 'llBoy'");
    target.llGirl = Utils.findRequiredView(source, R.id.ll_girl, "field 'llGirl'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.llBottomRoot = Utils.findRequiredView(source, R.id.llBottomRoot, "field 'llBottomRoot'");
    target.tv_role_name = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tv_role_name'", EditText.class);
    target.rlRoleName = Utils.findRequiredView(source, R.id.rl_role_name, "field 'rlRoleName'");
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewRoleActivity target = this.target;
    // Reading and clearing target before the fields makes a repeated unbind() fail fast instead of
    // clearing an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views so they are no longer
    // reachable through it after unbind.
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
    target.btn_next = null;
    target.llBottomRoot = null;
    target.tv_role_name = null;
    target.rlRoleName = null;
    target.tvTitleEndTxt = null;
  }
}
