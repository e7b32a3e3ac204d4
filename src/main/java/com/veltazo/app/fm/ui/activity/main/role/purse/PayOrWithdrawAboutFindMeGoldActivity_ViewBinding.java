/*
 * Connects the activity's annotated view fields to the views in its layout, and releases them
 * again. The one-argument constructor searches the window's decor view; the two-argument one
 * searches any root it is given. It looks up each id and assigns the view to the matching field,
 * checking the class where one is given. unbind clears every field and the stored target, so it
 * can run only once; a second call throws IllegalStateException.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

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

public class PayOrWithdrawAboutFindMeGoldActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. It becomes null once unbind runs, which is how a repeated
   * unbind is detected.
   */
  private PayOrWithdrawAboutFindMeGoldActivity target;

  @UiThread
  public PayOrWithdrawAboutFindMeGoldActivity_ViewBinding(PayOrWithdrawAboutFindMeGoldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrWithdrawAboutFindMeGoldActivity_ViewBinding(PayOrWithdrawAboutFindMeGoldActivity target,
      View source) {
    this.target = target;

    // If an id is missing from the layout, the lookup throws an exception naming the field. A
    // layout change that drops one of these ids therefore breaks the screen at bind time.
    target.rl_title_back = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rl_title_back'");
    target.tvTitleBack = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBack'", TextView.class);
    target.rlWeChatPayRoot = Utils.findRequiredView(source, R.id.rlWeChatPayRoot, "field 'rlWeChatPayRoot'");
    target.etPayNum = Utils.findRequiredViewAsType(source, R.id.etPayNum, "field 'etPayNum'", EditText.class);
    target.tvPayName = Utils.findRequiredViewAsType(source, R.id.tvPayName, "field 'tvPayName'", TextView.class);
    target.tvPayNickName = Utils.findRequiredViewAsType(source, R.id.tvPayNickName, "field 'tvPayNickName'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.rlAliPayRoot = Utils.findRequiredView(source, R.id.rlAliPayRoot, "field 'rlAliPayRoot'");
    target.tvAliPayName = Utils.findRequiredViewAsType(source, R.id.tvAliPayName, "field 'tvAliPayName'", TextView.class);
    target.tvAliPayNickName = Utils.findRequiredViewAsType(source, R.id.tvAliPayNickName, "field 'tvAliPayNickName'", TextView.class);
    target.ivSelectedAliPayHint = Utils.findRequiredViewAsType(source, R.id.ivSelectedAliPayHint, "field 'ivSelectedAliPayHint'", ImageView.class);
    target.ivSelectedWeChatPayHint = Utils.findRequiredViewAsType(source, R.id.ivSelectedWeChatPayHint, "field 'ivSelectedWeChatPayHint'", ImageView.class);
    target.btnConfirmPay = Utils.findRequiredViewAsType(source, R.id.btnConfirmPay, "field 'btnConfirmPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOrWithdrawAboutFindMeGoldActivity target = this.target;
    // Checked before anything is cleared, so a second unbind fails without touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title_back = null;
    target.tvTitleBack = null;
    target.rlWeChatPayRoot = null;
    target.etPayNum = null;
    target.tvPayName = null;
    target.tvPayNickName = null;
    target.tvHint = null;
    target.rlAliPayRoot = null;
    target.tvAliPayName = null;
    target.tvAliPayNickName = null;
    target.ivSelectedAliPayHint = null;
    target.ivSelectedWeChatPayHint = null;
    target.btnConfirmPay = null;
  }
}
