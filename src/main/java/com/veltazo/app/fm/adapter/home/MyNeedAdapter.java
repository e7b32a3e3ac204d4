/*
 * Supplies a ViewPager with three fragment pages and their tab titles. getCount fixes the count at
 * 3, so positions run from 0 to 2. getItem and getPageTitle must keep the same order: position 0
 * pairs UnSettledNeedFragment with the first title, 1 pairs TradedNeedFragment with the second,
 * and 2 pairs PastDueNeedFragment with the third.
 */
package com.veltazo.app.fm.adapter.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veltazo.app.fm.ui.fragment.main.home.MyNeed.PastDueNeedFragment;
import com.veltazo.app.fm.ui.fragment.main.home.MyNeed.TradedNeedFragment;
import com.veltazo.app.fm.ui.fragment.main.home.MyNeed.UnSettledNeedFragment;

public class MyNeedAdapter extends FragmentPagerAdapter {
    private static final int PAGE_COUNT = 3;
    private Context mContext;

    public MyNeedAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // each case builds a new instance. A position outside 0 to 2 gets null.
        switch (position) {
            case 0:
                return new UnSettledNeedFragment();
            case 1:
                return new TradedNeedFragment();
            case 2:
                return new PastDueNeedFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String text;
        switch (position){
            case 0:
                text = "未成交";
                break;
            case 1:
                text = "已成交";
                break;
            case 2:
                text = "已过期";
                break;
            default:
                // An out-of-range position gets an empty title rather than null.
                text = "";
        }
        return text;
    }
}
