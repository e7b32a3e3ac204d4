/*
 * Connects SelectFriendFragment to its layout. The constructor looks up the RecyclerView by id and
 * stores it on the fragment, and unbind clears that reference again. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.veltazo.app.fm.ui.fragment.main.selectContact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class SelectFriendFragment_ViewBinding implements Unbinder {
    private SelectFriendFragment target;

    @UiThread
    public SelectFriendFragment_ViewBinding(SelectFriendFragment target, View source) {
        this.target = target;

        target.rcv_show_friend = Utils.findRequiredViewAsType(source, R.id.rcv_show_friend, "field 'rcv_show_friend'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectFriendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv_show_friend = null;
    }
}
