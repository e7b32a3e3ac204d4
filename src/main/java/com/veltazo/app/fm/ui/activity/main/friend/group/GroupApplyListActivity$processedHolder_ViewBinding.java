/*
 * Assigns the two status text views of a processed application row to processedHolder fields, then
 * clears them in unbind(). A lookup throws IllegalStateException when an id is missing or is not a
 * TextView.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class GroupApplyListActivity$processedHolder_ViewBinding implements Unbinder {
    private GroupApplyListActivity.processedHolder target;

    @UiThread
    public GroupApplyListActivity$processedHolder_ViewBinding(GroupApplyListActivity.processedHolder target, View source) {
        this.target = target;

        target.tvHandlers = Utils.findRequiredViewAsType(source, R.id.tvHandlers, "field 'tvHandlers'", TextView.class);
        target.tvProcessedValue = Utils.findRequiredViewAsType(source, R.id.tvProcessedValue, "field 'tvProcessedValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupApplyListActivity.processedHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is nulled before the fields, so a repeated unbind() fails fast at the check
        // above.
        this.target = null;

        target.tvHandlers = null;
        target.tvProcessedValue = null;
    }
}
