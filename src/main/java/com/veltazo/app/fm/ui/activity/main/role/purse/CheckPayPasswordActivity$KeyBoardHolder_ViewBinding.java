/*
 * Binds the keypad cell's views onto a KeyBoardHolder. The constructor finds the digit text,
 * delete icon and cell root in the item view, fails if any id is absent, and stores them on the
 * holder. unbind clears them again.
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

public class CheckPayPasswordActivity$KeyBoardHolder_ViewBinding implements Unbinder {
    private CheckPayPasswordActivity.KeyBoardHolder target;

    @UiThread
    public CheckPayPasswordActivity$KeyBoardHolder_ViewBinding(CheckPayPasswordActivity.KeyBoardHolder target, View source) {
        this.target = target;

        target.tvKeyValue = Utils.findRequiredViewAsType(source, R.id.tvKeyValue, "field 'tvKeyValue'", TextView.class);
        target.ivDeleteIcon = Utils.findRequiredViewAsType(source, R.id.ivDeleteIcon, "field 'ivDeleteIcon'", ImageView.class);
        target.rlKeyRoot = Utils.findRequiredView(source, R.id.rlKeyRoot, "field 'rlKeyRoot'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckPayPasswordActivity.KeyBoardHolder target = this.target;
        // A second unbind throws, since the first call nulls the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvKeyValue = null;
        target.ivDeleteIcon = null;
        target.rlKeyRoot = null;
    }
}
