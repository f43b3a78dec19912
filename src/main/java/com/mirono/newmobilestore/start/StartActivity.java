/*
 * Runs the launch screen: a splash image with a loading button, an optional 3x3 grid of invisible
 * tap zones over it, and then either a guide pager or a countdown before NewHomeActivity opens.
 * onCreate builds the splash, records a launch entry and starts loading the URL list. One second
 * after that load reports it is done, WaiteHandler marks progress complete, refreshes the IMSI
 * phone lookup, and picks either the pager or start(). start() runs a single CountDownTimer whose
 * finish opens home only while canhome is true. timeend and onResume handle a timer that ended
 * while another screen was in front.
 */
package com.mirono.newmobilestore.start;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.SharedPreferences.StartSharePreference;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.IMSIBean;
import com.mirono.newmobilestore.bean.Umeng;
import com.mirono.newmobilestore.beginpic.BeginPicModle;
import com.mirono.newmobilestore.beginpic.PicInfoBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.home.unew.NewHomeActivity;
import com.mirono.newmobilestore.linkurl.UrlModel;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.login.model.LoginModelSharePreference;
import com.mirono.newmobilestore.login.model.LoginUserBean;
import com.mirono.newmobilestore.util.DateTimeUtils;
import com.mirono.newmobilestore.util.GetVersionUtil;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.LoadingDialog;
import com.mirono.newmobilestore.util.PhoneUtils;
import com.mirono.newmobilestore.util.PushJump;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.view.pb.CircularProgressButton;
import com.mirono.newmobilestore.webview.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class StartActivity extends BaseActivity {
	private StartViewPagerAdapter adapter;
	/**
	 * Static so the static changeItemImage can reach it; it holds one indicator dot per guide page
	 * and is filled by initVp.
	 */
	private static List<ImageView> imageViews;
	private LinearLayout layout;
	private ViewPager viewPager;
	/**
	 * Posts task one second after the first back press, which closes the window in which a second
	 * press exits.
	 */
	private Handler tExit = new Handler();

	private Runnable task = new Runnable() {
		public void run() {
			isExit = false;
		}
	};
	private boolean isExit = false;

	private ImageView imageView;
	private TableLayout loadingNotice;
	/**
	 * True between onResume and onPause.
	 */
	public static boolean isActivityShow;
	/**
	 * Lets start() launch the countdown only once, even if both the guide's last page and
	 * WaiteHandler call it.
	 */
	boolean isgo = true;
	/**
	 * Lets onResume jump to home only once after the timer has ended.
	 */
	boolean isgoRe = true;
	/**
	 * Theme version threshold: the saved PicInfoBean's tap zones and link apply only when its
	 * version parses above this, so "6.2" qualifies while "6.17" or "abc" (parsed as 0) does not.
	 */
	public static final double themv = 6.17;
	private BeginPicModle modle;
	private CircularProgressButton next;
	private Button nextlow;
	/**
	 * Countdown length in milliseconds; onlyImageView raises it to 4000 when tap zones exist, and
	 * the guide's last page drops it to 20.
	 */
	public int totalTime = 2000;
	CountDownTimer countDownTimer;
	/**
	 * Set once the timer has opened home, so an onFinish call from a skip button does not open it
	 * a second time.
	 */
	boolean isined;
	private static final int interval = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityStack.getInstance().removeAll();
		super.onCreate(savedInstanceState);
		modle = new BeginPicModle();
		onlyImageView();
		// The session id is set before UmengCount, which copies it into the launch record.
		PhoneUtils.getPhoneInfo(this).setSession_id();
		UmengCount();
		tempPic();
		initLoadWorld();
	}
	/**
	 * Copies the logged-in user's text list into LoadingDialog.s_tv; with no user or an empty list
	 * the existing array is left as it is.
	 */
	private void initLoadWorld() {
		LoginUserBean userBean = LoginModel.getInstance().getUserInfo();
		if (userBean != null) {
			List<String> listStr = userBean.getListStr();
			if (listStr != null && listStr.size() > 0) {
				LoadingDialog.s_tv = new String[listStr.size()];
				for (int i = 0; i < listStr.size(); i++) {
					LoadingDialog.s_tv[i] = listStr.get(i);
				}
			}
		}
	}

	/**
	 * Asks ImageUtil to load four drawable resources with no target view.
	 */
	private void tempPic() {
		ImageUtil.loadImage("drawable://2130837875", null);
		ImageUtil.loadImage("drawable://2130837876", null);
		ImageUtil.loadImage("drawable://2130837877", null);
		ImageUtil.loadImage("drawable://2130837878", null);
	}

	/**
	 * Refreshes the cached IMSI-to-phone mapping. A blank IMSI clears the cache, and a query is
	 * sent only when nothing is cached or the cached IMSI differs ignoring case. The result
	 * callbacks do nothing, because the parser itself stores the bean.
	 */
	private void loadTelByImsi() {
		final BaseApplication baseApplication = BaseApplication
				.getBaseApplication();
		final IMSIBean bean = new IMSIBean();
		String imsi = PhoneUtils.getPhoneInfo(this).getImsi();
		if (StringUtil.isNullOrWhitespaces(imsi)) {
			baseApplication.clearObject(IMSIBean.key);
		} else {
			IMSIBean local = (IMSIBean) baseApplication
					.readObject(IMSIBean.key);
			if (local == null || !local.getImsi().equalsIgnoreCase(imsi)) {
				bean.setImsi(imsi);
				bean.setCode("0");
				NewBaseAsyncTask asyncTask = new NewBaseAsyncTask<IMSIBean>(
						true, bean, Config.getConfig().imsiQry,
						getParmater(imsi), new BaseXmlDoing<IMSIBean>() {
							@Override
							public void initXmlPull(XmlPullParser pull) {

							}

							@Override
							public void startTagDo(String name,
									XmlPullParser pull, IMSIBean imsiBean) {
								// Cache the bean only when runcode is "A" and a phone number came back
								if (pull.getName().equals("imsi")) {
									String phoneCode = pull.getAttributeValue(
											null, "runcode");
									imsiBean.setImsiphone(pull
											.getAttributeValue(null,
													"phone_no"));
									if (!StringUtil
											.isNullOrWhitespaces(phoneCode)
											&& phoneCode.equalsIgnoreCase("A")
											&& !StringUtil
													.isNullOrWhitespaces(imsiBean
															.getImsiphone())) {
										baseApplication.saveObject(imsiBean,
												IMSIBean.key);
									}
								}
							}

							@Override
							public void endTagDo(String name,
									XmlPullParser pull, IMSIBean imsiBean) {

							}
						},
						new NewBaseAsyncTask.AsyncTaskBack<IMSIBean>() {
							@Override
							public void nomalBack(IMSIBean result) {
							}

							@Override
							public void errorBack(String error) {
							}

							@Override
							public void backPress() {
							}
						});
				asyncTask.execute();
			}
		}
	}

	private Map<String, String> getParmater(String phoneNumber) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("imsi", phoneNumber);
		return map;
	}

	/**
	 * Swaps the splash for the guide pager layout; WaiteHandler calls it when showStartVp is true.
	 */
	private void viewpagerView() {
		View view = getLayoutInflater().inflate(R.layout.start_layout, null);
		setContentView(view);
		initVp();
	}

	private void initVp() {
		viewPager = (ViewPager) findViewById(R.id.start_viewpager);
		layout = (LinearLayout) findViewById(R.id.start_lnlayout);
		adapter = new StartViewPagerAdapter(getApplicationContext(), this);
		viewPager.setAdapter(adapter);
		// One dot per guide image; changeItemImage(0) highlights the first one before any swipe.
		imageViews = new ArrayList<ImageView>();
		int size = StartViewPagerAdapter.IMG_ARRAY.length;
		for (int i = 0; i < size; i++) {
			View view = getLayoutInflater().inflate(
					R.layout.start_item_select, null);
			imageViews.add((ImageView) view.findViewById(R.id.vp_gitem_img));
			layout.addView(view);
		}
		changeItemImage(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				changeItemImage(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Builds the splash screen and its controls. On SDK above 11 the progress button spins;
	 * otherwise the plain button is used. Both skip the countdown by calling onFinish directly,
	 * but the progress button does so only once its progress reaches 100, which WaiteHandler sets.
	 */
	private void onlyImageView() {
		View view = getLayoutInflater().inflate(R.layout.only_image_layout,
				null);
		setContentView(view);
		imageView = (ImageView) view.findViewById(R.id.only_img);
		loadingNotice = (TableLayout) view.findViewById(R.id.loadingNotice);
		nextlow = (Button) findViewById(R.id.nextlow);
		next = ((CircularProgressButton) findViewById(R.id.next));
		if (Build.VERSION.SDK_INT > 11) {
			next.setIndeterminateProgressMode(true);
			next.setProgress(50);
			next.setVisibility(View.VISIBLE);
			nextlow.setVisibility(View.GONE);
		} else {
			next.setVisibility(View.GONE);
		}
		final PicInfoBean bean = (PicInfoBean) BaseApplication
				.getBaseApplication().readObject("picinfobean.key");
		// One weighted cell layout shared by all nine tap zones, so each row splits its width
		// evenly.
		ViewGroup.LayoutParams param = new TableRow.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		if (bean != null && strTodoble(bean.getThemeVersion()) > themv) {

			if (!StringUtil.isNullOrWhitespaces(bean.getUsemap())) {
				// When the bean has a zone map, the countdown gives the user 4000 ms instead of
				// 2000 to tap.
				totalTime = 4000;
			}
			// Builds a 3x3 grid of empty TextViews tagged "1" to "9" row by row; for example i=1,
			// j=2 gives (1*3+1)+2 = 6, which becomes "6".
			for (int i = 0; i < 3; i++) {
				final TableRow tableRow = new TableRow(this);
				loadingNotice.addView(tableRow, new TableLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
				for (int j = 0; j < 3; j++) {
					final TextView tv = new TextView(this);
					final String usemap = (i * 3 + 1) + j + "";
					tv.setText("");
					tv.setTag(usemap);
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String usemap = (String) v.getTag();
							// A zone acts only if its tag is a substring of usemap, so usemap
							// "2,6" enables zones 2 and 6.
							if (!StringUtil.isNullOrWhitespaces(usemap) && bean != null
									&& !StringUtil.isNullOrWhitespaces(bean.getUsemap())
									&& bean.getUsemap().contains(usemap)) {
								// When login is required and no phone is known, canhome is cleared
								// so the running timer will not open home over the login screen;
								// onResume later sets it back and navigates if the timer has
								// already ended.
								if (bean.getNeedLogin() == 1) {
									String phone = getLoginPhoneNumber();
									if (StringUtil.isNullOrEmpty(phone)) {
										canhome = false;
										Intent i = new Intent(
												StartActivity.this,
												LoginActivity.class);
										i.putExtra("nextwap", true);
										startActivityForResult(i, 1);
										return;
									}
								}
								startWeb();
							}
						}
					});
					tableRow.addView(tv, param);
				}
			}
		}

		if (Build.VERSION.SDK_INT > 11) {
			next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (next.getProgress() == 100) {
						if (countDownTimer != null) {
							// canhome is forced true so the skip works even after a tap zone
							// cleared it.
							canhome = true;
							countDownTimer.onFinish();
						}
					}
				}
			});
		} else {
			nextlow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (countDownTimer != null) {
						canhome = true;
						countDownTimer.onFinish();
					}
				}
			});
		}
		// The grid becomes visible only after the splash image loads, and only if the bean has a
		// path and the guide pager is not going to be shown.
		String url = LoginModelSharePreference.getImageUrl(this);

		if (!StringUtil.isNullOrEmpty(url)) {

			ImageUtil.displayNo(url, imageView, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					imageView.setVisibility(View.VISIBLE);
					PicInfoBean bean = (PicInfoBean) BaseApplication
							.getBaseApplication().readObject("picinfobean.key");
					if (bean != null
							&& !StringUtil.isNullOrWhitespaces(bean.getPath())) {
						if (!StartSharePreference
								.showStartVp(getApplicationContext())) {
							loadingNotice.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}

		// Starts the URL list load that drives the rest of the flow.
		setOnlyImage(imageView);
	}

	/**
	 * Accepts only unsigned digits with an optional fraction part: "12" and "6.5" pass, while
	 * "-1", "6." and ".5" fail.
	 */
	public static boolean isPlusDecimalNumber(String value) {
		String regEx = "^\\d+$|^\\d+\\.\\d+$";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(value);
		return matcher.find();
	}

	/**
	 * Returns 0 for null, blank or non-matching text, so a missing version never passes the
	 * threshold check.
	 */
	public static double strTodoble(String value) {
		double d = 0;
		if (!StringUtil.isNullOrWhitespaces(value)) {
			if (isPlusDecimalNumber(value)) {
				try {
					d = Double.parseDouble(value);
				} catch (Exception e) {

				}
			}

		}
		return d;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void startWeb() {
		final PicInfoBean bean = (PicInfoBean) BaseApplication
				.getBaseApplication().readObject("picinfobean.key");
		if (bean != null && !StringUtil.isNullOrWhitespaces(bean.getPath())
				&& strTodoble(bean.getThemeVersion()) > themv) {
			String url = bean.getPath();
			if (bean.getMType() == PicInfoBean.wap) {
				canhome = !CenterInetnt.startPage(this, "0", "",
						bean.getTitle(), url, bean.getButtonUrl(),
						bean.getContent());
			} else if (bean.getMType() == PicInfoBean.wapNeedUser) {
				String meUrl = url;
				if (!StringUtil.isNullOrWhitespaces(getLoginPhoneNumber())) {
					// Adds tel with "?" or "&" depending on whether the URL already has a query,
					// then appends the parameters from getMapVip.
					meUrl = url + (url.contains("?") ? "&" : "?") + "tel=" + getLoginPhoneNumber();
					if (meUrl != null && !meUrl.contains("?")) {
						meUrl = meUrl
								+ "?"
								+ NewBaseAsyncTask
										.getAppeanUrl(PushJump
												.getMapVip(getLoginPhoneNumber()));
					} else {
						meUrl = meUrl
								+ "&"
								+ NewBaseAsyncTask
										.getAppeanUrl(PushJump
												.getMapVip(getLoginPhoneNumber()));
					}
				}
				canhome = !CenterInetnt.startPage(this, "0", "",
						bean.getTitle(), meUrl, bean.getButtonUrl(),
						bean.getContent());
			} else {
				if (url.startsWith("android://introduce_#")) {
					String className = url.substring("android://introduce_#".length());
					if (!StringUtil.isNullOrEmpty(className)
							&& className.contains(";")) {
						Item item = new Item();
						item.pkg = className.split(";")[0];
						item.clasPath = className.split(";")[1];
						openApp(item);
					}
				}
			}
		}
	}

	private void initUrlList() {

	}

	/**
	 * When the URL list reports that its loading is gone, the handler fires one second later; the
	 * handler is created here, on the main thread.
	 */
	private void setOnlyImage(ImageView imageView) {

		final WaiteHandler handler = new WaiteHandler();
		System.currentTimeMillis();
		imageView.setClickable(false);

		UrlModel.getInstance().getUrlList(getApplicationContext(),
				new UrlModel.UrlLoader() {
					@Override
					public void loadingGone() {

						handler.sendEmptyMessageDelayed(0, 1000);
					}
				}, true);
	}

	/**
	 * Moves the splash to its final state, refreshes the IMSI lookup, then shows the guide pager
	 * on a first start or begins the countdown.
	 */
	class WaiteHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (Build.VERSION.SDK_INT > 11) {
				next.setProgress(100);
			} else {
				nextlow.setVisibility(View.VISIBLE);
			}
			loadTelByImsi();
			if (StartSharePreference.showStartVp(getApplicationContext())) {
				viewpagerView();
			} else {
				start();
			}
		}

	}

	/**
	 * Highlights the dot at number and resets all others; imageViews must already be filled by
	 * initVp.
	 */
	private static void changeItemImage(int number) {
		for (int i = 0; i < imageViews.size(); i++) {
			if (number == i) {
				imageViews.get(i).setImageResource(R.drawable.start_select_img1);
			} else {
				imageViews.get(i).setImageResource(R.drawable.start_select_img2);
			}
		}
	}

	/**
	 * The first back press shows a toast and opens a one-second window; a second press within it
	 * closes the app. Both presses consume the event, and other keys pass through.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (isExit == false) {
					isExit = true;
					Toast.makeText(this, R.string.str_exit_toast,
							Toast.LENGTH_SHORT).show();
					tExit.postDelayed(task, 1000);
				} else {
					closeApp();
				}
				return true;
			} else {
				return super.dispatchKeyEvent(event);
			}
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * Sends the user to the home screen, then ends the process.
	 */
	private void closeApp() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		onDestroy();
		System.exit(0);
	}



	public void start() {
		if (isgo) {
			startLoading();
			isgo = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActivityShow = true;
		canhome = true;
		// Handles a timer that finished while a login or web page was in front with canhome false:
		// coming back goes straight to home.
		if (timeend && isgoRe) {
			Intent main = new Intent(this, NewHomeActivity.class);
			startActivity(main);
			ActivityStack.getInstance().removeActivity(this);
			finish();
			isgoRe = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isActivityShow = false;
	}

	private boolean timeend = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Counts down totalTime in 20 ms ticks, and onTick does nothing. On finish with canhome true,
	 * it starts the SendService intent with index 0 and opens home once.
	 */
	private void startLoading() {

		timeend = false;
		countDownTimer = new CountDownTimer(totalTime, interval) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				timeend = true;
				if (canhome) {
					Intent myIntent = new Intent(
							"com.mirono.newmobilestore.home.alert.SendService").setPackage(getPackageName());
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					myIntent.putExtra("index", 0);
					startService(myIntent);
					if (!isined) {
						Intent main = new Intent(StartActivity.this,
								NewHomeActivity.class);
						startActivity(main);
						ActivityStack.getInstance().removeActivity(
								StartActivity.this);
						finish();
						isined = true;
					}
				}

			}
		}.start();
	}

	/**
	 * Cleared whenever a login, web page or other activity is opened from the splash, so the
	 * countdown does not cover it; onResume and the skip buttons set it back.
	 */
	private boolean canhome = true;

	/**
	 * Launches the introduce target only when this app's own package is installed, and passes that
	 * package name on.
	 */
	private void openApp(Item business) {
		String pkg = this.getPackageName();
		if (isApplicationInstalled(this, pkg)) {
			openIntent(business, pkg);
		}

	}

	/**
	 * For this app's package, an explicit component is built from clasPath, and a blank clasPath
	 * aborts. Other packages use the package manager's launch intent. The intent is started only
	 * if an activity resolves it.
	 */
	private void openIntent(Item business, String pkg) {

		Intent intent;
		if (pkg.equals(getPackageName())) {
			intent = new Intent();

			String clsName = business.clasPath;
			if (StringUtil.isNullOrWhitespaces(clsName)) {
				return;
			}
			intent.setClassName(pkg, clsName);
		} else {
			intent = getPackageManager().getLaunchIntentForPackage(pkg);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			if (isIntentAvailable(this, intent)) {

				startActivity(intent);
				canhome = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when at least one activity matches the intent under MATCH_DEFAULT_ONLY.
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	/**
	 * An empty name gives false without touching the context; a null context with a name throws;
	 * an unknown package gives false.
	 */
	public static boolean isApplicationInstalled(Context context,
			String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			if (context == null)
				throw new IllegalArgumentException(
						"context may not be null.");
			try {
				context.getPackageManager().getPackageInfo(
						packageName, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		} else {
			return false;
		}
	}


	/**
	 * Appends a type-3 launch record (device, session, IMSI, login phone, start time, version) to
	 * the shared BaseApplication.umengs list, creating the list first if it is absent.
	 */
	private void UmengCount() {
		if (BaseApplication.umengs == null) {
			BaseApplication.umengs = new ArrayList<Umeng>();
		}

		String device_id = PhoneUtils.getPhoneInfo(this).getDeviceid();
		String session_id = PhoneUtils.getPhoneInfo(this).getSession_id();
		String imsi = PhoneUtils.getPhoneInfo(this).getImsi();
		String mobile = getLoginPhoneNumber();

		Umeng umeng = new Umeng(3);
		umeng.setSession_id(session_id);
		umeng.setDevice_id(device_id);
		umeng.setImsi(imsi);
		umeng.setStart_time(DateTimeUtils.Datetime2String(
				DateTimeUtils.getDateTimeNow(), 4));
		umeng.setApp_version(GetVersionUtil.getVersion(this));
		umeng.setMobile(mobile);

		BaseApplication.umengs.add(umeng);

	}

}
