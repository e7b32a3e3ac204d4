/*
 * Looks up the five row views of a RoleHolder in its item view, stores them on the holder, and
 * sets all of them back to null on unbind. The constructor needs a layout that contains every one
 * of these ids. Unbind works only once, because it drops target before it clears the fields.
 */
package com.veltazo.app.fm.ui.activity.main.role.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendLocationManageActivity$RoleHolder_ViewBinding implements Unbinder {
    private FriendLocationManageActivity.RoleHolder target;

    @UiThread
    public FriendLocationManageActivity$RoleHolder_ViewBinding(FriendLocationManageActivity.RoleHolder target, View source) {
        this.target = target;

        target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", CircleImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.ivSelectedHint = Utils.findRequiredViewAsType(source, R.id.ivSelectedHint, "field 'ivSelectedHint'", ImageView.class);
        // llOtherInfo is bound as a plain View, so a view of any type with this id is accepted;
        // the other four must match their declared classes.
        target.llOtherInfo = Utils.findRequiredView(source, R.id.llOtherInfo, "field 'llOtherInfo'");
        target.tvLocationHint = Utils.findRequiredViewAsType(source, R.id.tvLocationHint, "field 'tvLocationHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendLocationManageActivity.RoleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is set to null before the fields are cleared, so a repeated call hits the check
        // above and does not clear anything a second time.
        this.target = null;


        target.civHead = null;
        target.tvNickName = null;
        target.ivSelectedHint = null;
        target.llOtherInfo = null;
        target.tvLocationHint = null;
    }
}
