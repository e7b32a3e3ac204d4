/*
 * Assigns sixteen views, found by id, to fields of a CheckPayPasswordActivity and nulls them on
 * unbind. Lookup runs under a source view, which defaults to the window's decor view. The bound
 * views are a cancel view, an edit area, a forgotten-password text, a key list, six password
 * slots, two money containers and four money texts. Because target is cleared first, unbind can
 * run only once.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class CheckPayPasswordActivity_ViewBinding implements Unbinder {
    private CheckPayPasswordActivity target;

    @UiThread
    public CheckPayPasswordActivity_ViewBinding(CheckPayPasswordActivity target) {
        // The content view must already be set, because every lookup searches the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckPayPasswordActivity_ViewBinding(CheckPayPasswordActivity target, View source) {
        this.target = target;

        // Plain findRequiredView only requires the id to exist and does no type cast.
        target.ivCancelInput = Utils.findRequiredView(source, R.id.ivCancelInput, "field 'ivCancelInput'");
        target.llEditContent = Utils.findRequiredView(source, R.id.llEditContent, "field 'llEditContent'");
        target.tvMissPassword = Utils.findRequiredViewAsType(source, R.id.tvMissPassword, "field 'tvMissPassword'", TextView.class);
        // The cast requires the rcvKey id to be a RecyclerView.
        target.rcvKey = Utils.findRequiredViewAsType(source, R.id.rcvKey, "field 'rcvKey'", RecyclerView.class);
        // The six password slots are bound as plain Views without a type check, unlike the
        // TextViews further down.
        target.tvPassword1 = Utils.findRequiredView(source, R.id.tvPassword1, "field 'tvPassword1'");
        target.tvPassword2 = Utils.findRequiredView(source, R.id.tvPassword2, "field 'tvPassword2'");
        target.tvPassword3 = Utils.findRequiredView(source, R.id.tvPassword3, "field 'tvPassword3'");
        target.tvPassword4 = Utils.findRequiredView(source, R.id.tvPassword4, "field 'tvPassword4'");
        target.tvPassword5 = Utils.findRequiredView(source, R.id.tvPassword5, "field 'tvPassword5'");
        target.tvPassword6 = Utils.findRequiredView(source, R.id.tvPassword6, "field 'tvPassword6'");
        target.llMoney = Utils.findRequiredView(source, R.id.llMoney, "field 'llMoney'");
        target.llMoneyHint = Utils.findRequiredView(source, R.id.llMoneyHint, "field 'llMoneyHint'");
        // From here on each id must be a TextView, or the typed lookup fails.
        target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tvAllMoney, "field 'tvAllMoney'", TextView.class);
        target.tvMoneyTo = Utils.findRequiredViewAsType(source, R.id.tvMoneyTo, "field 'tvMoneyTo'", TextView.class);
        target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tvOrderMoney, "field 'tvOrderMoney'", TextView.class);
        target.tvOrderBaseMoney = Utils.findRequiredViewAsType(source, R.id.tvOrderBaseMoney, "field 'tvOrderBaseMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckPayPasswordActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All sixteen fields are nulled, matching the constructor's assignments one for one.
        target.ivCancelInput = null;
        target.llEditContent = null;
        target.tvMissPassword = null;
        target.rcvKey = null;
        target.tvPassword1 = null;
        target.tvPassword2 = null;
        target.tvPassword3 = null;
        target.tvPassword4 = null;
        target.tvPassword5 = null;
        target.tvPassword6 = null;
        target.llMoney = null;
        target.llMoneyHint = null;
        target.tvAllMoney = null;
        target.tvMoneyTo = null;
        target.tvOrderMoney = null;
        target.tvOrderBaseMoney = null;
    }
}
