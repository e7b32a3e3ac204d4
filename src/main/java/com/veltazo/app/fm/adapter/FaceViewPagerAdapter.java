/*
 * Pages through a caller-supplied list of prebuilt views. The view for a position is added to the
 * pager when the pager needs it and removed when the pager drops it, and the view itself serves as
 * the page key.
 */
package com.veltazo.app.fm.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 聊天底部表情键盘，表情的适配器
 */
public class FaceViewPagerAdapter extends PagerAdapter {

	// 表情列表
	private List<View> list_view;
	private ViewPager viewPager;

	public FaceViewPagerAdapter(List<View> list, ViewPager viewPager) {
		this.viewPager = viewPager;
		this.list_view = list;
	}

	// 获取当前界面数
	@Override
	public int getCount() {
		return list_view.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 将当前界面加入到容器中
		container.addView(list_view.get(position));
		return list_view.get(position);
	}

	/**
	 * Looks up the same view instance that instantiateItem added for this position and removes it.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 滑动切换时销毁当前界面
		((ViewPager) container).removeView(list_view.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the view itself as the key object.
		return view == object;
	}
}
