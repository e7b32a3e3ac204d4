/*
 * Backs a two-tab pager for the address book screen: position 0 shows IsRegisterFragment, position
 * 1 shows UnRegisterFragment, each with a fixed title.
 */
package com.veltazo.app.fm.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veltazo.app.fm.ui.fragment.friend.addressBook.IsRegisterFragment;
import com.veltazo.app.fm.ui.fragment.friend.addressBook.UnRegisterFragment;

/**
 * 通过手机通讯录添加好友主界面
 */
public class AddFriendFromAddressBookAdapter extends FragmentPagerAdapter {

	private Context mContext;

	public AddFriendFromAddressBookAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.mContext = context;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
			case 0:
				return new IsRegisterFragment();
			case 1:
				return new UnRegisterFragment();
			default:
				break;
		}
		return null;
	}

	@Override
	public int getCount() {
		// Kept at 2 so getItem never reaches its null default.
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions outside 0 and 1 get an empty title rather than null.
		switch (position) {
			case 0:
				return "已开通";
			case 1:
				return "未开通";
			default:
				break;
		}
		return "";
	}
}
