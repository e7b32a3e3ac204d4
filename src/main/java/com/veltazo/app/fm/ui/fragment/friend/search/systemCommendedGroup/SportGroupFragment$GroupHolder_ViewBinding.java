/*
 * Connects a SportGroupFragment.GroupHolder to the views of one list row and later releases them,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by id inside the
 * given source view and stores it in the holder's matching field. unbind nulls those fields and
 * the stored target, so it can run only once per binding.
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

public class SportGroupFragment$GroupHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind runs; it is null afterwards, and that null is how a
     * second unbind is detected.
     */
    private SportGroupFragment.GroupHolder target;

    @UiThread
    public SportGroupFragment$GroupHolder_ViewBinding(SportGroupFragment.GroupHolder target, View source) {
        this.target = target;

        // Each required lookup throws if source has no view with that id or the view has the wrong
        // type, so a row layout missing any of these ids fails here. The id tvGroupMembersCount
        // fills the field tv_group_members_number.
        target.sivGroupHead = Utils.findRequiredViewAsType(source, R.id.sivGroupHead, "field 'sivGroupHead'", SImageView.class);
        target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
        target.tv_group_members_number = Utils.findRequiredViewAsType(source, R.id.tvGroupMembersCount, "field 'tv_group_members_number'", TextView.class);
        target.tv_group_distance = Utils.findRequiredViewAsType(source, R.id.tv_group_distance, "field 'tv_group_distance'", TextView.class);
        target.tv_self_text = Utils.findRequiredViewAsType(source, R.id.tvSelfText, "field 'tv_self_text'", TextView.class);
        target.ivJoinGroup = Utils.findRequiredView(source, R.id.ivJoinGroup, "field 'ivJoinGroup'");
        target.rl_item_root = Utils.findRequiredView(source, R.id.rl_item_root, "field 'rl_item_root'");
        target.tvLabelF = Utils.findRequiredViewAsType(source, R.id.tvLabelF, "field 'tvLabelF'", TextView.class);
        target.tvLabelS = Utils.findRequiredViewAsType(source, R.id.tvLabelS, "field 'tvLabelS'", TextView.class);
        target.tvLabelT = Utils.findRequiredViewAsType(source, R.id.tvLabelT, "field 'tvLabelT'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SportGroupFragment.GroupHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call hits the exception
        // above.
        this.target = null;

        target.sivGroupHead = null;
        target.tv_group_name = null;
        target.tv_group_members_number = null;
        target.tv_group_distance = null;
        target.tv_self_text = null;
        target.ivJoinGroup = null;
        target.rl_item_root = null;
        target.tvLabelF = null;
        target.tvLabelS = null;
        target.tvLabelT = null;
    }
}
