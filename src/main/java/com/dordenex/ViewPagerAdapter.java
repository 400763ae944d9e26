/*
 * Pages a fixed array of drawable ids. instantiateItem inflates a fresh page, sets its image and
 * adds it to the pager. destroyItem removes it again, and isViewFromObject matches by identity
 * because the page view is its own key.
 */
package com.dordenex;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page per drawable id, each shown in view_pager_custom_layout.
 */
public class ViewPagerAdapter extends PagerAdapter {

	Context context;
	int[] imageArra;

	public ViewPagerAdapter(Context context, int[] imageArra) {
		this.context = context;
		this.imageArra = imageArra;
	}

	@Override
	public int getCount() {
		return imageArra.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_pager_custom_layout, container, false);
		ImageView mainviewPagerImgID = (ImageView) view.findViewById(R.id.mainviewPagerImgID);
		mainviewPagerImgID.setImageResource(imageArra[position]);
		// inflate was told not to attach, so the page is added here, and the pager expects
		// instantiateItem to have done that.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
