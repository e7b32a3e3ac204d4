/*
 * Assigns the agree and ignore buttons of an untreated application row to untreatedHolder fields
 * as plain Views, and nulls them in unbind(). A missing id makes the lookup throw
 * IllegalStateException, and unbind() throws once target is already null, so it works once per
 * binding.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class GroupApplyListActivity$untreatedHolder_ViewBinding implements Unbinder {
    private GroupApplyListActivity.untreatedHolder target;

    @UiThread
    public GroupApplyListActivity$untreatedHolder_ViewBinding(GroupApplyListActivity.untreatedHolder target, View source) {
        this.target = target;

        target.btnAgree = Utils.findRequiredView(source, R.id.btnAgree, "field 'btnAgree'");
        target.btnOverLook = Utils.findRequiredView(source, R.id.btnOverLook, "field 'btnOverLook'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupApplyListActivity.untreatedHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnAgree = null;
        target.btnOverLook = null;
    }
}
