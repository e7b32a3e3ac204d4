/*
 * Backs a pager with three search pages, for friends, groups and organizations, each paired with a
 * fixed tab title at the same position index.
 */
package com.veltazo.app.fm.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veltazo.app.fm.ui.fragment.friend.search.SearchFriendFragment;
import com.veltazo.app.fm.ui.fragment.friend.search.SearchGroupFragment;
import com.veltazo.app.fm.ui.fragment.friend.search.SearchOrganizationFragment;

/**
 * 添加好友：找好友、找群组、找组织的分页适配器
 */
public class AddFriendByOneTypeAdapter extends FragmentPagerAdapter {

	private Context mContext;

	public AddFriendByOneTypeAdapter(Context mContext, FragmentManager fm) {
		super(fm);
		this.mContext = mContext;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when no fragment is cached for a position, so each
		// page is built once per fragment manager; positions outside 0 to 2 return null.
		switch (position) {
			case 0:
				return new SearchFriendFragment();
			case 1:
				return new SearchGroupFragment();
			case 2:
				return new SearchOrganizationFragment();
			default:
				break;
		}
		return null;
	}

	@Override
	public int getCount() {
		// Must match the cases in getItem and getPageTitle, which keeps the pager from asking for
		// the null default.
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 0:
				return "找好友";
			case 1:
				return "找群组";
			case 2:
				return "找组织";
			default:
				break;
		}
		return "";
	}
}
