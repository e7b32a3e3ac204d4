/*
 * Backs a three-page pager for the dynamic feed, with the friends circle at 0, nearby at 1 and
 * trending at 2, and tab titles in the same order. getItem builds a page's fragment only when the
 * FragmentManager does not already hold one for that position.
 */
package com.veltazo.app.fm.adapter.dynamic;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veltazo.app.fm.ui.fragment.main.dynamic.CircleOfFriendsFragment;
import com.veltazo.app.fm.ui.fragment.main.dynamic.HotNewsFragment;
import com.veltazo.app.fm.ui.fragment.main.dynamic.NearTheNewsFragment;

public class SelectDynamicTypeAdapter extends FragmentPagerAdapter {
    /**
     * Matches the three cases in getItem and getPageTitle; getItem returns null for any position
     * past 2.
     */
    private static final int PAGE_COUNT = 3;
    private Context mContext;


    public SelectDynamicTypeAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mContext = context;

    }



    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new CircleOfFriendsFragment();
            case 1:
                return new NearTheNewsFragment();
            case 2:
                return new HotNewsFragment();

        }
        return null;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    /**
     * Any other position returns an empty title rather than null.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return "朋友圈";
            case 1:
                return "周边";
            case 2:
                return "热点";
        }

        return "";
    }
}
