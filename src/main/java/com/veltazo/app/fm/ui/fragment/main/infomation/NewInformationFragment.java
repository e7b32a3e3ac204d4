/*
 * Hosts three conversation lists in a ViewPager with linked tabs and keeps a static foreground
 * flag. onCreateView inflates the layout, then runs initData, initUI and initEvent in that order.
 * initUI wires the pager to the fragment array and the titles. The flag turns true in onResume and
 * false in onStop.
 */
package com.veltazo.app.fm.ui.fragment.main.infomation;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.ui.fragment.BaseFragment;

/**
 * 消息页：私聊、群聊、通知三个列表
 */
public class NewInformationFragment extends BaseFragment {
    /**
     * Static, so shared by every instance: true from onResume until onStop.
     */
    public static boolean isForeground = false;
    /**
     * Titles are matched to the fragments array by index, so both arrays must keep the same order
     * and length.
     */
    private static final String[] TITLES = {"私聊", "群聊", "通知"};
    //三个列表在消息页创建时即生成，MainActivity收到消息时直接使用
    private final Fragment[] fragments = {new P2PInformationFragment(), new TeamInformationFragment(), new NotifyInformationFragment()};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_new_information, container, false);
        initData();
        initUI(view);
        initEvent();
        return view;
    }

    @Override
    protected void initUI(View view) {
        ((TextView) view.findViewById(R.id.tvTitleBackTxt)).setText("消息");
        ViewPager viewPager = view.findViewById(R.id.vpInformation);
        // With three pages, a limit of 2 keeps every page alive from any position, so no list is
        // torn down while the user swipes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instance held in the array, so the pager shows the same fragment
                // objects this page created.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) view.findViewById(R.id.tlInformation)).setupWithViewPager(viewPager);
        initImmersionBar();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        // Set before super.onResume(), so the flag is already true while the rest of resume runs.
        isForeground = true;
        super.onResume();
    }

    @Override
    public void onStop() {
        isForeground = false;
        super.onStop();
    }
}
