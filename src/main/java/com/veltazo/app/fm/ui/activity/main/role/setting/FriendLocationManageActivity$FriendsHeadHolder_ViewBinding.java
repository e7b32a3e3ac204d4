/*
 * Binds the single avatar view of a FriendsHeadHolder from its row view and clears it again on
 * unbind, which may run only once per binding.
 */
package com.veltazo.app.fm.ui.activity.main.role.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendLocationManageActivity$FriendsHeadHolder_ViewBinding implements Unbinder {
    private FriendLocationManageActivity.FriendsHeadHolder target;

    @UiThread
    public FriendLocationManageActivity$FriendsHeadHolder_ViewBinding(FriendLocationManageActivity.FriendsHeadHolder target,
                                                                      View source) {
        this.target = target;

        // Fails when the holder is bound, rather than on first use, if the row layout lacks a
        // CircleImageView with this id.
        target.civ_friend_head = Utils.findRequiredViewAsType(source, R.id.civ_friend_head, "field 'civ_friend_head'", CircleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendLocationManageActivity.FriendsHeadHolder target = this.target;
        // A second unbind call throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.civ_friend_head = null;
    }
}
