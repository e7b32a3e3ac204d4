/*
 * Connects the view fields of RedBagDataSettingActivity to the views in its layout, and releases
 * them again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor does the lookups and assigns every field, and unbind sets the same fields back to
 * null. The activity calls ButterKnife.bind in initUI, so the fields are null before that call.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class RedBagDataSettingActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the fields. It becomes null on unbind, which marks the binding
   * as released.
   */
  private RedBagDataSettingActivity target;

  @UiThread
  public RedBagDataSettingActivity_ViewBinding(RedBagDataSettingActivity target) {
    // Uses the decor view so that any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedBagDataSettingActivity_ViewBinding(RedBagDataSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, and the message names the field.
    // The typed variant also fails if the view is not of the stated class, so the layout and the
    // field types must stay in step.
    target.rl_title_back = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rl_title_back'");
    target.tv_title_back = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tv_title_back'", TextView.class);
    target.tvGroupMemberCount = Utils.findRequiredViewAsType(source, R.id.tvGroupMemberCount, "field 'tvGroupMemberCount'", TextView.class);
    target.tvCurrentType = Utils.findRequiredViewAsType(source, R.id.tvCurrentType, "field 'tvCurrentType'", TextView.class);
    target.tvChangeType = Utils.findRequiredViewAsType(source, R.id.tvChangeType, "field 'tvChangeType'", TextView.class);
    target.llRedBagType = Utils.findRequiredView(source, R.id.llRedBagType, "field 'llRedBagType'");
    target.rlRedBagCountSetting = Utils.findRequiredView(source, R.id.rlRedBagCountSetting, "field 'rlRedBagCountSetting'");
    target.etRedBagCount = Utils.findRequiredViewAsType(source, R.id.etRedBagCount, "field 'etRedBagCount'", EditText.class);
    target.etRedBagMoney = Utils.findRequiredViewAsType(source, R.id.etRedBagMoney, "field 'etRedBagMoney'", EditText.class);
    target.etRedBagTxt = Utils.findRequiredViewAsType(source, R.id.etRedBagTxt, "field 'etRedBagTxt'", EditText.class);
    target.tvRedBagMoney = Utils.findRequiredViewAsType(source, R.id.tvRedBagMoney, "field 'tvRedBagMoney'", TextView.class);
    target.tvJinE = Utils.findRequiredViewAsType(source, R.id.tvJinE, "field 'tvJinE'", TextView.class);
    target.btnSendRedBag = Utils.findRequiredViewAsType(source, R.id.btnSendRedBag, "field 'btnSendRedBag'", Button.class);
    target.rbLike = Utils.findRequiredViewAsType(source, R.id.rbLike, "field 'rbLike'", RadioButton.class);
    target.rbTalk = Utils.findRequiredViewAsType(source, R.id.rbTalk, "field 'rbTalk'", RadioButton.class);
    target.rbRead = Utils.findRequiredViewAsType(source, R.id.rbRead, "field 'rbRead'", RadioButton.class);
    target.rgRoot = Utils.findRequiredViewAsType(source, R.id.rgRoot, "field 'rgRoot'", RadioGroup.class);
    target.ivRain = Utils.findRequiredViewAsType(source, R.id.ivRain, "field 'ivRain'", ImageView.class);
    target.rlRainRoot = Utils.findRequiredView(source, R.id.rlRainRoot, "field 'rlRainRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RedBagDataSettingActivity target = this.target;
    // A second call to unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the view references, so the activity must not use these
    // fields after unbind.
    target.rl_title_back = null;
    target.tv_title_back = null;
    target.tvGroupMemberCount = null;
    target.tvCurrentType = null;
    target.tvChangeType = null;
    target.llRedBagType = null;
    target.rlRedBagCountSetting = null;
    target.etRedBagCount = null;
    target.etRedBagMoney = null;
    target.etRedBagTxt = null;
    target.tvRedBagMoney = null;
    target.tvJinE = null;
    target.btnSendRedBag = null;
    target.rbLike = null;
    target.rbTalk = null;
    target.rbRead = null;
    target.rgRoot = null;
    target.ivRain = null;
    target.rlRainRoot = null;
  }
}
