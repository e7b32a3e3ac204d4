/*
 * Shows recommended groups as tabbed pages, with two actions: search groups by condition, or start
 * creating a group by choosing members. onCreateView calls initData, which does nothing, then
 * initUI to bind views and attach the pager adapter, and then initEvent to register this fragment
 * as the click listener for both actions. onClick dispatches on view id.
 */
package com.veltazo.app.fm.ui.fragment.friend.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.adapter.SystemRecommendedGroupAdapter;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.AddFriendActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.SearchGroupConditionActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.ChooseGroupMemberToChatActivity;
import com.veltazo.app.fm.ui.fragment.BaseFragment;

public class SearchGroupFragment extends BaseFragment {

    @BindView(R.id.tv_create_group)
    View tv_create_group;
    @BindView(R.id.rl_search)
    View rl_search;

    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.tlTitle)
    TabLayout tl_title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_search_group, null);

        initData();
        initUI(view);
        initEvent();
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUI(View view) {
        ButterKnife.bind(this, view);
        // The cast requires the host activity to be an AddFriendActivity; any other host throws a
        // ClassCastException here.
        AddFriendActivity addFriendActivity = ((AddFriendActivity) getActivity());

        // The pager's pages are handled by this fragment's child manager, not by the host
        // activity's fragment manager.
        vp_content.setAdapter(new SystemRecommendedGroupAdapter(
                addFriendActivity,
                getChildFragmentManager()
        ));
        // Called after setAdapter, so the tab strip can build its tabs from the adapter's pages
        // and stay in sync with swipes.
        tl_title.setupWithViewPager(vp_content);
    }

    @Override
    protected void initEvent() {
        tv_create_group.setOnClickListener(this);
        // Both views use this fragment as their listener; onClick picks the action by id.
        rl_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                startActivity(new Intent(getActivity(), SearchGroupConditionActivity.class));
                break;
            case R.id.tv_create_group:
                // Opens the member chooser with two empty strings as arguments.
                ChooseGroupMemberToChatActivity.actionStar(getActivity(), "", "");
                break;
        }
    }
}
