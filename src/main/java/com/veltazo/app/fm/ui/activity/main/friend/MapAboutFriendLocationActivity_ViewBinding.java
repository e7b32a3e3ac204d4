/*
 * Finds fifteen views in the friend-location activity's layout by id and stores them in that
 * activity's fields, then clears them on unbind. One constructor searches from the window's decor
 * view and the other from any root view the caller passes. Every lookup is required, so a missing
 * id or a view of the wrong class fails during construction rather than later. unbind may be
 * called only once, and afterwards all of those activity fields are null.
 */
package com.veltazo.app.fm.ui.activity.main.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MapAboutFriendLocationActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the binding as already cleared.
     */
    private MapAboutFriendLocationActivity target;

    @UiThread
    public MapAboutFriendLocationActivity_ViewBinding(MapAboutFriendLocationActivity target) {
        // The decor view is the root of the whole window, so the content view must already be set,
        // or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MapAboutFriendLocationActivity_ViewBinding(MapAboutFriendLocationActivity target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.mv_gd, "field 'mapView'", MapView.class);
        target.headPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'headPortrait'", CircleImageView.class);
        target.nickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'nickName'", TextView.class);
        target.selfText = Utils.findRequiredViewAsType(source, R.id.tvSelfText, "field 'selfText'", TextView.class);
        target.distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'distance'", TextView.class);
        // chattingIcon and the other untyped fields are bound as plain View, so any view carrying
        // the id is accepted without a class check.
        target.chattingIcon = Utils.findRequiredView(source, R.id.iv_chatting, "field 'chattingIcon'");
        target.rl_role_info = Utils.findRequiredView(source, R.id.rl_role_info, "field 'rl_role_info'");
        target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.etSearchContent, "field 'etSearchContent'", EditText.class);
        target.iv_cancel_search = Utils.findRequiredView(source, R.id.iv_cancel_search, "field 'iv_cancel_search'");
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tv_age'", TextView.class);
        target.iv_sex_icon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'iv_sex_icon'", ImageView.class);
        target.sex_bg = Utils.findRequiredView(source, R.id.sexBg, "field 'sex_bg'");
        target.tvCurrentShowCount = Utils.findRequiredViewAsType(source, R.id.tvCurrentShowCount, "field 'tvCurrentShowCount'", TextView.class);
        target.ivCompass = Utils.findRequiredViewAsType(source, R.id.ivCompass, "field 'ivCompass'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MapAboutFriendLocationActivity target = this.target;
        // A second unbind reaches this check and throws instead of quietly nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the activity.
        this.target = null;

        target.mapView = null;
        target.headPortrait = null;
        target.nickName = null;
        target.selfText = null;
        target.distance = null;
        target.chattingIcon = null;
        target.rl_role_info = null;
        target.rlTitleBack = null;
        target.etSearchContent = null;
        target.iv_cancel_search = null;
        target.tv_age = null;
        target.iv_sex_icon = null;
        target.sex_bg = null;
        target.tvCurrentShowCount = null;
        target.ivCompass = null;
    }
}
