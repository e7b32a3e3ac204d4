/*
 * Fills a SelectSomebodyToDoSomethingActivity's view fields from its layout by resource id and
 * nulls them again on unbind. Typed lookups cast to TextView, RecyclerView, ViewPager, TabLayout
 * or ScrollView; the other fields stay plain Views. Every lookup is required, so a layout lacking
 * any of the fourteen ids makes binding fail with an exception naming that field. unbind is
 * single-use and drops the activity reference before clearing the fields.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class SelectSomebodyToDoSomethingActivity_ViewBinding implements Unbinder {
    private SelectSomebodyToDoSomethingActivity target;

    @UiThread
    public SelectSomebodyToDoSomethingActivity_ViewBinding(SelectSomebodyToDoSomethingActivity target) {
        // Uses the decor view as the search root, so call this only after the activity's content
        // view is set, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectSomebodyToDoSomethingActivity_ViewBinding(SelectSomebodyToDoSomethingActivity target, View source) {
        this.target = target;

        // Lookups run in order, and the first missing id aborts the constructor, leaving the
        // fields after it unassigned.
        target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
        target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
        target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
        target.rcv_more_group_label = Utils.findRequiredViewAsType(source, R.id.rcv_more_group_label, "field 'rcv_more_group_label'", RecyclerView.class);
        target.tv_watch_more_label_group = Utils.findRequiredView(source, R.id.tv_watch_more_label_group, "field 'tv_watch_more_label_group'");
        // The field is spelled tv_label_group_manege but its id is tv_label_group_manage; the
        // quoted name in error messages follows the field.
        target.tv_label_group_manege = Utils.findRequiredView(source, R.id.tv_label_group_manage, "field 'tv_label_group_manege'");
        target.vp_select_to_watch_dynamic = Utils.findRequiredViewAsType(source, R.id.vp_select_to_watch_dynamic, "field 'vp_select_to_watch_dynamic'", ViewPager.class);
        // The field tl_title is filled from the id tlTitle.
        target.tl_title = Utils.findRequiredViewAsType(source, R.id.tlTitle, "field 'tl_title'", TabLayout.class);
        target.svRoot = Utils.findRequiredViewAsType(source, R.id.svRoot, "field 'svRoot'", ScrollView.class);
        target.rl_friends_head_bg = Utils.findRequiredView(source, R.id.rl_friends_head_bg, "field 'rl_friends_head_bg'");
        target.llLimitSettingRoot = Utils.findRequiredView(source, R.id.llLimitSettingRoot, "field 'llLimitSettingRoot'");
        target.tv_choose_hint = Utils.findRequiredView(source, R.id.tv_choose_hint, "field 'tv_choose_hint'");
        target.v_below = Utils.findRequiredView(source, R.id.v_below, "field 'v_below'");
        target.rcv_had_choose_friend_head = Utils.findRequiredViewAsType(source, R.id.rcv_had_choose_friend_head, "field 'rcv_had_choose_friend_head'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectSomebodyToDoSomethingActivity target = this.target;
        // Any call after the first lands here, because the line below has already set this.target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitleBack = null;
        target.tvTitleEndTxt = null;
        target.tvTitleBackTxt = null;
        target.rcv_more_group_label = null;
        target.tv_watch_more_label_group = null;
        target.tv_label_group_manege = null;
        target.vp_select_to_watch_dynamic = null;
        target.tl_title = null;
        target.svRoot = null;
        target.rl_friends_head_bg = null;
        target.llLimitSettingRoot = null;
        target.tv_choose_hint = null;
        target.v_below = null;
        // Keep this list in step with the constructor: a field that is bound above but not nulled
        // here keeps its view reachable from the activity after unbind.
        target.rcv_had_choose_friend_head = null;
    }
}
