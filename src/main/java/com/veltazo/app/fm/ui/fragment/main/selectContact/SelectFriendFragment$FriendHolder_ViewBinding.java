/*
 * Attaches a FriendHolder to the views of its row. The constructor looks up the avatar, nickname
 * and checkbox views by id, each as the given type, and stores them on the holder; unbind sets all
 * three back to null.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectFriendFragment$FriendHolder_ViewBinding implements Unbinder {
    private SelectFriendFragment.FriendHolder target;

    @UiThread
    public SelectFriendFragment$FriendHolder_ViewBinding(SelectFriendFragment.FriendHolder target, View source) {
        this.target = target;

        // The quoted field name is what the lookup reports if the row has no view with this id or
        // the view has another type.
        target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", CircleImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.iv_select_friend = Utils.findRequiredViewAsType(source, R.id.iv_select_friend, "field 'iv_select_friend'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectFriendFragment.FriendHolder target = this.target;
        // A second unbind finds target already cleared and throws, so unbind must run at most once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civHead = null;
        target.tvNickName = null;
        target.iv_select_friend = null;
    }
}
