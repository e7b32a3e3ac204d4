/*
 * Supplies a ViewPager with seven recommended-group category pages, each a new fragment chosen by
 * position, plus a tab title for the same position. getItem and getPageTitle follow the same
 * position order, so index 3 yields PlayGroupFragment and its tab reads 玩乐. PAGE_COUNT sets how
 * many positions the pager asks for.
 */
package com.veltazo.app.fm.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veltazo.app.fm.ui.fragment.friend.search.systemCommendedGroup.BusinessGroupFragment;
import com.veltazo.app.fm.ui.fragment.friend.search.systemCommendedGroup.EmotionalGroupFragment;
import com.veltazo.app.fm.ui.fragment.friend.search.systemCommendedGroup.HobbyGroupFragment;
import com.veltazo.app.fm.ui.fragment.friend.search.systemCommendedGroup.LifeGroupFragment;
import com.veltazo.app.fm.ui.fragment.friend.search.systemCommendedGroup.OutDoorGroupFragment;
import com.veltazo.app.fm.ui.fragment.friend.search.systemCommendedGroup.PlayGroupFragment;
import com.veltazo.app.fm.ui.fragment.friend.search.systemCommendedGroup.SportGroupFragment;

/**
 * 系统推薦群組Adapter
 */
public class SystemRecommendedGroupAdapter extends FragmentPagerAdapter {
    /**
     * Must equal the number of cases in getItem and getPageTitle, because the pager requests every
     * position below this count and getItem returns null past case 6.
     */
    private static final int PAGE_COUNT = 7;
    private Context mContext;


    public SystemRecommendedGroupAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mContext = context;

    }

    /**
     * FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
     * position yet, so each category fragment is built once and then reused.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new EmotionalGroupFragment();
            case 1:
                return new LifeGroupFragment();
            case 2:
                return new HobbyGroupFragment();
            case 3:
                return new PlayGroupFragment();
            case 4:
                return new SportGroupFragment();
            case 5:
                return new OutDoorGroupFragment();
            case 6:
                return new BusinessGroupFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    /**
     * Positions outside 0 to 6 get an empty title rather than null, so a tab strip always has text
     * to show.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return "交友";
            case 1:
                return "生活";
            case 2:
                return "兴趣";
            case 3:
                return "玩乐";
            case 4:
                return "运动";
            case 5:
                return "户外";
            case 6:
                return "行业";
        }

        return "";
    }
}
