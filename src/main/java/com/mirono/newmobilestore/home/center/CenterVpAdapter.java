/*
 * Turns the list of centre adverts into pager pages. instantiateItem builds a fresh ImageView for
 * each page, loads the advert image into it through ImageUtil, and adds it to the container.
 * destroyItem removes the same view again. A tap hands the advert's type id, link, title, wap url,
 * image and share info to CenterInetnt.startPage.
 */
package com.mirono.newmobilestore.home.center;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirono.newmobilestore.util.ImageUtil;

import java.util.List;

/**
 * The centre adverts as pages of images; a tap opens the advert by its type.
 */
public class CenterVpAdapter extends PagerAdapter {

	private Activity mActivity;
	private List<CenterVpItemBean> list;

	public CenterVpAdapter(Activity activity, List<CenterVpItemBean> list) {
		this.mActivity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows no pages and does not throw.
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the ImageView itself, because instantiateItem returns the view it added.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The item is final so the click listener below reads the bean of this page, not whichever
		// position is built later.
		final CenterVpItemBean item = list.get(position);
		// Views are never reused. Each time the pager asks for a page, a new ImageView is made.
		ImageView imageView = new ImageView(mActivity);
		// FIT_XY stretches the image to fill the page and does not keep its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageUtil.display(item.getImgurl(), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CenterInetnt.startPage(mActivity, item.getTypeid(), item.getLinkurl(),
						item.getTitle(), item.getWapurl(), item.getImgurl(), item.getShare_info());
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// This must remove exactly the object that instantiateItem returned, or views would pile
		// up in the container.
		container.removeView((View) object);
	}
}
