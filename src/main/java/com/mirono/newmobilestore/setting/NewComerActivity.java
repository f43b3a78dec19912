/*
 * Shows the newcomer guide pages in a ViewPager, with one indicator dot per image. Selecting a
 * page highlights its dot. Reaching the last page locks the pager and posts a delayed message, and
 * its handler finishes the activity.
 */
package com.mirono.newmobilestore.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.start.StartViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导页
 */
public class NewComerActivity extends BaseActivity {

	private ViewPager viewPager;
	private LinearLayout layout;
	/**
	 * Static so that the static changeItemImage can reach it; each initVp call replaces the list
	 * with new views.
	 */
	private static List<ImageView> imageViews;
	private ImageView imageView;
	private StartViewPagerAdapter adapter;
	private CloseHandler closeHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_layout);
		closeHandler = new CloseHandler();
		initVp();
	}

	class CloseHandler extends Handler {
		public void handleMessage(Message msg) {
			finish();
		}
	}

	private void initVp() {
		viewPager = (ViewPager) findViewById(R.id.start_viewpager);
		layout = (LinearLayout) findViewById(R.id.start_lnlayout);
		adapter = new StartViewPagerAdapter(getApplicationContext());
		viewPager.setAdapter(adapter);
		imageViews = new ArrayList<ImageView>();
		// One indicator is inflated for each entry in IMG_ARRAY.
		int size = StartViewPagerAdapter.IMG_ARRAY.length;
		for (int i = 0; i < size; i++) {
			View view = getLayoutInflater().inflate(R.layout.start_item_select,
					null);
			imageViews.add((ImageView) view.findViewById(R.id.vp_gitem_img));
			layout.addView(view);
		}
		// Highlights the first dot before any page change arrives.
		changeItemImage(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				changeItemImage(arg0);
				closeView();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	private void closeView() {
		// With 4 images this fires when page 3 is selected. The pager then stops taking focus and
		// clicks, and CloseHandler finishes the activity 500 ms later.
		if (viewPager.getCurrentItem() == imageViews.size() - 1) {
			viewPager.clearFocus();
			viewPager.setFocusable(false);
			viewPager.setClickable(false);
			// 延迟关闭当前Activity
			closeHandler.sendEmptyMessageDelayed(0, 500);
		}
	}

	/**
	 * 指示器
	 */
	private static void changeItemImage(int number) {
		// Only the dot at number gets the selected image, and every other dot gets the unselected
		// one.
		for (int i = 0; i < imageViews.size(); i++) {
			if (number == i) {
				imageViews.get(i).setImageResource(R.drawable.start_select_img1);
			} else {
				imageViews.get(i).setImageResource(R.drawable.start_select_img2);
			}
		}
	}

}
