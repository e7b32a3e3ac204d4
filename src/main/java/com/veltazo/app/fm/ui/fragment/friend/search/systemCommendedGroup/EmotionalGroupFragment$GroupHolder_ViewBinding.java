/*
 * Binds the views of one recommended-group row to the fields of an
 * EmotionalGroupFragment.GroupHolder and later clears them. The constructor looks up each view by
 * its resource ID inside the given source view and stores it in the matching holder field. unbind
 * drops the holder reference and nulls each of those fields, so it can run only once per binding.
 */
package com.veltazo.app.fm.ui.fragment.friend.search.systemCommendedGroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.szysky.customize.siv.SImageView;

public class EmotionalGroupFragment$GroupHolder_ViewBinding implements Unbinder {

    /**
     * Kept only so unbind can reach the holder; it is set to null by unbind, which is how a second
     * call is detected.
     */
    private EmotionalGroupFragment.GroupHolder target;

    @UiThread
    public EmotionalGroupFragment$GroupHolder_ViewBinding(EmotionalGroupFragment.GroupHolder target, View source) {
        this.target = target;

        target.sivGroupHead = Utils.findRequiredViewAsType(source, R.id.sivGroupHead, "field 'sivGroupHead'", SImageView.class);
        target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
        // The field name differs from its resource ID: this field is filled from
        // tvGroupMembersCount.
        target.tv_group_members_number = Utils.findRequiredViewAsType(source, R.id.tvGroupMembersCount, "field 'tv_group_members_number'", TextView.class);
        target.tv_group_distance = Utils.findRequiredViewAsType(source, R.id.tv_group_distance, "field 'tv_group_distance'", TextView.class);
        target.tv_self_text = Utils.findRequiredViewAsType(source, R.id.tvSelfText, "field 'tv_self_text'", TextView.class);
        // These two are looked up as plain View with no type cast, matching their View-typed
        // fields.
        target.ivJoinGroup = Utils.findRequiredView(source, R.id.ivJoinGroup, "field 'ivJoinGroup'");
        target.rl_item_root = Utils.findRequiredView(source,R.id.rl_item_root,"field 'rl_item_root'");
        target.tvLabelF = Utils.findRequiredViewAsType(source, R.id.tvLabelF, "field 'tvLabelF'", TextView.class);
        target.tvLabelS = Utils.findRequiredViewAsType(source, R.id.tvLabelS, "field 'tvLabelS'", TextView.class);
        target.tvLabelT = Utils.findRequiredViewAsType(source, R.id.tvLabelT, "field 'tvLabelT'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmotionalGroupFragment.GroupHolder holder = target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        holder.sivGroupHead = null;
        holder.tv_group_name = null;
        holder.tv_group_members_number = null;
        holder.tv_group_distance = null;
        holder.tv_self_text = null;
        holder.ivJoinGroup = null;
        holder.rl_item_root = null;
        holder.tvLabelF = null;
        holder.tvLabelS = null;
        holder.tvLabelT = null;
    }
}
