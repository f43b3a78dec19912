/*
 * Builds the logged-in user's home screen, which has three balance tiles (fee, data and points), a
 * profile strip, a recommendation view and a call-ranking line. Each tile query starts only while
 * its progress bar is hidden, since that bar doubles as the in-flight flag. Each result goes
 * through setHandText, which stores the target in the view's tag and starts a Runnable that counts
 * the shown number up to it in 100 ms steps. Picking an avatar runs select, crop, save to a
 * temporary JPEG, then upload. onResume schedules a push-list request whose first unseen item is
 * shown in a dialog.
 */
package com.mirono.newmobilestore.home.unew;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.extras.ScrollViewExtend;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.bean.ChargeBean;
import com.mirono.newmobilestore.bean.FlowBean;
import com.mirono.newmobilestore.bean.PointBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.flowchange.FlowChangeActivity;
import com.mirono.newmobilestore.home.DetailItemBean;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.home.exchange.ExChangeActivtiy;
import com.mirono.newmobilestore.home.quickview.ReCommendView;
import com.mirono.newmobilestore.home.search.Fareseach;
import com.mirono.newmobilestore.home.search.FlowSearch;
import com.mirono.newmobilestore.home.search.ScoreSearch;
import com.mirono.newmobilestore.home.search.SearchBack;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.login.model.LoginUserBean;
import com.mirono.newmobilestore.message.LoginPush;
import com.mirono.newmobilestore.message.PushCountService;
import com.mirono.newmobilestore.mybill.MyBillActivity;
import com.mirono.newmobilestore.mymobile.GetMyLifeInfo;
import com.mirono.newmobilestore.mymobile.MyMobileLifeActivity;
import com.mirono.newmobilestore.mymobile.MyphoneChildInfo;
import com.mirono.newmobilestore.mypoint.MyPointActivity;
import com.mirono.newmobilestore.recharge.NewRechargeCenterActivty;
import com.mirono.newmobilestore.trafficquery.TrafficQueryActivity;
import com.mirono.newmobilestore.util.DialogUtils;
import com.mirono.newmobilestore.util.ExpressionUtil;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.RegexUtils;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.view.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class UserHomeActivity extends BaseActivity implements
		ScrollViewExtend.ScrollViewListener, View.OnClickListener {

	/**
	 * Root of external storage; the cropped avatar is written here as TMP_FILE_NAME before upload
	 * and deleted after a successful upload.
	 */
	private static final String SD_PATH = Environment // 默认的SD卡位置
			.getExternalStorageDirectory().getAbsolutePath();
	private static final String TMP_FILE_NAME = "pic.jpg"; // 头像临时文件名
	/**
	 * Request codes that onActivityResult uses to tell the crop result from the gallery pick
	 * result.
	 */
	public static final int REQUEST_CODE_CROP_IMG = 200;// 剪切图片完成标示
	public static final int REQUEST_CODE_SELECT_PIC = 100; // 选择图片完成标示

	private PullToRefreshScrollView refreshScrollView;
	private ScrollViewExtend mScrollView;

	// 套餐区相关
	private View usertop_package;
	private ProgressBar progressBar1, progressBar2, progressBar3;
	private TextView package_lay1_num, package_lay2_num, package_lay3_num;
	private TextView mobilelife_message;
	ReCommendView recommend;
	private TextView home_top2_tag;

	// 个人区相关
	private CircleImageView usertop_imguser;
	private TextView usertop_phone, usertop_usermessage;
	private View usertop_user;
	private TextView home_top_1_jfdj;
	private FinalHttp finalHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initHome must run after super.onCreate, because it inflates the layout and looks up
		// views.
		super.onCreate(savedInstanceState);
		initHome();
		radiogroupUn = 4;
		setTitleText("我的移动");
	}

	/**
	 * Main-thread handler that drives the three counter animations and the delayed push request.
	 */
	Handler handler = new Handler();

	private void initHome() {
		// The layout has to be set before initView, because every findViewById there depends on
		// it.
		setContentView(R.layout.activity_user_home);
		initView();
		refreshScrollView = (PullToRefreshScrollView) this
				.findViewById(R.id.pull_refresh_scrollview);
		mScrollView = (ScrollViewExtend) refreshScrollView.getRefreshableView();

		mScrollView.setScrollbarFadingEnabled(false);
		mScrollView.setVerticalScrollBarEnabled(false);
		mScrollView.setHorizontalFadingEdgeEnabled(false);
		mScrollView.setVerticalFadingEdgeEnabled(false);
		mScrollView.setScrollViewListener(this);
		refreshScrollView
				.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {

					@Override
					public void onPullEvent(
							PullToRefreshBase<ScrollView> refreshView,
							PullToRefreshBase.State state,
							PullToRefreshBase.Mode direction) {

					}
				});
		refreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// A pull refresh is sent to popClass's flush handler when one exists;
						// otherwise the refresh ends at once so the pull header is not left
						// spinning.
						if (popClass != null && popClass.getFlushDo() != null) {
							popClass.getFlushDo().flush();
						} else
							refreshScrollView.onRefreshComplete();
					}
				});
		// Posted so that scrolling to the top happens after the first layout pass, when the scroll
		// view has its content size.
		refreshScrollView.post(new Runnable() {

			@Override
			public void run() {
				mScrollView.scrollTo(0, 0);
			}
		});
		// Re-runs the same three loads as the first start; the tile queries skip any area whose
		// progress bar is still visible.
		setFlushClick(new PopClass.FlushDo() {

			@Override
			public void flush() {
				netpackage();// 刷新网络
				if (recommend != null) {
					recommend.loadData();// 刷新推荐
				}
				showUser();// 刷新登录信息
				// Called right after the async requests start, so the pull header closes before
				// results arrive, and the per-tile progress bars show the remaining loading.
				refreshScrollView.onRefreshComplete();
			}
		});
		netpackage();
		getMyLifeInfo();
		showUser();
	}

	/**
	 * Shows the number of the first entry in the returned list followed by a "ranked first" label,
	 * or a no-call-records text when the list is null or empty.
	 */
	private void getMyLifeInfo() {
		GetMyLifeInfo.getInstance().getInfo(this,
				new GetMyLifeInfo.MyLifeInfoBack() {

					@Override
					public void back(List<MyphoneChildInfo> result) {
						if (result != null && result.size() > 0) {
							String str1 = result.get(0).getNumber();
							String str2 = "  排第一";
							mobilelife_message.setText(str1 + str2);
						} else {
							mobilelife_message.setText("没有通话记录");
						}
					}
				}, false);
	}

	/**
	 * 顶部控件初现
	 */
	private void initView() {
		usertop_package = this.findViewById(R.id.home_logined_layout);

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
		progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);

		// Bars start hidden because isProgressBarShow treats a visible bar as a request in flight;
		// a visible bar would block the first query.
		setProgressBarVisible(false, 1);
		setProgressBarVisible(false, 2);
		setProgressBarVisible(false, 3);

		package_lay1_num = (TextView) findViewById(R.id.home_top2_tx1_1);
		package_lay2_num = (TextView) findViewById(R.id.home_top3_tx1_1);
		package_lay3_num = (TextView) findViewById(R.id.home_top4_tx1_1);

		// Starts each tile at zero through the same animation path, so the tags hold parseable
		// values before any network result arrives.
		setHandText(1, package_lay1_num, optDouble("0.00"));
		setHandText(2, package_lay2_num, optDouble("0.00"));
		setHandText(3, package_lay3_num, 0 + "");

		mobilelife_message = (TextView) findViewById(R.id.mobilelife_message);

		findViewById(R.id.home_top2_tx2).setOnClickListener(this);
		findViewById(R.id.home_top2_tx4).setOnClickListener(this);
		findViewById(R.id.home_top3_tx2).setOnClickListener(this);
		findViewById(R.id.home_top3_tx4).setOnClickListener(this);
		findViewById(R.id.home_top4_tx2).setOnClickListener(this);
		findViewById(R.id.home_top4_tx4).setOnClickListener(this);
		findViewById(R.id.usertop_mobilelife).setOnClickListener(this);
		findViewById(R.id.home_top2_tx1).setOnClickListener(this);
		findViewById(R.id.home_top3_tx1).setOnClickListener(this);
		findViewById(R.id.home_top4_tx1).setOnClickListener(this);
		recommend = (ReCommendView) findViewById(R.id.recommend);
		home_top2_tag = (TextView) findViewById(R.id.home_top2_tag);
		home_top2_tag.setVisibility(View.GONE);

		usertop_user = findViewById(R.id.usertop_user);
		usertop_phone = (TextView) findViewById(R.id.usertop_phone);
		usertop_usermessage = (TextView) findViewById(R.id.usertop_usermessage);
		usertop_imguser = (CircleImageView) findViewById(R.id.usertop_imguser);
		// The avatar and the whole profile strip open the same wealth-centre page, and only when
		// the stored user has a non-blank score URL.
		usertop_imguser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoginUserBean userBean = LoginModel.getInstance().getUserInfo();
				if (userBean != null
						&& !StringUtil.isNullOrWhitespaces(userBean
								.getScoreUrl())) {
					CenterInetnt
							.startPage(UserHomeActivity.this, "100",
									userBean.getScoreUrl(), "财富中心",
									userBean.getScoreUrl(), null, null);
				}

			}
		});
		usertop_user.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoginUserBean userBean = LoginModel.getInstance().getUserInfo();
				if (userBean != null
						&& !StringUtil.isNullOrWhitespaces(userBean
								.getScoreUrl())) {
					CenterInetnt
							.startPage(UserHomeActivity.this, "100",
									userBean.getScoreUrl(), "财富中心",
									userBean.getScoreUrl(), null, null);
				}

			}
		});
		home_top_1_jfdj = (TextView) findViewById(R.id.home_top_1_jfdj);

	}

	/**
	 * Running values of the three counter animations; setHandText resets each to zero, and its
	 * Runnable adds to it on every tick.
	 */
	double tellValue;// 话费数量
	double freeValue;// 流量数量
	int talValue;// 积分数量
	/**
	 * Every tick adds one eighth of the target, so a fee or data counter reaches its target in
	 * about eight ticks.
	 */
	int points = 8;// 点数
	/**
	 * Delay in milliseconds between counter ticks, and also before the first tick.
	 */
	long dtime = 100;// 停留时间

	/**
	 * Stores the target value as a string in the view's tag rather than a field, so the Runnable
	 * rereads whatever target was set last. Index 1 is fee, 2 is data and 3 is points; any other
	 * index does nothing.
	 */
	private void setHandText(int index, TextView view, String value) {
		switch (index) {
		case 1:
			tellValue = 0;
			view.setTag(value);
			handler.postDelayed(runnabletell, dtime);
			break;
		case 2:
			freeValue = 0;
			view.setTag(value);
			handler.postDelayed(runnablefree, dtime);
			break;
		case 3:
			talValue = 0;
			view.setTag(value);
			handler.postDelayed(runnabletal, dtime);
			break;
		}
	}

	// 计数器1
	Runnable runnablefree = new Runnable() {
		@Override
		public void run() {
			// The tag is always a string made by optDouble in the shown calls, so Double.valueOf
			// can parse it.
			String dvs = (String) package_lay2_num.getTag();
			Double dv = Double.valueOf(dvs);
			if (dv == null) {
				handler.removeCallbacks(runnablefree);
				package_lay2_num.setText(getMSgStr(optDouble(String
						.valueOf(0.00))));
			} else {
				// Example: target 25.6 adds 3.2 per tick and shows 3.20, 6.40 and so on. Once the
				// sum reaches or passes 25.6 the exact target is shown, so rounding drift never
				// shows a value above it.
				freeValue = freeValue + dv / points;
				if (freeValue >= dv) {
					package_lay2_num.setText(getMSgStr(optDouble(String
							.valueOf(dv))));
				} else {
					package_lay2_num.setText(getMSgStr(optDouble(String
							.valueOf(freeValue))));
				}

				// Stops once the target is reached; a target of 0.00 is reached on the first tick,
				// since 0 + 0 >= 0.
				if (freeValue >= dv) {
					handler.removeCallbacks(runnablefree);
				} else {
					handler.postDelayed(this, dtime);
				}
			}

		}
	};
	// 计数器2
	Runnable runnabletell = new Runnable() {
		@Override
		public void run() {
			String dvs = (String) package_lay1_num.getTag();
			Double dv = Double.valueOf(dvs);
			// 无目标值，清除计数器
			if (dv == null) {
				handler.removeCallbacks(runnabletell);
				package_lay1_num.setText(getMSgStr(optDouble(String
						.valueOf(0.00))));
			} else {
				// Same stepping as the data counter. A negative balance such as -10 gives -1.25 on
				// the first tick, which is already >= -10, so the target shows at once.
				tellValue = tellValue + dv / points;
				if (tellValue >= dv) {
					package_lay1_num.setText(getMSgStr(optDouble(String
							.valueOf(dv))));
				} else {
					package_lay1_num.setText(getMSgStr(optDouble(String
							.valueOf(tellValue))));
				}

				if (tellValue >= dv) {
					handler.removeCallbacks(runnabletell);
				} else {
					handler.postDelayed(this, dtime);
				}
			}
		}
	};

	// 计数器3
	Runnable runnabletal = new Runnable() {
		@Override
		public void run() {

			String dvs = (String) package_lay3_num.getTag();
			// Points are whole numbers read through optInt, so a non-numeric or empty tag becomes
			// 0 and takes the stop branch below.
			int dv = optInt(dvs);
			// 目标值为零，清除计数器
			if (dv == 0) {
				handler.removeCallbacks(runnabletal);
				package_lay3_num.setText(getMSgStr(String.valueOf(0)));

			} else {
				// 目标值小于点数时每次至少加一
				if (dv < points)
					talValue = talValue + 1;
				// Integer division: target 20 adds 2 per tick and takes 10 ticks. Target 5 adds 1
				// + 0 per tick because of the extra step above; without that step a target below 8
				// would never grow.
				talValue = talValue + dv / points;
				if (talValue >= dv) {
					package_lay3_num
							.setText(getMSgStr(String.valueOf(dv)));
				} else {
					package_lay3_num.setText(getMSgStr(String
							.valueOf(talValue)));
				}

				// Once the sum meets the target the tick is not posted again. The shown value is
				// clamped to the target above, so overshoot never shows.
				if (talValue >= dv)
					handler.removeCallbacks(runnabletal);
				else
					handler.postDelayed(this, dtime);
			}

		}
	};

	/**
	 * 将newsInfo显示为SpannableString
	 * 
	 * @param newsInfo
	 *            要显示的数据源
	 */
	private SpannableString getMSgStr(String newsInfo) {
		// Passes the number through ExpressionUtil so every counter text is set as a
		// SpannableString.
		return ExpressionUtil.getExpressionString(this, newsInfo);
	}

	/**
	 * Parses the string and formats it with two decimals. Unparseable or null input falls back to
	 * 0.00: "3.5" gives "3.50" and "abc" gives "0.00".
	 */
	public String optDouble(String key) {
		double value = 0.00;
		try {
			value = new Double(key);
		} catch (Exception e) {

		}
		// US symbols keep '.' as the decimal separator whatever the device locale, which matters
		// because the counters parse this text back with Double.valueOf.
		DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));// 新建一个数据格式化实例
		return df.format(value);
	}

	/**
	 * Gives 0 for anything RegexUtils.isNumeric rejects, so the points counter never sees unparsed
	 * text.
	 */
	public int optInt(String key) {
		return RegexUtils.isNumeric(key) ? Integer.parseInt(key) : 0;
	}

	/**
	 * 获取网络套餐基本信息
	 */
	private void netpackage() {
		// Without a phone number the whole tile area is hidden and no query is sent.
		if (ishashPhoneNumber()) {
			LoginUserBean userBean = LoginModel.getInstance().getUserInfo();
			usertop_package.setVisibility(View.VISIBLE);
			getFareseach(userBean);// 获取话费
			getFlowseach(userBean);// 获取流量
			getScore(userBean);// 获取积分
		} else {
			usertop_package.setVisibility(View.GONE);
		}
	}

	private void getFareseach(LoginUserBean bean) {
		// A visible bar means this query is still running, so a second refresh does not start a
		// duplicate; both the success and the error callback hide the bar again.
		if (!isProgressBarShow(1)) {
			setProgressBarVisible(true, 1);
			Fareseach fareseach = new Fareseach(bean.getLoginPhone(),
					new SearchBack<ChargeBean>() {

						@Override
						public void getInfoBack(ChargeBean chargeBean) {
							setProgressBarVisible(false, 1);
							if (chargeBean != null)
								fareFlush(chargeBean);
						}

						@Override
						public void errorBack(String error) {
							setProgressBarVisible(false, 1);
						}
					});
			fareseach.getWebInfo();
		}
	}

	/**
	 * A null or empty prepay fee leaves the fee counter as it was, instead of resetting it to
	 * zero.
	 */
	private void fareFlush(ChargeBean chargeBean) {

		String free = new String();
		if (chargeBean.getPrepay_fee() != null)
			free = chargeBean.getPrepay_fee();

		if (!StringUtil.isNullOrEmpty(free)) {
			setHandText(1, package_lay1_num, optDouble(free));
		}

		// The promo label is shown only when the charge result has an activity with a non-blank
		// share description; otherwise it is hidden again.
		if(chargeBean.getActBean() != null&&!StringUtil.isNullOrWhitespaces(chargeBean.getActBean()
				.getShare_desc())){
			home_top2_tag.setText(chargeBean.getActBean()
					.getShare_desc());
			home_top2_tag.setVisibility(View.VISIBLE);
		}else{
			home_top2_tag.setVisibility(View.GONE);
		}
	}

	private void getFlowseach(LoginUserBean bean) {
		if (!isProgressBarShow(2)) {
			setProgressBarVisible(true, 2);
			FlowSearch search = new FlowSearch(bean.getLoginPhone(),
					new SearchBack<FlowBean>() {

						@Override
						public void getInfoBack(FlowBean flowBean) {
							setProgressBarVisible(false, 2);
							if (flowBean != null)
								flowFlush(flowBean);
						}

						@Override
						public void errorBack(String error) {
							setProgressBarVisible(false, 2);
						}
					});
			search.getWebInfo();
		}
	}

	private void flowFlush(FlowBean flowBean) {
		// A null surplus becomes "0.00" and resets the counter to zero, while an empty string
		// skips the update, unlike fareFlush where null also skips.
		String free = "0.00";
		if (flowBean.getSurplus() != null) {
			free = flowBean.getSurplus();
		}

		if (!StringUtil.isNullOrEmpty(free)) {
			setHandText(2, package_lay2_num, optDouble(free));
		}
	}

	private void getScore(LoginUserBean bean) {
		if (!isProgressBarShow(3)) {
			setProgressBarVisible(true, 3);
			ScoreSearch search = new ScoreSearch(bean.getLoginPhone(),
					new SearchBack<PointBean>() {

						@Override
						public void getInfoBack(PointBean pointBean) {
							setProgressBarVisible(false, 3);
							if (pointBean != null)
								scoreFlush(pointBean);
						}

						@Override
						public void errorBack(String error) {
							setProgressBarVisible(false, 3);
						}
					});
			search.getWebInfo();
		}
	}

	private void scoreFlush(PointBean pointBean) {
		// The raw point string is stored as the target; runnabletal later reads it through optInt.
		if (!StringUtil.isNullOrEmpty(pointBean.getCurrentPoint())) {
			setHandText(3, package_lay3_num, pointBean.getCurrentPoint());
		}
	}

	/**
	 * 圆形加载框是否在显示
	 * 
	 * @param index
	 */
	private boolean isProgressBarShow(int index) {
		// Any index other than 1 to 3 reports not shown.
		if (index == 1)
			return progressBar1.getVisibility() == View.VISIBLE;
		else if (index == 2)
			return progressBar2.getVisibility() == View.VISIBLE;
		else if (index == 3)
			return progressBar3.getVisibility() == View.VISIBLE;
		return false;
	}

	/**
	 * 设置圆形加载框的显示状态
	 * 
	 * @param showornot
	 * @param index
	 */
	private void setProgressBarVisible(boolean showornot, int index) {
		// GONE rather than INVISIBLE, so isProgressBarShow sees only VISIBLE as busy.
		switch (index) {
		case 1:
			progressBar1.setVisibility(showornot ? View.VISIBLE : View.GONE);
			break;

		case 2:
			progressBar2.setVisibility(showornot ? View.VISIBLE : View.GONE);
			break;

		case 3:
			progressBar3.setVisibility(showornot ? View.VISIBLE : View.GONE);
			break;
		}
	}

	/**
	 * 显示个人信息
	 */
	private void showUser() {
		if (ishashPhoneNumber()) {
			LoginUserBean userBean = LoginModel.getInstance().getUserInfo();
			usertop_user.setVisibility(View.VISIBLE);
			// The tag holds the score URL, but both click listeners read the URL again from
			// LoginModel.
			usertop_user.setTag(userBean.getScoreUrl());
			if (!StringUtil.isNullOrWhitespaces(userBean.getIcon()))
				ImageUtil.displayNo(userBean.getIcon(), usertop_imguser,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String arg0, View arg1) {

							}

							// A failed load, or a completed load with no bitmap, falls back to the
							// default person icon.
							@Override
							public void onLoadingFailed(String arg0,
									View arg1, FailReason arg2) {
								usertop_imguser
										.setImageResource(R.drawable.icon_person_login);
							}

							@Override
							public void onLoadingComplete(String arg0,
									View arg1, Bitmap arg2) {
								if (arg2 == null) {
									usertop_imguser
											.setImageResource(R.drawable.icon_person_login);
								}
							}

							@Override
							public void onLoadingCancelled(String arg0,
									View arg1) {

							}
						});
			else
				usertop_imguser.setImageResource(R.drawable.icon_person_login);
			usertop_phone.setText(getLoginPhoneNumber());
			String levelPrefix = getResources().getString(R.string.top_5_1);
			String OinnetAge = getResources().getString(R.string.top_5);
			String str1 = "";
			String str2 = "";
			String str4 = "";
			// The message is the level part, then the in-network label with years and days. For
			// level "A", year "3" and days "12" it reads as the level prefix, "A，", then the
			// in-network label, "3年12天".
			if (!StringUtil.isNullOrWhitespaces(userBean.getCust_level())) {
				str1 = levelPrefix + userBean.getCust_level() + "，";
			}
			// Years are left out when null, "0" or empty; days are added whenever they are
			// non-null, even "0".
			if (userBean.getoInnetYear() != null
					&& !userBean.getoInnetYear().equals("0")
					&& !userBean.getoInnetYear().equals("")) {
				str2 = userBean.getoInnetYear() + "年";
			}
			if (userBean.getoNetAddDay() != null) {
				str4 = userBean.getoNetAddDay() + "天";
			}
			String inNetText = OinnetAge + str2 + str4;

			usertop_usermessage.setText(str1 + inNetText);
			// 积分
			if (!StringUtil.isNullOrWhitespaces(userBean.getLevel())) {
				// Shows the user's level after the wealth-centre label when it is non-blank;
				// otherwise only the label.
				String jfText = "财富中心 "+" "+ userBean.getLevel();
				home_top_1_jfdj.setText(jfText);
			}else {
				String jfText = "财富中心";
				home_top_1_jfdj.setText(jfText);
			}
		} else {
			usertop_user.setVisibility(View.GONE);
		}
	}

	/**
	 * 打开系统相册
	 */
	private void selectPicture() {
		// Only the exact "unmounted" state is refused with a toast; any other storage state goes
		// on to the gallery pick.
		if ("unmounted".equals(Environment.getExternalStorageState())) {
			Toast.makeText(this, "没有存储卡无法上传头像", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, REQUEST_CODE_SELECT_PIC);
		}
	}

	private void cropImage(Uri uri) {
		// Asks the system crop activity for a square 150 by 150 crop.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// return-data makes the cropped bitmap come back in the result extras under "data", which
		// onActivityResult reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CODE_CROP_IMG);
	}

	private void uploadImg(File file) throws Exception {
		// The HTTP client is created once and reused for later uploads, with a 30-second timeout
		// (1000 * 30 ms).
		if (finalHttp == null) {
			finalHttp = new FinalHttp();
			finalHttp.configTimeout(1000 * 30);
		}
		String tel = LoginModel.getInstance().getUserInfo().getLoginPhone();
		AjaxParams params = new AjaxParams();
		// Sent as a multipart form with the image file and the login phone number.
		params.put("img", file);
		params.put("tel", tel);

		String url = Config.getConfig().UPLOAD_IMG;
		Log.d("UserHome", "upload img, url = " + url);
		finalHttp.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				Loading.showloading(UserHomeActivity.this);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Loading.dismissDialog();
				Toast.makeText(UserHomeActivity.this, strMsg,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				Log.d("UserHome", "upload img return : " + response);
				Loading.dismissDialog();
				// The temporary JPEG is deleted only on the success path; a failed upload leaves
				// it on storage.
				File picFile = new File(SD_PATH + File.separator
						+ TMP_FILE_NAME);
				if (picFile.exists()) {
					picFile.delete();
				}
				try {
					JSONObject obj = new JSONObject(response);
					int code = obj.getInt("code");
					// Only code 0 with a non-empty img_path updates the shown avatar and saves the
					// new icon URL into the stored login data; a bad JSON body is only logged.
					if (code == 0) {
						String imgPath = obj.getString("img_path");
						if (!TextUtils.isEmpty(imgPath)) {
							Log.d("UserHome", "img url = " + imgPath);
							ImageUtil.display(imgPath, usertop_imguser);
							LoginUserBean bean = LoginModel.getInstance()
									.getUserInfo();
							bean.setIcon(imgPath);
							LoginModel.getInstance().loginScuessSave(bean);
							Toast.makeText(UserHomeActivity.this, "上传头像成功",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(UserHomeActivity.this, "上传头像失败",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or crop, or a result with no intent, ends the flow here.
		if (data == null || resultCode != RESULT_OK) {
			return;
		}
		// The two cases chain: a picked image URI goes to cropping, and the crop result is saved
		// and uploaded.
		switch (requestCode) {
		case REQUEST_CODE_SELECT_PIC:
			Uri uri = data.getData();
			cropImage(uri);
			break;

		case REQUEST_CODE_CROP_IMG:
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				try {
					// The bitmap is written as a JPEG at quality 100 to the temporary file and the
					// stream is closed before upload. Any failure here, including a missing
					// bitmap, is logged and nothing is uploaded.
					Bitmap bm = (Bitmap) bundle.getParcelable("data");
					File f = new File(SD_PATH + File.separator + TMP_FILE_NAME);
					FileOutputStream fos = new FileOutputStream(f);
					bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();
					uploadImg(f);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Required by ScrollViewListener; scroll changes need no handling here.
	 */
	@Override
	public void onScrollChanged(ScrollViewExtend scrollView, int x, int y,
			int oldx, int oldy) {

	}

	@Override
	public void onClick(View v) {
		BaseClick baseClick;
		// Tapping either the value or the label of a tile opens the same detail screen; the fourth
		// view of each tile opens the matching top-up or exchange screen.
		switch (v.getId()) {
		case R.id.usertop_mobilelife:
			// Each jump wraps an ActivityJumpClick in an anonymous BaseClick and sends the click
			// through it.
			baseClick = new BaseClick(
					new ActivityJumpClick(MyMobileLifeActivity.class)) {
			};
			baseClick.onClick(v);
			break;
		case R.id.home_top2_tx2:
		case R.id.home_top2_tx1:
			baseClick = new BaseClick(
					new ActivityJumpClick(MyBillActivity.class)) {
			};
			baseClick.onClick(v);
			break;
		case R.id.home_top3_tx2:
		case R.id.home_top3_tx1:
			baseClick = new BaseClick(
					new ActivityJumpClick(TrafficQueryActivity.class)) {
			};
			baseClick.onClick(v);
			break;
		case R.id.home_top4_tx2:
		case R.id.home_top4_tx1:
			baseClick = new BaseClick(
					new ActivityJumpClick(MyPointActivity.class)) {
			};
			baseClick.onClick(v);
			break;
		case R.id.home_top2_tx4:
			baseClick = new BaseClick(
					new ActivityJumpClick(NewRechargeCenterActivty.class)) {
			};
			baseClick.onClick(v);
			break;
		case R.id.home_top3_tx4:
			baseClick = new BaseClick(
					new ActivityJumpClick(FlowChangeActivity.class)) {
			};
			baseClick.onClick(v);
			break;
		case R.id.home_top4_tx4:
			baseClick = new BaseClick(
					new ActivityJumpClick(ExChangeActivtiy.class)) {
			};
			baseClick.onClick(v);
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		PushCountService.startPushCountService(this);
		// The push request runs two seconds after every resume; runnablePull skips it while an
		// earlier request is still in flight.
		handler.postDelayed(runnablePull, 2000);
	}

	/**
	 * loginpush$ing is true from just before the request runs until any of its three callbacks;
	 * canShow is false while a push dialog is open.
	 */
	boolean loginpush$ing = false;
	boolean canShow = true;

	Handler handlerLoginpush = new Handler();
	Runnable runnablePull = new Runnable() {

		@Override
		public void run() {
			if (loginpush$ing) {
				handler.removeCallbacks(runnablePull);
			} else {
				loginpush();
			}
		}
	};

	private void loginpush() {
		// Asks for the first page of up to 50 push items for the phone number and city code.
		if (ishashPhoneNumber() && !loginpush$ing) {
			final LoginPush bean = new LoginPush();
			bean.setCode("0");
			bean.setPhone(getLoginPhoneNumber());

			final Map<String, String> map = new HashMap<String, String>();
			map.put("tel", bean.getPhone());
			String city = BaseApplication.getBaseApplication()
					.getLocationModel().getCityCode(UserHomeActivity.this);
			map.put("citycode", city);
			map.put("isvisit", "false");
			map.put("page", "1");
			map.put("pagesize", "50");
			NewBaseAsyncTask asyncTask = new NewBaseAsyncTask(true, bean,
					Config.getConfig().loginpush, map,
					new BaseXmlDoing<LoginPush>() {

						@Override
						public void initXmlPull(XmlPullParser pull) {

						}

						@Override
						public void startTagDo(String name,
								XmlPullParser pull, LoginPush object) {
							if (pull.getName().equals("loginPushs")) {
								try {
									// The pattern accepts only all-digit strings with at least one
									// non-zero digit, so "0" or "abc" leaves the page value unset.
									// A missing attribute throws inside the try and is ignored.
									String str = "^[0-9]*[1-9][0-9]*$";
									Pattern p = Pattern.compile(str);
									Matcher m = p.matcher(pull.getAttributeValue(
											null, "current_page"));
									if (m.matches()) {
										int current_page = Integer.parseInt(pull
												.getAttributeValue(null,
														"current_page"));
										object.setCurrent_page(current_page);
									}
									p = Pattern.compile(str);
									m = p.matcher(pull.getAttributeValue(null,
											"page_count"));
									if (m.matches()) {
										int page_count = Integer.parseInt(pull
												.getAttributeValue(null,
														"page_count"));
										object.setPage_count(page_count);
									}
								} catch (Exception e) {

								}
							} else if (pull.getName().equals("push")) {
								// Each push element becomes one item; imgurl fills both image
								// fields and wapurl fills both the wap and the link URL.
								DetailItemBean bean = new DetailItemBean();
								bean.setId(pull.getAttributeValue(null, "id"));
								bean.setTittle(pull.getAttributeValue(null,
										"tittle"));
								bean.setIntro(pull.getAttributeValue(null,
										"remarks"));
								bean.setSort(pull.getAttributeValue(null,
										"sort"));
								bean.setBigimgurl(pull.getAttributeValue(
										null, "imgurl"));
								bean.setIconimgurl(pull.getAttributeValue(
										null, "imgurl"));
								bean.setDatetime(pull.getAttributeValue(
										null, "add_time"));
								bean.setWapurl(pull.getAttributeValue(null,
										"wapurl"));
								bean.setSaveurl(pull.getAttributeValue(
										null, "saveurl"));
								bean.setRel_type(pull.getAttributeValue(
										null, "type_id"));
								bean.setLinkurl(pull.getAttributeValue(
										null, "wapurl"));
								bean.setShare_title(pull
										.getAttributeValue(null, "share_title"));
								bean.setShare_icon(pull.getAttributeValue(
										null, "share_icon"));
								bean.setShareContent(pull
										.getAttributeValue(null, "share_info"));
								object.getBeans().add(bean);
							}
						}

						@Override
						public void endTagDo(String name, XmlPullParser pull,
								LoginPush object) {
						}
					}, new NewBaseAsyncTask.AsyncTaskBack<LoginPush>() {

						@Override
						public void nomalBack(LoginPush result) {
							// The flag is cleared before the result is checked, so the next resume
							// can request again even when nothing is shown.
							loginpush$ing = false;
							if (result != null && result.getBeans().size() > 0
									&& canShow) {
								DetailItemBean bean = null;
								for (DetailItemBean detailItemBean : result
										.getBeans()) {
									if (detailItemBean != null) {
										// Picks the first non-null item whose id
										// LoginModel.isPullID rejects; if every item is rejected,
										// no dialog appears.
										if (!LoginModel.getInstance().isPullID(
												detailItemBean.getId())) {
											bean = detailItemBean;
											break;
										}
									}
								}
								if (bean != null) {
									// Blocks further dialogs from later results until this one is
									// cancelled, which sets canShow back to true.
									canShow = false;
									DialogUtils.showPuLLUserDialog(
											UserHomeActivity.this, bean,
											new DialogInterface.OnCancelListener() {

												@Override
												public void onCancel(
														DialogInterface dialog) {
													canShow = true;
												}
											});
									return;
								} else
									return;

							}
						}

						@Override
						public void errorBack(String error) {
							loginpush$ing = false;
						}

						@Override
						public void backPress() {
							loginpush$ing = false;
						}
					});
			// Set before execute, so a resume that fires while this request runs finds the flag
			// already set.
			loginpush$ing = true;
			asyncTask.execute();
		}
	}
}
