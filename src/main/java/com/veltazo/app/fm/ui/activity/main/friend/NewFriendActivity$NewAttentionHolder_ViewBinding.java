/*
 * Binds the six views of one new-friend list row to the row holder's fields and nulls them again
 * on unbind. There is only a root-view constructor, since a holder has no window, and the root is
 * the row's item view. The head image is checked against the messaging UI kit's CircleImageView
 * class, so the row layout must use that class for civHead.
 */
package com.veltazo.app.fm.ui.activity.main.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.veltazo.app.fm.R;

public class NewFriendActivity$NewAttentionHolder_ViewBinding implements Unbinder {
    private NewFriendActivity.NewAttentionHolder target;

    @UiThread
    public NewFriendActivity$NewAttentionHolder_ViewBinding(NewFriendActivity.NewAttentionHolder target, View source) {
        this.target = target;

        target.head = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'head'", CircleImageView.class);
        target.nickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'nickName'", TextView.class);
        target.addressBookName = Utils.findRequiredViewAsType(source, R.id.tv_name_from_address_book, "field 'addressBookName'", TextView.class);
        target.distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'distance'", TextView.class);
        target.tv_had_to_be_friend = Utils.findRequiredViewAsType(source, R.id.tv_had_to_be_friend, "field 'tv_had_to_be_friend'", TextView.class);
        target.iv_to_be_friend = Utils.findRequiredViewAsType(source, R.id.iv_to_be_friend, "field 'iv_to_be_friend'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewFriendActivity.NewAttentionHolder target = this.target;
        // A second call throws; the target reference is dropped before its fields are set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.head = null;
        target.nickName = null;
        target.addressBookName = null;
        target.distance = null;
        target.tv_had_to_be_friend = null;
        target.iv_to_be_friend = null;
    }
}
