/*
 * Home-page advert banner: a pager of images with a row of position dots and a caption, plus an
 * optional timer that flips pages every 8 seconds. Callers first call setColumn, which creates the
 * shared advert list, then loadAd, which refills that list and rebuilds the adapter, dots and page
 * listener in setResourceAdvert. The timer runs on a background executor and posts message 1 to
 * handler, which moves the pager on the view's thread. Touches on the pager pause it, and attach,
 * detach, startAutoSlide and cancelAutoSlide start and stop it, all gated by isRun.
 */
package com.mirono.newmobilestore.home.center.newcenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.home.DetailItemBean;
import com.mirono.newmobilestore.util.PhoneUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

// *************************************************
// 主页广告视图
// *************************************************

public class AdvertView extends FrameLayout {

	public AdvertView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflate(context, R.layout.pager_adview, this);
		dotLayout = (LinearLayout) findViewById(R.id.dots_layout);
		advertGallery = (AdvertViewPager) findViewById(R.id.ad);
		advertGallery.setOffscreenPageLimit(3);
		content = (TextView) findViewById(R.id.content_av);

		// The cast requires the view to be built with an Activity context; a reported width of 0
		// falls back to 720.
		final int[] phone = PhoneUtils.getDisplayScreenResolution((Activity)context);
		if(phone[0]==0){
			phone[0]=720;
		}
		if (phone[0] != 0) {
			ViewGroup.LayoutParams paral = advertGallery.getLayoutParams();
			paral.width = phone[0];
			// Height keeps a 680:240 ratio to the width; at 720 px wide, 720 / 680 * 240 = 254.1,
			// truncated to 254.
			paral.height = (int) (1.0 * paral.width / 680 * 240);
			advertGallery.setLayoutParams(paral);

		}
		// 按下时暂停轮播，抬起或取消时恢复
		advertGallery.setAdvertViewPagerListener(new AdvertViewPager.AdvertViewPagerListener() {
			
			@Override
			public void rebackTouch(boolean isDown) {
				if(isDown){
					stopTask();
					
				}else{
					startTask();
				}
			
			}
		});
	
	
	}

	 public void setAdertListener(OnAdertListener adertListener) {
		this.adertListener = adertListener;
	 }

	 /**
	  * Returns the height set in the constructor, or 0 when the pager is missing.
	  */
	 public int getGalleryHigh() {
		 int height = 0;
		 if (advertGallery != null) {
			 final ViewGroup.LayoutParams paral = advertGallery.getLayoutParams();
			 height = paral.height;
		 }
		 return height;
	 }

	 public AdvertView(Context context) {
		 this(context, null);
	 }

	 public AdvertView(Context context, AttributeSet attrs) {
		 this(context, attrs, 0);
	 }

	 /**
	  * Only hiding is handled: passing true leaves the caption's current visibility unchanged.
	  */
	 public void setContentVisible(boolean Visible) {
		 if (content != null && !Visible) {
			 content.setVisibility(GONE);
		 }
	 }

	
	 /**
	  * Ignores null or empty lists, so setResourceAdvert never gets an empty list through loadAd;
	  * this overload keeps the current isRun.
	  */
	 public void loadAd(final List<DetailItemBean> list) {
		 if (null != list && list.size() != 0) {
			 setAdResource(list, false);
		 }
	 }

	 public void loadAd(final List<DetailItemBean> list, boolean isRun){
		 // isRun is stored before the emptiness check, so it changes even when the list is
		 // ignored.
		 this.isRun = isRun;
		 if (null != list && list.size() != 0) {


			 setAdResource(list, false);


		 }
	 }
	 /**
	  * Same as above, but isplay goes on to the adapter instead of false.
	  */
	 public void loadAd(final List<DetailItemBean> list,boolean isRun,boolean isplay) {
		 this.isRun = isRun;
		 if (null != list && list.size() != 0) {


			 setAdResource(list, isplay);


		 }
	 }


	 public void setColumn(DetailItemBean columnSchema, ViewPager viewPager) {
		 // Creates the list that setAdResource fills; setAdResource adds to it without creating
		 // it, so this must run first. A null column leaves it empty, and the outer pager given
		 // here is the one the banner keeps from taking its swipes.
		 iResourceAdverts = new ArrayList<IColumnAdvert>();
		 if (columnSchema != null) {
			 iResourceAdverts.add(columnSchema);
		 }
		 advertGallery.setPagerView(viewPager);
	 }


	 // 设置适配内容
	 public void setAdResource(List<DetailItemBean> advertisSchemas,boolean isplay) {
		 if (iResourceAdverts != null)
			 iResourceAdverts.clear();

		 // Copies into the existing list; the previous adapter holds the same list object, and a
		 // new adapter is made right after.
		 for (int i = 0; i < advertisSchemas.size(); i++) {
			 DetailItemBean advertisSchema = advertisSchemas.get(i);
			 iResourceAdverts.add(advertisSchema);
		 }
		 this.setResourceAdvert(isplay);
	 }

	 public void initFirstPager() {
		 if (advertGallery != null && advertGallery.getChildCount() != 0) {
			 advertGallery.setCurrentItem(0);
		 }
	 }

	 public void setResourceAdvert(boolean isplay) {
		 // count is fixed here and captured by the page listener below, which uses it to keep
		 // positions in range of the dots and the list.
		 int count = iResourceAdverts.size();
		 this.adapter = new ImagePagerAdapter(iResourceAdverts, getContext(), adertListener, isplay);
		 advertGallery.setAdapter(adapter);
		 this.setVisibility(VISIBLE);

		 // 设置滚动时的标题和点
		 if (dotLayout != null) {
			 dotLayout.removeAllViews();
			 // Reset so the page listener's first deselect targets the new first dot.
			 oldPosition = 0;
			 dots.clear();
		 }
		 // 设置小点
		 for (int i = 0; i < count; i++) {
			 DotView dotView = new DotView(this.getContext());
			 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					 LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			 params.leftMargin = 2;
			 params.rightMargin = 2;
			 // The first dot starts red to match page 0; the others are white.
			 if (i == 0)
				 dotView.setDotBackground(R.drawable.point_r);
			 else
				 dotView.setDotBackground(R.drawable.point_w);
			 dots.add(dotView);
			 dotLayout.addView(dotView, params);
		 }
		 // A single advert shows no dot row.
		 if (count == 1) {
			 dotLayout.setVisibility(GONE);
		 }
		 if (adertListener != null && iResourceAdverts.size() > 0) {

			 StringBuffer sb = new StringBuffer();
			 // Caption such as "A(1/3)" for a first advert named A out of three.
			 sb.append(iResourceAdverts.get(0).getpTextName()).append("(")
			 .append(1).append("/")
			 .append(iResourceAdverts.size()).append(")");
			 adertListener.OnItem(sb.toString(),
					 iResourceAdverts.get(0));
		 }

		 // Needs a non-empty list; loadAd checks that before getting here.
		 content.setText(iResourceAdverts.get(0).getpTextName());
		 advertGallery
		 .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			 @Override
			 public void onPageScrollStateChanged(int state) {

			 }

			 @Override
			 public void onPageScrolled(int position,
					 float positionOffset, int positionOffsetPixels) {
			 }

			 @Override
			 public void onPageSelected(int pos) {
				 // Moving from page 0 to page 2 of 3 whitens dots[0], reddens dots[2] and reports
				 // "name(3/3)".
				 final int position = pos % count;
				 dots.get(oldPosition).setDotBackground(R.drawable.point_w);
				 dots.get(position).setDotBackground(R.drawable.point_r);

				 oldPosition = position;

				 content.setText(iResourceAdverts.get(position)
						 .getpTextName());
				 if (adertListener != null) {

					 StringBuffer sb = new StringBuffer();
					 sb.append(iResourceAdverts.get(position)
							 .getpTextName()).append("(")
							 .append(position + 1).append("/")
							 .append(iResourceAdverts.size())
							 .append(")");
					 adertListener.OnItem(
							 sb.toString(),
							 iResourceAdverts.get(position));
				 }
			 }

		 });

		 // Auto-slide only starts here when there is more than one advert to flip to.
		 if (count > 1&&isRun) {
			 startTask();
		 }


	 }

	 public void cancelAutoSlide() {
		 if (advertGallery != null) {
			 stopTask();
		 }
	 }
	 public void startAutoSlide() {
		 if (advertGallery != null&&isRun) {
			 startTask();
		 }
	 }
	 @Override
	 protected void onAttachedToWindow() {
		 super.onAttachedToWindow();
		 // startTask checks isRun but not the number of adverts.
		 startTask();
	 }

	 @Override
	 protected void onDetachedFromWindow() {
		 super.onDetachedFromWindow();
		 stopTask();
	 }


	 private List<DotView> dots = new ArrayList<DotView>();
	 private LinearLayout dotLayout;

	 private int oldPosition = 0;

	 private List<IColumnAdvert> iResourceAdverts;
	 /**
	  * Null until the first startTask; after stopTask it stays shut down until startTask replaces
	  * it.
	  */
	 private ScheduledExecutorService mScheduledExecutorService;
	 private TextView content;
	 private AdvertViewPager advertGallery;

	 private OnAdertListener adertListener;
	 private List<DetailItemBean> advertisSchemas;
	 private ImagePagerAdapter adapter;
	 boolean isRun = true;
	 private int screen_Width = 480;
	 private int screen_Height = 800;
	 /**
	  * Delay and period of the auto-slide, in seconds.
	  */
	 private int nodifyTime = 8;
	 Handler handler = new Handler() {
		 public void handleMessage(Message msg) {
			 super.handleMessage(msg);
			 switch (msg.what) {
			 // With 3 pages and page 2 showing, 2 + 1 >= 3 so the pager wraps to 0; with no
			 // adapter it also goes to 0.
			 case 1:
				 // 翻到下一页，最后一页之后回到第一页
				 advertGallery.setCurrentItem(
						 adapter == null || advertGallery.getCurrentItem() + 1 >= adapter.getCount() ? 0
								 : advertGallery.getCurrentItem() + 1);
				 break;
			 default:
				 break;
			 }
		 };
	 };
	 private class ScrollTask implements Runnable {

		 public void run() {
			 // Runs on the executor thread; sending a message makes the page change happen on the
			 // thread whose looper the handler was created on, the one that built this view.
			 synchronized (mScheduledExecutorService) {
				 Message localMessage = Message.obtain();
				 localMessage.what = 1;
				 handler.sendMessage(localMessage);
			 }

		 }

	 }
	 public void startTask() {
		 // A new executor is only made when none exists or the old one is shut down, so repeated
		 // calls never stack timers; the first flip comes nodifyTime seconds after the call.
		 if (isRun&&(mScheduledExecutorService == null
				 || mScheduledExecutorService.isShutdown())) {
			 mScheduledExecutorService = Executors
					 .newSingleThreadScheduledExecutor();
			 mScheduledExecutorService.scheduleAtFixedRate(new ScrollTask(),
					 nodifyTime, nodifyTime, TimeUnit.SECONDS);
		 }
	 }

	 public void stopTask() {
		 // shutdownNow ends the schedule; the next startTask makes a fresh executor.
		 if (mScheduledExecutorService != null)
			 mScheduledExecutorService.shutdownNow();
	 }

	 private Context context;

	 /**
	  * ShowTitle is called by ImagePagerAdapter when a page is clicked; OnItem gets the caption
	  * "name(position/total)" on setup and on each page change.
	  */
	 public interface OnAdertListener {
		 public void ShowTitle(IColumnAdvert resourceAdvert);

		 public void OnItem(String msg, IColumnAdvert resourceAdvert);
	 }	

}
