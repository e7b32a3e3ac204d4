/*
 * Drives a pager of up to three contact-picking pages (friends, followed, fans) whose number and
 * order follow three flags fixed at construction. getCount decides how many pages exist, and
 * getItem and getPageTitle map each position by the same rules, so tab text stays in step with
 * page content. Position 1 shows the followed page when needAttention is true and the fans page
 * otherwise.
 */
package com.veltazo.app.fm.adapter.dynamic;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veltazo.app.fm.ui.fragment.main.selectContact.SelectAttentionFragment;
import com.veltazo.app.fm.ui.fragment.main.selectContact.SelectFansFragment;
import com.veltazo.app.fm.ui.fragment.main.selectContact.SelectFriendFragment;

/**
 * 这是在选择朋友圈动态谁可见中选择具体哪些好友可见所使用的
 * 好友-关注-粉丝 选择 Pager Adapter
 */
public class SelectSomebodyAboutShowDynamicAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private boolean needFriend;
    private boolean needAttention;
    private boolean needFans;


    public SelectSomebodyAboutShowDynamicAdapter(Context context, FragmentManager fm, boolean needFriend, boolean needAttention, boolean needFans) {
        super(fm);
        this.mContext = context;
        this.needFriend = needFriend;
        this.needAttention = needAttention;
        this.needFans = needFans;

    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new SelectFriendFragment();
            case 1:
                if (needAttention) {
                    return new SelectAttentionFragment();
                } else {
                    return new SelectFansFragment();
                }
            case 2:
                return new SelectFansFragment();
        }

        return null;
    }

    /**
     * Example: needFriend true, needAttention false and needFans true give 2, so positions 0 and 1
     * show friends and fans. Any combination with needFriend false gives 1, leaving only the
     * friends page at position 0.
     */
    @Override
    public int getCount() {

        if (needFriend && needAttention && needFans) {
            return 3;
        } else if (needFriend && needAttention) {
            return 2;
        } else if (needFriend && needFans) {
            return 2;
        } else {
            return 1;
        }

    }

    /**
     * Mirrors the position rules in getItem so each tab label names the page beneath it.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "好友";
            case 1:
                if (needAttention) {
                    return "关注";
                } else {
                    return "粉丝";
                }
            case 2:
                return "粉丝";
        }

        return "";
    }
}
