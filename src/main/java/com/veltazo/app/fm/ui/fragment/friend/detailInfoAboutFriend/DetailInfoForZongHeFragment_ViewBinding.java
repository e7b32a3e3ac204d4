/*
 * Binds the views of a DetailInfoForZongHeFragment layout into that fragment's fields, and clears
 * them again, through the ButterKnife Unbinder interface. The constructor must run after
 * inflation, because it assigns each field by a required id lookup. unbind reverses this exactly
 * once, using the held target reference as the sign that bindings are still live.
 */
package com.veltazo.app.fm.ui.fragment.friend.detailInfoAboutFriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class DetailInfoForZongHeFragment_ViewBinding implements Unbinder {
    /**
     * This field is non-null between construction and the first unbind call, and null after that.
     */
    private DetailInfoForZongHeFragment target;

    /**
     * Any id below that is missing from the passed view makes Utils throw an IllegalStateException
     * naming the field. An AsType lookup whose view has a different class also fails here, at bind
     * time.
     */
    @UiThread
    public DetailInfoForZongHeFragment_ViewBinding(DetailInfoForZongHeFragment target, View view) {
        this.target = target;

        // The rl_ and root fields use findRequiredView, which needs no cast, so those fragment
        // fields only have to hold a plain View.
        target.rl_remark_info = Utils.findRequiredView(view, R.id.rl_remark_info, "field 'rl_remark_info'");
        target.tv_remark_name = Utils.findRequiredViewAsType(view, R.id.tv_remark_name, "field 'tv_remark_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_desc_content = Utils.findRequiredViewAsType(view, R.id.tv_desc_content, "field 'tv_desc_content'", TextView.class);
        target.tv_strip = Utils.findRequiredViewAsType(view, R.id.tv_strip, "field 'tv_strip'", TextView.class);
        target.tv_entries = Utils.findRequiredViewAsType(view, R.id.tv_entries, "field 'tv_entries'", TextView.class);
        target.tv_add_type = Utils.findRequiredViewAsType(view, R.id.tv_add_type, "field 'tv_add_type'", TextView.class);
        target.rl_remark_name = Utils.findRequiredView(view, R.id.rl_remark_name, "field 'rl_remark_name'");
        target.rl_phone = Utils.findRequiredView(view, R.id.rl_phone, "field 'rl_phone'");
        target.rl_friend_desc = Utils.findRequiredView(view, R.id.rl_friend_desc, "field 'rl_friend_desc'");
        target.rcv_describe_picture = Utils.findRequiredViewAsType(view, R.id.rcv_describe_picture, "field 'rcv_describe_picture'", RecyclerView.class);
        target.rl_show_his_dynamic = Utils.findRequiredView(view, R.id.rl_show_his_dynamic, "field 'rl_show_his_dynamic'");
        target.tv_strip_number = Utils.findRequiredViewAsType(view, R.id.tv_strip_number, "field 'tv_strip_number'", TextView.class);
        target.rcv_dynamic_picture = Utils.findRequiredViewAsType(view, R.id.rcv_dynamic_picture, "field 'rcv_dynamic_picture'", RecyclerView.class);

        // The four dynamic picture slots are bound one by one as ImageViews, separately from the
        // rcv_dynamic_picture list above. The layout must contain all four ids even if fewer
        // pictures are ever shown.
        target.ivDynamicPicture1 = Utils.findRequiredViewAsType(view, R.id.ivDynamicPicture1, "field 'ivDynamicPicture1'", ImageView.class);
        target.ivDynamicPicture2 = Utils.findRequiredViewAsType(view, R.id.ivDynamicPicture2, "field 'ivDynamicPicture2'", ImageView.class);
        target.ivDynamicPicture3 = Utils.findRequiredViewAsType(view, R.id.ivDynamicPicture3, "field 'ivDynamicPicture3'", ImageView.class);
        target.ivDynamicPicture4 = Utils.findRequiredViewAsType(view, R.id.ivDynamicPicture4, "field 'ivDynamicPicture4'", ImageView.class);
        target.dynamicRoot = Utils.findRequiredView(view, R.id.dynamicRoot, "field 'dynamicRoot'");

        target.rlSameGroup = Utils.findRequiredView(view, R.id.rlSameGroup, "field 'rlSameGroup'");
        target.tv_entries_number = Utils.findRequiredViewAsType(view, R.id.tv_entries_number, "field 'tv_entries_number'", TextView.class);

        target.tvSourceOfAttention = Utils.findRequiredViewAsType(view, R.id.tvSourceOfAttention, "field 'tvSourceOfAttention'", TextView.class);
        // This is the final lookup, and unbind clears the same field last. Adding a field means
        // adding a line both here and there.
        target.rlSourceOfAttention = Utils.findRequiredView(view, R.id.rlSourceOfAttention, "field 'rlSourceOfAttention'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailInfoForZongHeFragment target = this.target;
        // A second call throws instead of silently doing nothing, because the first call already
        // nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields means the binder keeps no hold on the fragment,
        // even though the fields are then reset through the local copy.
        this.target = null;

        // Each view field is set back to null, so fragment code that runs after unbind must not
        // assume these views are still present.
        target.rl_remark_info = null;
        target.tv_remark_name = null;
        target.tv_phone = null;
        target.tv_desc_content = null;
        target.tv_strip = null;
        target.tv_entries = null;
        target.tv_add_type = null;
        target.rl_remark_name = null;
        target.rl_phone = null;
        target.rl_friend_desc = null;
        target.rcv_describe_picture = null;
        target.rl_show_his_dynamic = null;
        target.tv_strip_number = null;
        target.rcv_dynamic_picture = null;
        target.ivDynamicPicture1 = null;
        target.ivDynamicPicture2 = null;
        target.ivDynamicPicture3 = null;
        target.ivDynamicPicture4 = null;
        target.dynamicRoot = null;
        target.rlSameGroup = null;
        target.tv_entries_number = null;

        target.tvSourceOfAttention = null;
        target.rlSourceOfAttention = null;
    }
}
