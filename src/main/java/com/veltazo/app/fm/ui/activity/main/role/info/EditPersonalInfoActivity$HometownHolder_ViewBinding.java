/*
 * Binds and clears the one TextView of a hometown list row. The constructor looks up tvHobbyValue
 * in the row view and stores it on the holder, and unbind sets it back to null.
 */
package com.veltazo.app.fm.ui.activity.main.role.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditPersonalInfoActivity$HometownHolder_ViewBinding implements Unbinder {
    private EditPersonalInfoActivity.HometownHolder target;

    @UiThread
    public EditPersonalInfoActivity$HometownHolder_ViewBinding(EditPersonalInfoActivity.HometownHolder target, View source) {
        this.target = target;

        target.tvHobbyValue = Utils.findRequiredViewAsType(source, R.id.tvHobbyValue, "field 'tvHobbyValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditPersonalInfoActivity.HometownHolder target = this.target;
        // A second unbind call finds target already null and throws here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHobbyValue = null;
    }
}
