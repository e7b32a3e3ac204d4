/*
 * Attaches a RoleHolder to its header row's role-name text and checkbox image, looked up by id,
 * and unbind clears both again.
 */
package com.veltazo.app.fm.ui.fragment.main.selectContact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class SelectFriendFragment$RoleHolder_ViewBinding implements Unbinder {
    private SelectFriendFragment.RoleHolder target;

    @UiThread
    public SelectFriendFragment$RoleHolder_ViewBinding(SelectFriendFragment.RoleHolder target, View source) {
        this.target = target;

        target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tvRoleName, "field 'tvRoleName'", TextView.class);
        target.ivSelectedHint = Utils.findRequiredViewAsType(source, R.id.ivSelectedHint, "field 'ivSelectedHint'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectFriendFragment.RoleHolder target = this.target;
        // Clearing this.target first makes a repeated unbind throw instead of silently nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRoleName = null;
        target.ivSelectedHint = null;
    }
}
