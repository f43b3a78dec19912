/*
 * Feeds the launch guide pager one full-screen image per IMG_ARRAY entry, and finishes the guide
 * when its last image is tapped. instantiateItem inflates and adds each page and returns that view
 * as the page key; isViewFromObject compares that key by identity, and destroyItem removes it.
 */
package com.mirono.newmobilestore.start;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.SharedPreferences.StartSharePreference;

public class StartViewPagerAdapter extends PagerAdapter {
	// 引导页面图片
	public static final int[] IMG_ARRAY = { R.drawable.first_img1,
			R.drawable.first_img2, R.drawable.first_img3, R.drawable.first_img4,
			R.drawable.first_img5
	};

	private LayoutInflater inflater;
	/**
	 * Null with the one-argument constructor, which leaves the last page without a tap action.
	 */
	private StartActivity mActivity = null;

	public StartViewPagerAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	public StartViewPagerAdapter(Context context,StartActivity cmActivity) {
		inflater = LayoutInflater.from(context);
		mActivity = cmActivity;
	}

	@Override
	public int getCount() {
		return IMG_ARRAY.length;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View layout = inflater.inflate(R.layout.start_item, null);
		ImageView imageView = (ImageView) layout.findViewById(R.id.start_vp_img);
		imageView.setImageResource(IMG_ARRAY[position]);
		// 为最后一张开始图片设置点击事件
		if (position == IMG_ARRAY.length-1 && mActivity != null) {
			// The last page shortens the countdown to 20 ms, records that the guide was seen, and
			// starts the countdown through StartActivity.start.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (position == IMG_ARRAY.length-1 && mActivity != null) {
						mActivity.totalTime = 20;
						StartSharePreference.setHasFirstStart(mActivity);
						mActivity.start();
					}
				}
			});
		}

		((ViewPager) container).addView(layout, 0);
		return layout;
	}
}
