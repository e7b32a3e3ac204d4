/*
 * Assigns each view field of WithdrawDepositResultActivity by looking up its id in a source view,
 * and clears those fields on unbind. The one-argument constructor uses the window's decor view as
 * the source. Every lookup is required, so a missing id or a view of the wrong type fails at bind
 * time, with the quoted field name in the message. The target reference is the only state; unbind
 * clears it first, so a second call throws.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class WithdrawDepositResultActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fields; null marks the bindings as already cleared.
     */
    private WithdrawDepositResultActivity target;

    @UiThread
    public WithdrawDepositResultActivity_ViewBinding(WithdrawDepositResultActivity target) {
        // The decor view holds the whole window content, so setContentView must have run before
        // this constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawDepositResultActivity_ViewBinding(WithdrawDepositResultActivity target, View source) {
        this.target = target;

        // rl_title_back and llFault are declared as plain View, so no type cast is requested; the
        // other fields are checked against their declared class.
        target.rl_title_back = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rl_title_back'");
        target.tv_title_back = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tv_title_back'", TextView.class);
        target.tv_post_dynamic = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tv_post_dynamic'", TextView.class);
        target.ivWithdrawResultIcon = Utils.findRequiredViewAsType(source, R.id.ivWithdrawResultIcon,
                "field 'ivWithdrawResultIcon'", ImageView.class);
        target.tvWithdrawResult = Utils.findRequiredViewAsType(source, R.id.tvWithdrawResult,
                "field 'tvWithdrawResult'", TextView.class);
        target.tvWithdrawSucceedTime = Utils.findRequiredViewAsType(source, R.id.tvWithdrawSucceedTime,
                "field 'tvWithdrawSucceedTime'", TextView.class);
        target.btnNextWant = Utils.findRequiredViewAsType(source, R.id.btnNextWant,
                "field 'btnNextWant'", Button.class);
        target.tvFaultBy = Utils.findRequiredViewAsType(source, R.id.tvFaultBy,
                "field 'tvFaultBy'", TextView.class);
        target.tvFaultSo = Utils.findRequiredViewAsType(source, R.id.tvFaultSo,
                "field 'tvFaultSo'", TextView.class);
        target.llFault = Utils.findRequiredView(source, R.id.llFault, "field 'llFault'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawDepositResultActivity target = this.target;
        // This guard makes unbind work only once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field drops the activity's references to the views.
        target.rl_title_back = null;
        target.tv_title_back = null;
        target.tv_post_dynamic = null;
        target.ivWithdrawResultIcon = null;
        target.tvWithdrawResult = null;
        target.tvWithdrawSucceedTime = null;
        target.btnNextWant = null;
        target.tvFaultBy = null;
        target.tvFaultSo = null;
        target.llFault = null;
    }
}
