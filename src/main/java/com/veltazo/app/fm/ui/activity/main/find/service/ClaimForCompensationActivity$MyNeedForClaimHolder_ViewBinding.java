/*
 * Binds the views of one MyNeedForClaimHolder row. The constructor looks up eleven views by id
 * inside the row's root view and stores each one in the matching holder field. unbind later clears
 * those same fields and drops the holder reference. Construction must come first, and unbind may
 * run only once: a second call finds no target and throws.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

/**
 * MyNeedForClaimHolder 绑定类
 */
public class ClaimForCompensationActivity$MyNeedForClaimHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private ClaimForCompensationActivity.MyNeedForClaimHolder target;

    /**
     * Runs on the UI thread. Each lookup searches source for the id and casts the view to the
     * given class. A missing view or a wrong type makes findRequiredViewAsType throw, and the
     * quoted text names the field in that error.
     */
    @UiThread
    public ClaimForCompensationActivity$MyNeedForClaimHolder_ViewBinding(ClaimForCompensationActivity.MyNeedForClaimHolder target, View source) {
        this.target = target;

        target.ivNeedHead = Utils.findRequiredViewAsType(source, R.id.ivNeedHead, "field 'ivNeedHead'", ImageView.class);
        target.tvNeedName = Utils.findRequiredViewAsType(source, R.id.tvNeedName, "field 'tvNeedName'", TextView.class);
        target.tvNeedServiceType = Utils.findRequiredViewAsType(source, R.id.tvNeedServiceType, "field 'tvNeedServiceType'", TextView.class);
        // The field tvPastDueTimeAndPostTime takes the view with id tvPastDueTime, so the layout
        // id and the field name differ. Renaming either side must keep this pairing intact.
        target.tvPastDueTimeAndPostTime = Utils.findRequiredViewAsType(source, R.id.tvPastDueTime, "field 'tvPastDueTimeAndPostTime'", TextView.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
        target.tvPayBaseMoney = Utils.findRequiredViewAsType(source, R.id.tvPayBaseMoney, "field 'tvPayBaseMoney'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
        target.btnCompensation = Utils.findRequiredViewAsType(source, R.id.btnCompensation, "field 'btnCompensation'", Button.class);
        target.btnGiveUpCompensation = Utils.findRequiredViewAsType(source, R.id.btnGiveUpCompensation, "field 'btnGiveUpCompensation'", Button.class);
        target.tvClaimResult = Utils.findRequiredViewAsType(source, R.id.tvClaimResult, "field 'tvClaimResult'", TextView.class);
        target.ivClaimStatue = Utils.findRequiredViewAsType(source, R.id.ivClaimStatue, "field 'ivClaimStatue'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClaimForCompensationActivity.MyNeedForClaimHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNeedHead = null;
        target.tvNeedName = null;
        target.tvNeedServiceType = null;
        target.tvPastDueTimeAndPostTime = null;
        target.tvPayMoney = null;
        target.tvPayBaseMoney = null;
        target.tvHint = null;
        target.btnCompensation = null;
        target.btnGiveUpCompensation = null;
        target.tvClaimResult = null;
        target.ivClaimStatue = null;
    }
}
