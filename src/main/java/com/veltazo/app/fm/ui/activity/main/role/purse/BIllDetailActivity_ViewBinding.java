/*
 * Connects the view fields of BIllDetailActivity to the views in its layout, and later disconnects
 * them. Construction looks up each id under a root view and assigns the result to the matching
 * field, so the activity must have set its content view first. unbind clears those fields again
 * and may be called only once.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class BIllDetailActivity_ViewBinding implements Unbinder {
    private BIllDetailActivity target;

    @UiThread
    public BIllDetailActivity_ViewBinding(BIllDetailActivity target) {
        // For an activity, the root searched is the window's decor view, which holds the whole
        // content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BIllDetailActivity_ViewBinding(BIllDetailActivity target, View source) {
        this.target = target;

        // The back row is kept as a plain View; every other lookup also checks the class. A
        // missing id or a wrong type fails at once, with a message naming the field.
        target.rl_title_back = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rl_title_back'");
        target.tv_title_back = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tv_title_back'", TextView.class);
        target.tv_post_dynamic = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tv_post_dynamic'", TextView.class);
        target.ivBillIcon = Utils.findRequiredViewAsType(source, R.id.ivBillIcon, "field 'ivBillIcon'", ImageView.class);
        target.tvBillName = Utils.findRequiredViewAsType(source, R.id.tvBillName, "field 'tvBillName'", TextView.class);
        target.tvBillMoney = Utils.findRequiredViewAsType(source, R.id.tvBillMoney, "field 'tvBillMoney'", TextView.class);
        target.tvBillStatue = Utils.findRequiredViewAsType(source, R.id.tvBillStatue, "field 'tvBillStatue'", TextView.class);
        target.tvBillName1 = Utils.findRequiredViewAsType(source, R.id.tvBillName1, "field 'tvBillName1'", TextView.class);
        target.tvBillTime = Utils.findRequiredViewAsType(source, R.id.tvBillTime, "field 'tvBillTime'", TextView.class);
        target.tvBillNumber = Utils.findRequiredViewAsType(source, R.id.tvBillNumber, "field 'tvBillNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BIllDetailActivity target = this.target;
        // target is nulled before the fields, so a second unbind sees null here and throws instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity's view fields hold nothing, so any later use of
        // them throws a NullPointerException.
        target.rl_title_back = null;
        target.tv_title_back = null;
        target.tv_post_dynamic = null;
        target.ivBillIcon = null;
        target.tvBillName = null;
        target.tvBillMoney = null;
        target.tvBillStatue = null;
        target.tvBillName1 = null;
        target.tvBillTime = null;
        target.tvBillNumber = null;
    }
}
