/*
 * Shows six months of family-network usage history as swipeable tabs, and lets the user share a
 * screenshot of the tab on screen. onCreate reads the intent extras and builds the views, then
 * loadData sends a request. Each memberinfo element in the XML reply becomes a FamilyHisDataBean.
 * On success, initViewPager keys those beans by month and gives each tab fragment its bean plus
 * the shared extras. The tab and pager listeners keep currentTabIndex in step and ask the newly
 * shown fragment to load. Sharing captures the window on the UI thread, writes a JPEG on a worker
 * thread and then opens the share screen; onDestroy deletes the cached images.
 */
package com.mirono.newmobilestore.infosearch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.ShareDialogActivity;
import com.mirono.newmobilestore.home.freeflow.BaseFragment;
import com.mirono.newmobilestore.home.freeflow.CommonPagerAdapter;
import com.mirono.newmobilestore.infosearch.bean.FamilyHisDataBean;
import com.mirono.newmobilestore.infosearch.bean.FamilyHistoryBean;
import com.mirono.newmobilestore.login.model.LoginModelSharePreference;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.view.TabPageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class FamilyLoveHistoryActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Read from the intent with a default of 0. It is sent as a request parameter, passed to every
	 * fragment, and picks which share message is built.
	 */
	private int isnetworking;
	/**
	 * Read from the intent with a default of 1. It is sent as a request parameter and passed to
	 * every fragment.
	 */
	private int type;
	/**
	 * Free-minute allowance from the intent. It is only forwarded to the fragments.
	 */
	private float totalFreeTime = 0;

	private Button rightBtn;
	private ImageView rightImg1;
	private ImageView rightImg2;
	private TabPageIndicator tabs;
	private List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
	private ViewPager viewPager;
	private CommonPagerAdapter adapter;
	/**
	 * Index into fragmentList of the visible tab. Both listeners write it and sharing reads it. It
	 * stays 0 until initViewPager moves it to the last tab.
	 */
	private int currentTabIndex = 0;
	private String screenshotFilePath;

	private String sdPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath();
	// 图片缓存路径
	private String imgCachePath = sdPath + File.separator + "NewMobileStore"
			+ File.separator + "images";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_love_history);
		// Missing extras fall back to 0, 0 and 1.
		isnetworking = getIntent().getIntExtra("isnetworking", 0);
		totalFreeTime = getIntent().getFloatExtra("totalFreeTime", 0);
		type = getIntent().getIntExtra("type", 1);

		// initView must run before loadData, because the success callback uses rightBtn, tabs and
		// viewPager.
		initView();
		loadData();
	}

	private void initView() {
		setTitleText("历史情况查询");

		rightImg1 = (ImageView) findViewById(R.id.title_right1);
		rightImg1.setVisibility(View.GONE);
		rightImg2 = (ImageView) findViewById(R.id.title_right2);
		rightImg2.setVisibility(View.GONE);
		rightBtn = (Button) findViewById(R.id.right_btn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setBackgroundResource(R.drawable.business_intro_btn_selector);
		rightBtn.setText("分享");
		rightBtn.setTextColor(Color.WHITE);
		rightBtn.setOnClickListener(this);

		tabs = (TabPageIndicator) findViewById(R.id.family_love_history_tab_indicator);
		viewPager = (ViewPager) findViewById(R.id.family_love_history_viewpager);
		// With six pages and a limit of 5, the pager keeps every created page alive, so switching
		// tabs does not rebuild fragments.
		viewPager.setOffscreenPageLimit(5);

	}

	/**
	 * Builds one tab per month, oldest first, so the last tab matches currentMonth. Each fragment
	 * gets the bean for its month if there is one.
	 */
	private void initViewPager(FamilyHistoryBean bean) {
		List<FamilyHisDataBean> list = bean.getList();

		List<String> tabTitles = new ArrayList<String>();
		int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
		Map<String, FamilyHisDataBean> map = getFamilyHisDataBeanMap(list);

		// With currentMonth 3 the loop gives -2→10, -1→11, 0→12, then 1, 2, 3, so the titles run
		// 10月 to 3月.
		for (int i = 5; i >= 0; i--) {
			int month = currentMonth - i;
			if (month <= 0) {
				month = month + 12;
			}
			tabTitles.add(month + "月");

			BaseFragment fragment = new FamilyLoveHistoryFragment2();
			Bundle bundle = new Bundle();
			// Keys have no leading zero, the same form getFamilyHisDataBeanMap produces. A month
			// with no entry gets no bean in its arguments.
			if (map.containsKey("" + month)) {
				Log.e("devlog", "bundle.putSerializable----->month=" + month);
				bundle.putSerializable("FamilyHisDataBean", map.get("" + month));
			}
			bundle.putInt("isnetworking", isnetworking);
			bundle.putInt("type", type);
			bundle.putFloat("totalFreeTime", totalFreeTime);
			fragment.setArguments(bundle);

			fragmentList.add(fragment);
		}

		tabs.setTitle(tabTitles.toArray(new String[tabTitles.size()]));

		adapter = new CommonPagerAdapter(getSupportFragmentManager(),
				fragmentList);
		viewPager.setAdapter(adapter);
		// Selects the newest tab in the indicator and in the pager. currentTabIndex is set to
		// match so sharing reads the right fragment.
		tabs.setCurrentItem(fragmentList.size() - 1);
		viewPager.setCurrentItem(fragmentList.size() - 1);
		currentTabIndex = fragmentList.size() - 1;

		// A tab click moves the pager and loads the fragment. If the page changes, setCurrentItem
		// also fires onPageSelected below, so loaddata can run twice for one click.
		tabs.setOnTabChangeListener(new TabPageIndicator.OnTabChangeListener() {

			@Override
			public void tabChange(TabPageIndicator.TabView tv) {
				int index = tv.getIndex();
				currentTabIndex = index;
				viewPager.setCurrentItem(index);
				fragmentList.get(index).loaddata(null);

			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				tabs.setCurrentItem(arg0);
				currentTabIndex = arg0;

				fragmentList.get(arg0).loaddata(null);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Maps each entry to the key of its month number. A later entry for the same month replaces an
	 * earlier one.
	 */
	private Map<String, FamilyHisDataBean> getFamilyHisDataBeanMap(
			List<FamilyHisDataBean> list) {
		Map<String, FamilyHisDataBean> map = new HashMap<String, FamilyHisDataBean>();
		for (int i = 0; i < list.size(); i++) {
			// Drops the first four characters and parses the rest, so a suffix "03" becomes key
			// "3". A null or non-numeric month throws here, and this method does not catch it.
			int month = Integer.parseInt(list.get(i).getMonth().substring(4));
			Log.e("devlog", "month = " + month);
			map.put("" + month, list.get(i));
		}
		return map;
	}

	/**
	 * The bean starts with an empty list so startTagDo can append to it while the reply is parsed.
	 */
	private void loadData() {
		FamilyHistoryBean bean = new FamilyHistoryBean();
		List<FamilyHisDataBean> list = new ArrayList<FamilyHisDataBean>();
		bean.setList(list);

		initAsyncTask(bean, Config.getConfig().QQW_HIS_MONTH_DATA,
				getParams_2(), new BaseXmlDoing<FamilyHistoryBean>() {

					@Override
					public void initXmlPull(XmlPullParser xmlPull) {
					}

					@Override
					public void startTagDo(String tag, XmlPullParser xmlPull,
							FamilyHistoryBean bean) {
						// Each memberinfo element becomes one entry. getAttributeValue returns
						// null for any attribute the element lacks.
						if ("memberinfo".equals(tag)) {
							FamilyHisDataBean dataBean = new FamilyHisDataBean();

							String month = xmlPull.getAttributeValue(null,
									"month");
							String packagename = xmlPull.getAttributeValue(null,
									"packagename");
							String useminute = xmlPull.getAttributeValue(null,
									"useminute");
							String savecalls = xmlPull.getAttributeValue(null,
									"savecalls");
							String beatrate = xmlPull.getAttributeValue(null,
									"beatrate");
							String mark = xmlPull
									.getAttributeValue(null, "mark");
							String cumulativeminutes = xmlPull
									.getAttributeValue(null,
											"cumulativeminutes");
							String cumulativebill = xmlPull.getAttributeValue(
									null, "cumulativebill");
							String identity = xmlPull.getAttributeValue(null,
									"identity");
							dataBean.setIdentity(identity);
							dataBean.setMonth(month);
							dataBean.setPackagename(packagename);
							dataBean.setUseminute(useminute);
							dataBean.setSavecalls(savecalls);
							dataBean.setBeatrate(beatrate);
							dataBean.setMark(mark);
							dataBean.setCumulativebill(cumulativebill);
							dataBean.setCumulativeminutes(cumulativeminutes);

							bean.getList().add(dataBean);
						}
					}

					@Override
					public void endTagDo(String tag, XmlPullParser xmlPull,
							FamilyHistoryBean bean) {
					}
				}, new NewBaseAsyncTask.AsyncTaskBack<FamilyHistoryBean>() {

					@Override
					public void nomalBack(FamilyHistoryBean result) {
						// A null result skips building the pager, which leaves fragmentList empty.
						if (result != null) {
							initViewPager(result);
						}

						// The guide popup appears only while the stored flag is unset. The flag is
						// then set whether or not any data arrived.
						if (!LoginModelSharePreference
								.isqqEdpage(FamilyLoveHistoryActivity.this)) {
							initSortPop(rightBtn, 0, R.drawable.pop_qqin);
						}
						LoginModelSharePreference.changeqqEdPage(
								FamilyLoveHistoryActivity.this, true);
					}

					@Override
					public void errorBack(String errorString) {
					}

					@Override
					public void backPress() {
					}
				});

	}

	/**
	 * 接口请求拼接参数
	 */
	private Map<String, String> getParams_2() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", FamilyLoveActivity.getTestPhone());
		map.put("type", "" + type);
		map.put("isnetworking", "" + isnetworking);
		return map;
	}

	@Override
	public void onClick(View v) {
		if (v == rightBtn) {
			// Only the unmounted state is rejected here. Any later write failure is caught in
			// ScreenshotThread.run, and then no share screen opens.
			if (Environment.MEDIA_UNMOUNTED.equals(Environment.getExternalStorageState())) {
				Toast.makeText(this, "没有SD卡，无法分享图片", Toast.LENGTH_SHORT).show();
			} else {
				// Guards the case where data has not arrived and the pager was never built.
				if (fragmentList.size() == 0
						|| fragmentList.get(currentTabIndex) == null) {
					Toast.makeText(this, "当前页面无可分享的数据", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// Constructing the thread grabs the screen on this UI thread. start() only writes
				// the file.
				new ScreenshotThread(new OnScreenshotListener() {

					@Override
					public void onScreenshotOver(String filePath) {
						if (!TextUtils.isEmpty(filePath)) {
							screenshotFilePath = filePath;
							Intent intent = new Intent(
									FamilyLoveHistoryActivity.this,
									ShareDialogActivity.class);

							String content;
							// Assumes the visible fragment is a FamilyLoveHistoryFragment2. A null
							// or empty bill becomes "" so the message still reads as text.
							String saveBill = ((FamilyLoveHistoryFragment2) fragmentList
									.get(currentTabIndex)).getSaveBill();
							if (TextUtils.isEmpty(saveBill)) {
								saveBill = "";
							}
							// An isnetworking of 0 picks the message about saving money for
							// friends; any other value picks the one about the user's own savings.
							if (isnetworking == 0) {
								content = "我在使用中国移动亲情网业务，上月帮朋友们约节省话费"
										+ saveBill
										+ "元，一起来做个无私奉献的土豪吧！下载移动旗舰店：http://app.download.example/qjd/";
							} else {
								content = "我在使用中国移动亲情网业务，上月约节省话费"
										+ saveBill
										+ "元，小伙伴们，快和我一起使用亲情网的省钱秘笈吧！下载移动旗舰店：http://app.download.example/qjd/";
							}
							intent.putExtra("content", content);
							intent.putExtra("title", "亲情网");
							// The same screenshot path is passed both as the icon and as the image
							// to share.
							intent.putExtra("icon", filePath);
							intent.putExtra("imgPath", filePath);
							startActivity(intent);
						}
					}
				}).start();
			}
		}
	}

	/**
	 * 截屏的线程
	 * 
	 */
	private class ScreenshotThread extends Thread {

		private OnScreenshotListener listener;
		private Bitmap bitmap;

		/**
		 * Reads the decor view's drawing cache in the constructor, so the capture happens on the
		 * thread that creates the object, before run starts.
		 */
		public ScreenshotThread(OnScreenshotListener listener) {
			this.listener = listener;
			// 获取当前屏幕图像
			View view = getWindow().getDecorView();
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			Bitmap cache = view.getDrawingCache();
			// A null cache leaves bitmap null. run then throws inside its try block, and the
			// listener is never called.
			bitmap = cache == null ? null : Bitmap.createBitmap(cache);
		}

		@Override
		public void run() {
			super.run();

			try {
				// 将图片写入sd卡
				File dir = new File(imgCachePath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The name comes from currentTimeMillis, so each share writes a new file into
				// imgCachePath.
				File f = new File(imgCachePath + File.separator
						+ System.currentTimeMillis() + ".jpg");
				FileOutputStream fos = new FileOutputStream(f);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
				// Called only after a successful write, and it runs on this worker thread, not the
				// UI thread.
				listener.onScreenshotOver(f.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	public interface OnScreenshotListener {
		void onScreenshotOver(String filePath);
	}

	/**
	 * Deletes every plain file directly inside imgCachePath, not just the screenshots from this
	 * screen. A missing folder gives null from listFiles and is skipped.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 清空缓存图片
		File file = new File(imgCachePath);
		File[] files = file.listFiles();
		if (files != null && files.length != 0) {
			for (File f : files) {
				if (f != null && f.exists()) {
					f.delete();
				}
			}
		}
	}

	private PopupWindow sortPop;

	/**
	 * Shows a full-screen focusable popup holding a guide image; tapping the image dismisses it.
	 * The popup appears only after the image finishes loading, anchored to v. An index of 0 places
	 * the image relative to rightBtn; any other index leaves the layout position unchanged.
	 */
	public void initSortPop(View v, int index, int drawableID) {
		View popView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.pop_toast, null);
		sortPop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		sortPop.setFocusable(true);
		sortPop.setOutsideTouchable(true);
		final FrameLayout imageFrame = (FrameLayout) popView
				.findViewById(R.id.imageFrame);
		final ImageView view = (ImageView) popView.findViewById(R.id.imageView1);
		view.setVisibility(View.VISIBLE);
		// A background drawable lets the popup respond to outside touches and the back key.
		sortPop.setBackgroundDrawable(new BitmapDrawable());
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sortPop.dismiss();
			}
		});
    	ImageUtil.displayNoCh("drawable://" + drawableID , view, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				
			}
			
			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				
			}
			
			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				int imageWidth = arg2.getWidth();
				int imageHeight = arg2.getHeight();
				int local[] = new int[2];
				rightBtn.getLocationOnScreen(local);
				// If rightBtn sits at x=900, y=60, the image margins become 550 and 110.
				if (index == 0) {
					moveLocation(imageFrame, view, local[0] - 350,
							local[1] + 50);
				}
				// Reached only on successful loading. If loading fails or is cancelled, the popup
				// never appears.
				sortPop.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
			}
			
			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				
			}
		});
		
	}

	/**
	 * Sets the view's left and top margins to the given point, clamping negatives to 0. For
	 * example, a button at x=200 gives 200-350=-150, which becomes 0.
	 */
	private void moveLocation(FrameLayout pv, View view, float curX, float curY) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view
				.getLayoutParams();
		params.leftMargin = (int) curX;
		params.topMargin = (int) curY;
		if (params.leftMargin < 0) {
			params.leftMargin = 0;
		}
		if (params.topMargin < 0) {
			params.topMargin = 0;
		}
		view.setLayoutParams(params);
		// Clearing pv first means addView does not fail if view is already its child.
		pv.removeAllViews();
		pv.addView(view, params);
	}

}
