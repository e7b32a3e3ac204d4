/*
 * Fills the four view fields of a BillActivity.RoleHolder from one list row's root view, and
 * clears them on unbind. Only the constructor that takes a source view exists here, so each lookup
 * stays within that row, and ids shared with the detail screen resolve to the row's own views. A
 * second unbind throws IllegalStateException.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BillActivity$RoleHolder_ViewBinding implements Unbinder {
    private BillActivity.RoleHolder target;

    @UiThread
    public BillActivity$RoleHolder_ViewBinding(BillActivity.RoleHolder target, View source) {
        this.target = target;

        // Here the icon must be a CircleImageView, not just any ImageView, or the lookup fails.
        target.ivBillIcon = Utils.findRequiredViewAsType(source, R.id.ivBillIcon, "field 'ivBillIcon'", CircleImageView.class);
        target.tvBillName = Utils.findRequiredViewAsType(source, R.id.tvBillName, "field 'tvBillName'", TextView.class);
        target.tvBillTime = Utils.findRequiredViewAsType(source, R.id.tvBillTime, "field 'tvBillTime'", TextView.class);
        target.tvBillNum = Utils.findRequiredViewAsType(source, R.id.tvBillNum, "field 'tvBillNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillActivity.RoleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBillIcon = null;
        target.tvBillName = null;
        target.tvBillTime = null;
        target.tvBillNum = null;
    }
}
