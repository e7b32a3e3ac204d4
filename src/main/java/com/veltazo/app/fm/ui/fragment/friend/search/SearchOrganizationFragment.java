/*
 * Shows an organization search entry and a create button, reusing the group-search layout with new
 * labels and with its pager and tabs hidden. onCreateView runs initData, which does nothing, then
 * initUI to bind and adjust the views, then initEvent to register clicks. Searching opens
 * SearchFriendActivity in mode 2, and creating opens EditOrganizationActivity.
 */
package com.veltazo.app.fm.ui.fragment.friend.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.SearchFriendActivity;
import com.veltazo.app.fm.ui.activity.main.organization.EditOrganizationActivity;
import com.veltazo.app.fm.ui.fragment.BaseFragment;

public class SearchOrganizationFragment extends BaseFragment {


    @BindView(R.id.tv_create_group)
    TextView tv_create_group;
    @BindView(R.id.et_search)
    TextView et_search;
    @BindView(R.id.rl_search)
    View rl_search;

    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.tlTitle)
    TabLayout tl_title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout as SearchGroupFragment, so that layout must still contain
        // vp_content and tlTitle; the binding needs them even though they are hidden below.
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
        // Replaces the texts the shared layout shows for group search with organization wording.
        tv_create_group.setText("+ 创建组织");
        et_search.setText("请输入组织名称/组织机构代码");
        // GONE rather than INVISIBLE, so the hidden tabs and pager take up no space in the layout.
        tl_title.setVisibility(View.GONE);
        vp_content.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        tv_create_group.setOnClickListener(this);
        rl_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                // Mode 2 of the same activity that SearchFriendFragment opens with 1.
                SearchFriendActivity.actionStar(getActivity(), 2);
                break;
            case R.id.tv_create_group:
                // Opens the organization editor with the arguments 1, 0 and null.
                EditOrganizationActivity.actionStar(getActivity(), 1, 0, null);
                break;
        }
    }
}
