/*
 * Pager adapter that serves a fixed list of prebuilt views as pages. Each page object is the View
 * itself, added to the pager when it is instantiated and removed when it is destroyed, so
 * isViewFromObject is a plain identity check. No state is saved or restored.
 */
package com.evrotia.goscreenlock.theme.pululuflip.guide;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewPageAdapter extends PagerAdapter {

	/**
	 * page 集合
	 */
	List<View> pages;

	/**
	 * 构造ViewPage适配器
	 * 
	 * @param pages
	 *            page的view泛型集合
	 */
	public ViewPageAdapter(List<View> pages) {
		this.pages = pages;
	}

	/**
	 * 获取当前pages的数量
	 * 
	 * @return int类型：pages的数量
	 */
	@Override
	public final int getCount() {
		// A null list counts as zero pages, so the pager shows nothing instead of failing.
		return this.pages != null ? this.pages.size() : 0;
	}

	/**
	 * 实例化要显示的page
	 */
	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(this.pages.get(position), 0);
		// Returning the same View lets isViewFromObject match it by reference.
		return this.pages.get(position);
	}

	/**
	 * 删除page
	 */
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(this.pages.get(position));
	}

	@Override
	public final void finishUpdate(View container) {

	}

	/**
	 * 判断是否由对象生成页面
	 */
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View container) {
	}
}
