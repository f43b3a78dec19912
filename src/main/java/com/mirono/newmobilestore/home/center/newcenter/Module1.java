/*
 * Builds the first home-page module: an AdvertView banner fed from module list 1 and a grid of
 * module list 3, each opening its item through CenterInetnt.startPage on click. A "more" link
 * opens DetailListActivity with lists 1, 2 and 3 merged under one title. getView stores the banner
 * in myViewPager and as the root view's tag; onPause and onResume then stop and restart its
 * auto-slide, so they do nothing until getView has run.
 */
package com.mirono.newmobilestore.home.center.newcenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.home.ActivitySlefImp;
import com.mirono.newmobilestore.home.DetailItemBean;
import com.mirono.newmobilestore.home.DetailListActivity;
import com.mirono.newmobilestore.home.DetialListBean;
import com.mirono.newmobilestore.home.SelfGridView;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class Module1 implements ITemplate, ActivitySlefImp {

	private AdvertView myViewPager;

	public AdvertView getMyViewPager() {
		return myViewPager;
	}

	private NewCenterBean bean;
	public Module1(NewCenterBean bean){
		this.bean=bean;

	}
	@Override
	public View getView(LayoutInflater inflater,final Context c) {
		View v = inflater.inflate(R.layout.index_module1, null);
		myViewPager = (AdvertView) v.findViewById(R.id.index_pager1);

		myViewPager.setContentVisible(true);
		// setColumn must come before loadAd, since it creates the list loadAd fills; passing null
		// leaves that list empty and sets no outer pager.
		myViewPager.setColumn(null, null);
		SelfGridView selfGridView = (SelfGridView)v.findViewById(R.id.index_grid);

		TextView moretext = (TextView) v.findViewById(R.id.moretext);
		moretext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(c,DetailListActivity.class);
				DetialListBean detialListBean = new DetialListBean();
				detialListBean.setTitleText("最新活动");
				// Built at click time, so it reflects the bean's lists as they are then; the
				// merged list goes to the activity under the key "serkey".
				List<DetailItemBean> dbean = new ArrayList<DetailItemBean>();
				dbean.addAll(bean.getModuleList1());
				dbean.addAll(bean.getModuleList2());
				dbean.addAll(bean.getModuleList3());
				detialListBean.setDetailItemBeans(dbean);
				intent.putExtra("serkey", detialListBean);
				c.startActivity(intent);
			}
		});

		myViewPager.setAdertListener(new AdvertView.OnAdertListener() {

			@Override
			public void ShowTitle(IColumnAdvert resourceAdvert) {
				// Each advert's bound object is expected to be a DetailItemBean; the share icon
				// comes from getShare_icon.
				DetailItemBean bean = (DetailItemBean) resourceAdvert.getpObject();
				CenterInetnt.startPage(c, bean.getRel_type(), bean.getLinkurl(), bean.getTittle(), 
						bean.getWapurl(), bean.getShare_icon(), bean.getShareContent());
			}

			@Override
			public void OnItem(String msg, IColumnAdvert resourceAdvert) {


			}
		});

		List<DetailItemBean> lists = new ArrayList<DetailItemBean>();
		GridAdapter gridAdapter = new GridAdapter(bean.getModuleList3(),inflater);
		// The banner only loads when list 1 exists; loadAd itself also skips an empty list,
		// leaving the banner without pages.
		if(null!=bean&&null!=bean.getModuleList1()){
			myViewPager.loadAd( bean.getModuleList1());
		}

		selfGridView.setAdapter(gridAdapter);

		selfGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the same list the grid adapter shows, so the clicked position maps to the
				// same item; the grid passes getIconimgurl as the share icon.
				DetailItemBean gridbean = bean.getModuleList3().get(position);
				CenterInetnt.startPage(c, gridbean.getRel_type(), gridbean.getLinkurl(), gridbean.getTittle(), 
						gridbean.getWapurl(), gridbean.getIconimgurl(), gridbean.getShareContent());
			}
		});

		// Lets code holding only the root view reach the banner.
		v.setTag(myViewPager);
		return v;
	}

	private List<ImageView> imageViews1;
	private List<ImageView> imageViews2;

	/**
	 * Fills two dot rows with page1size and page2szie dot views from a shared item layout and
	 * marks the first dot of each as selected.
	 */
	private void ininPoint(View v,int page1size,int page2szie,Context c){
		LinearLayout pointlayout1 =(LinearLayout)v.findViewById(R.id.point_layout1);
		LinearLayout pointlayout2 =(LinearLayout)v.findViewById(R.id.point_layout2);
		imageViews1 = new ArrayList<ImageView>();
		imageViews2 = new ArrayList<ImageView>();
		for (int i = 0; i < page1size; i++) {        //添加小圆点的图片。
			View view = LayoutInflater.from(c).inflate(
					R.layout.center_vp_linearitem, null);
			imageViews1.add((ImageView)view.findViewById(R.id.vp_gitem_img));
			pointlayout1.addView(view);

		}
		for (int i = 0; i < page2szie; i++) {        //添加小圆点的图片。
			View view = LayoutInflater.from(c).inflate(
					R.layout.center_vp_linearitem, null);
			imageViews2.add((ImageView)view.findViewById(R.id.vp_gitem_img));
			pointlayout2.addView(view);

		}
		changeItemImage(0, imageViews1);
		changeItemImage(0, imageViews2);

	}

	/**
	 * Marks only the dot at number red and every other one white; for 3 dots and number 0 the
	 * first is red, and a number outside the range leaves all white.
	 */
	private void changeItemImage(int number, List<ImageView> imageViews) {
		for (int i = 0; i < imageViews.size(); i++) {
			if (number==i) {
				imageViews.get(i).setImageResource(R.drawable.point_r);
			}else {
				imageViews.get(i).setImageResource(R.drawable.point_w);
			}
		}
	}

	private static int STOP_TAG = 0x01;
	private static int MOVING_TAG = 0x00;

	private static int SLEEP_TIME = 8000;
	/**
	 * Pager adapter that shows each item's big image from module_view_style1_imgitem; it casts the
	 * container to AdvertViewPager, so it only works inside one.
	 */
	class MyAdapter extends PagerAdapter{

		private LayoutInflater inflater;
		private AdvertViewPager viewPager;
		private List<DetailItemBean> detailItemBeans;


		public List<DetailItemBean> getDetailItemBeans() {
			return detailItemBeans;
		}
		public void setDetailItemBeans(List<DetailItemBean> detailItemBeans) {
			this.detailItemBeans = detailItemBeans;
		}
		public MyAdapter(LayoutInflater linflater,AdvertViewPager viewPager,List<DetailItemBean> detailItemBeans){
			this.inflater = linflater;
			this.viewPager = viewPager;
			this.detailItemBeans=detailItemBeans;
		}

		@Override
		public int getCount() {

			// A null item list counts as no pages.
			return detailItemBeans==null?0:detailItemBeans.size();
		}
		@Override
		public int getItemPosition(Object object) {

			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

			((AdvertViewPager)container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			// Identity check, since instantiateItem returns the page view itself.
			return view==object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View imageLayout = inflater.inflate(R.layout.module_view_style1_imgitem, null);
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.style4_img);

			DetailItemBean rBean = detailItemBeans.get(position);
			ImageUtil.display(rBean.getBigimgurl(), imageView);
			((AdvertViewPager)container).addView(imageLayout, 0);

			return imageLayout;
		}
	}


	@Override
	public void onPause() {
		if (myViewPager != null) {
			// Stops the banner's timer while the host is paused; onResume restarts it only when
			// the banner's isRun is set.
			myViewPager.cancelAutoSlide();
		}

	}
	@Override
	public void onResume() {
		if (myViewPager != null) {
			myViewPager.startAutoSlide();
		}

	}
	@Override
	public void onStop() {

	}
	@Override
	public void onRestart() {

	}
	@Override
	public void onDestroy() {

	}


	/**
	 * Grid adapter over module list 3: each cell shows the icon, the title and, when present, the
	 * intro text.
	 */
	class GridAdapter extends BaseAdapter{
		private List<DetailItemBean> moduleList3;
		private LayoutInflater inflater;
		public GridAdapter(List<DetailItemBean> moduleList3, LayoutInflater inflater) {
			this.moduleList3 = moduleList3;
			this.inflater = inflater;
		}
		@Override
		public int getCount() {
			return moduleList3==null?0:moduleList3.size();
		}

		@Override
		public Object getItem(int position) {
			return moduleList3.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on every call; convertView is not reused.
			View v =inflater.inflate(R.layout.index_module1_griditem, null);
			ImageView itemImage = (ImageView) v.findViewById(R.id.item_image);
			TextView item_name = (TextView) v.findViewById(R.id.item_name);
			TextView item_description = (TextView) v.findViewById(R.id.item_description);
			DetailItemBean detailItemBean = moduleList3.get(position);
			ImageUtil.display(detailItemBean.getIconimgurl(),itemImage);
			item_name.setText(detailItemBean.getTittle());
			// The intro is skipped when empty or equal to the text "null", leaving the description
			// view as inflated.
			if (!TextUtils.isEmpty(detailItemBean.getIntro())&&!"null".equals(detailItemBean.getIntro())) {
				item_description.setText(detailItemBean.getIntro());
			}
			return v;
		}

	}

	
}
