/*
 * Binds a member row's views to its holder and later releases them, in the style of ButterKnife's
 * generated bindings. The constructor finds each required view in the row root by id and stores it
 * in the matching holder field. unbind then clears every field, so the holder stops referencing
 * the row's views.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupAdministratorActivity$MemberHolder_ViewBinding implements Unbinder {
    private GroupAdministratorActivity.MemberHolder target;

    @UiThread
    public GroupAdministratorActivity$MemberHolder_ViewBinding(GroupAdministratorActivity.MemberHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The quoted field name is used only in that error message.
        target.civ_head = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civ_head'", CircleImageView.class);
        target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tv_nick_name'", TextView.class);
        target.tv_self_text = Utils.findRequiredViewAsType(source, R.id.tvSelfText, "field 'tv_self_text'", TextView.class);
        // ll_sex_bg is bound as a plain View, so no type check is made for it.
        target.ll_sex_bg = Utils.findRequiredView(source, R.id.llSexBg, "field 'll_sex_bg'");
        target.iv_sex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'iv_sex'", ImageView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tv_age'", TextView.class);
        target.iv_delete_admin = Utils.findRequiredViewAsType(source, R.id.iv_delete_admin, "field 'iv_delete_admin'", ImageView.class);
        target.iv_add_admin = Utils.findRequiredViewAsType(source, R.id.iv_add_admin, "field 'iv_add_admin'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupAdministratorActivity.MemberHolder target = this.target;
        // A second unbind call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civ_head = null;
        target.tv_nick_name = null;
        target.tv_self_text = null;
        target.ll_sex_bg = null;
        target.iv_sex = null;
        target.tv_age = null;
        target.iv_delete_admin = null;
        target.iv_add_admin = null;
    }
}
