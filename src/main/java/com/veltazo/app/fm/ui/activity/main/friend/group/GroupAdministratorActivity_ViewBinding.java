/*
 * Binds the views of the group administrator screen to fields of GroupAdministratorActivity and
 * clears them again. The constructor looks up each view by resource id inside a source view and
 * assigns it to the matching activity field. unbind() later nulls every one of those fields and
 * drops the activity reference. The one-argument constructor uses the window's decor view as the
 * source, so it only succeeds once the content view holds these ids.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupAdministratorActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind(); a null value marks the binding as already
     * cleared.
     */
    private GroupAdministratorActivity target;

    @UiThread
    public GroupAdministratorActivity_ViewBinding(GroupAdministratorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupAdministratorActivity_ViewBinding(GroupAdministratorActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the quoted field, when the id is absent
        // from source or the view is not of the requested class.
        target.rcv_group_admin_member_show = Utils.findRequiredViewAsType(source, R.id.rcv_group_admin_member_show, "field 'rcv_group_admin_member_show'", RecyclerView.class);
        target.rcv_group_member_show = Utils.findRequiredViewAsType(source, R.id.rcv_group_member_show, "field 'rcv_group_member_show'", RecyclerView.class);
        target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
        target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
        // Resource id and field name differ here (civHead into civ_head); the quoted text names
        // the field for the error message.
        target.civ_head = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civ_head'", CircleImageView.class);
        target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tv_nick_name'", TextView.class);
        target.tv_self_text = Utils.findRequiredViewAsType(source, R.id.tvSelfText, "field 'tv_self_text'", TextView.class);
        target.ll_sex_bg = Utils.findRequiredView(source, R.id.llSexBg, "field 'll_sex_bg'");
        target.iv_sex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'iv_sex'", ImageView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tv_age'", TextView.class);
        target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
        target.groupHeader = Utils.findRequiredView(source, R.id.include_item_show_group_member, "field 'groupHeader'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupAdministratorActivity target = this.target;
        // A second call throws here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv_group_admin_member_show = null;
        target.rcv_group_member_show = null;
        target.rlTitleBack = null;
        target.tvTitleBackTxt = null;
        target.civ_head = null;
        target.tv_nick_name = null;
        target.tv_self_text = null;
        target.ll_sex_bg = null;
        target.iv_sex = null;
        target.tv_age = null;
        target.tvTitleEndTxt = null;
        target.groupHeader = null;
    }
}
