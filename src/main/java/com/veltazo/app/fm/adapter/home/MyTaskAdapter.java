/*
 * Supplies a ViewPager with three task pages and their tab titles in fixed order. getCount returns
 * 3, and each position maps to one task fragment and the title at the same place in getPageTitle.
 * Reordering one switch without the other would put titles over the wrong fragments.
 */
package com.veltazo.app.fm.adapter.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veltazo.app.fm.ui.fragment.main.home.MyTask.PastDueTaskFragment;
import com.veltazo.app.fm.ui.fragment.main.home.MyTask.TradedTaskFragment;
import com.veltazo.app.fm.ui.fragment.main.home.MyTask.UnSettledTaskFragment;

public class MyTaskAdapter extends FragmentPagerAdapter {
    private static final int PAGE_COUNT = 3;
    private Context mContext;

    public MyTaskAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment only when none is attached for that position,
        // so a new object is returned each time. Positions other than 0, 1 and 2 return null.
        switch (position) {
            case 0:
                return new UnSettledTaskFragment();
            case 1:
                return new TradedTaskFragment();
            case 2:
                return new PastDueTaskFragment();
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
                text = "";
        }
        return text;
    }
}
