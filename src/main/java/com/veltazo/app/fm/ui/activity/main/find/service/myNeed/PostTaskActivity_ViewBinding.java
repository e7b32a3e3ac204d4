/*
 * Binds the views of PostTaskActivity. The constructor finds each view by id under a root view and
 * stores it into the same-named field of the activity, and unbind sets all those fields back to
 * null. The fields cover the title bar, a role card with avatar, sex, age and name views, time and
 * money inputs, several RecyclerViews, two seek bars and the post button. Every lookup is
 * required, so the layout must contain each id, and the typed lookups must match the stated class
 * or binding throws IllegalStateException. unbind can run once; a second call throws.
 */
package com.veltazo.app.fm.ui.activity.main.find.service.myNeed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;
import com.veltazo.app.fm.R;
import com.zhouyou.view.seekbar.SignSeekBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class PostTaskActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, non-null from construction until unbind, which uses null as its
   * already-cleared mark.
   */
  private PostTaskActivity target;

  @UiThread
  public PostTaskActivity_ViewBinding(PostTaskActivity target) {
    // The decor view root lets a single search reach every view the activity's window shows.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostTaskActivity_ViewBinding(PostTaskActivity target, View source) {
    this.target = target;

    // Views fetched with findRequiredView stay as plain View, so the layout may use any class for
    // rlTitleBack, rlChooseRole, llSexBg, rlStartTime and rlOrderTimeRoot.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.rlChooseRole = Utils.findRequiredView(source, R.id.rlChooseRole, "field 'rlChooseRole'");
    // CircleImageView comes from the hdodenhof library; a plain ImageView in the layout under this
    // id would fail the type check.
    target.civRoleHead = Utils.findRequiredViewAsType(source, R.id.civRoleHead, "field 'civRoleHead'", CircleImageView.class);
    target.tvRoleNickName = Utils.findRequiredViewAsType(source, R.id.tvRoleNickName, "field 'tvRoleNickName'", TextView.class);
    target.llSexBg = Utils.findRequiredView(source, R.id.llSexBg, "field 'llSexBg'");
    target.ivSexIcon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'ivSexIcon'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tvRoleName, "field 'tvRoleName'", TextView.class);
    target.tvRoleFindMeNumber = Utils.findRequiredViewAsType(source, R.id.tvRoleFindMeNumber, "field 'tvRoleFindMeNumber'", TextView.class);
    target.rlStartTime = Utils.findRequiredView(source, R.id.rlStartTime, "field 'rlStartTime'");
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    // The four RecyclerViews are only located here; their adapters and layout managers are left to
    // the activity.
    target.rcvEndTime = Utils.findRequiredViewAsType(source, R.id.rcvEndTime, "field 'rcvEndTime'", RecyclerView.class);
    target.etTaskDesc = Utils.findRequiredViewAsType(source, R.id.etTaskDesc, "field 'etTaskDesc'", EditText.class);
    target.rcvExpectedPrice = Utils.findRequiredViewAsType(source, R.id.rcvExpectedPrice, "field 'rcvExpectedPrice'", RecyclerView.class);
    target.rcvChooseSex = Utils.findRequiredViewAsType(source, R.id.rcvChooseSex, "field 'rcvChooseSex'", RecyclerView.class);
    // Two seek bar libraries are bound: sbAge is a RangeSeekBar from jaygoo and sbDistance a
    // SignSeekBar, so each layout tag must name its matching class.
    target.sbAge = Utils.findRequiredViewAsType(source, R.id.sbAge, "field 'sbAge'", RangeSeekBar.class);
    target.sbDistance = Utils.findRequiredViewAsType(source, R.id.sbDistance, "field 'sbDistance'", SignSeekBar.class);
    target.rcvServiceType = Utils.findRequiredViewAsType(source, R.id.rcvServiceType, "field 'rcvServiceType'", RecyclerView.class);
    target.btnPostTask = Utils.findRequiredViewAsType(source, R.id.btnPostTask, "field 'btnPostTask'", Button.class);
    target.tvTextCount = Utils.findRequiredViewAsType(source, R.id.tvTextCount, "field 'tvTextCount'", TextView.class);
    target.ivPostTaskHeadHint = Utils.findRequiredViewAsType(source, R.id.ivPostTaskHeadHint, "field 'ivPostTaskHeadHint'", ImageView.class);
    target.rlOrderTimeRoot = Utils.findRequiredView(source, R.id.rlOrderTimeRoot, "field 'rlOrderTimeRoot'");
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    // svRoot is typed as the framework ScrollView, so the layout's scroller under this id must be
    // that class or a subclass.
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.svRoot, "field 'svRoot'", ScrollView.class);
    target.tvTime30 = Utils.findRequiredViewAsType(source, R.id.tvTime30, "field 'tvTime30'", TextView.class);
    target.tvTime25 = Utils.findRequiredViewAsType(source, R.id.tvTime25, "field 'tvTime25'", TextView.class);
    // etUserEndTime, etUserMoney and etCashDeposit are bound as EditText, so the layout must keep
    // editable fields under these ids.
    target.etUserEndTime = Utils.findRequiredViewAsType(source, R.id.etUserEndTime, "field 'etUserEndTime'", EditText.class);
    target.tvMoney500 = Utils.findRequiredViewAsType(source, R.id.tvMoney500, "field 'tvMoney500'", TextView.class);
    target.tvMoney1000 = Utils.findRequiredViewAsType(source, R.id.tvMoney1000, "field 'tvMoney1000'", TextView.class);
    target.etUserMoney = Utils.findRequiredViewAsType(source, R.id.etUserMoney, "field 'etUserMoney'", EditText.class);
    target.etCashDeposit = Utils.findRequiredViewAsType(source, R.id.etCashDeposit, "field 'etCashDeposit'", EditText.class);
    target.tvHonestyHint = Utils.findRequiredViewAsType(source, R.id.tvHonestyHint, "field 'tvHonestyHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostTaskActivity target = this.target;
    // A repeated unbind throws instead of nulling the fields twice; target is cleared before the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every listed field is null, so the activity must not touch these views once
    // unbind has run.
    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.rlChooseRole = null;
    target.civRoleHead = null;
    target.tvRoleNickName = null;
    target.llSexBg = null;
    target.ivSexIcon = null;
    target.tvAge = null;
    target.tvRoleName = null;
    target.tvRoleFindMeNumber = null;
    target.rlStartTime = null;
    target.tvStartTime = null;
    target.rcvEndTime = null;
    target.etTaskDesc = null;
    target.rcvExpectedPrice = null;
    target.rcvChooseSex = null;
    target.sbAge = null;
    target.sbDistance = null;
    target.rcvServiceType = null;
    target.btnPostTask = null;
    target.tvTextCount = null;
    target.ivPostTaskHeadHint = null;
    target.rlOrderTimeRoot = null;
    target.tvOrderTime = null;
    target.svRoot = null;
    target.tvTime30 = null;
    target.tvTime25 = null;
    target.etUserEndTime = null;
    target.tvMoney500 = null;
    target.tvMoney1000 = null;
    target.etUserMoney = null;
    target.etCashDeposit = null;
    target.tvHonestyHint = null;
  }
}
