/*
 * Shows the top of the home screen: a greeting and avatar for a logged-in user or a login prompt
 * otherwise, an advert carousel, and animated counters for phone fee, remaining traffic and
 * points. On activity creation it binds the views, shows the cached advert list at once, then
 * starts the network requests; loaddata and changeCity repeat parts of that sequence later. The
 * advert request parses an XML response into a NewCenterBean, saves it in the application cache
 * and redraws the carousel from that cache through load(). Each counter query marks itself busy
 * with its own progress bar and hands its result to setHandText, which stores the target in the
 * TextView tag and lets a Handler runnable step toward it every 100 ms. Activity results chain
 * picture selection, cropping, writing a temporary JPEG and uploading it as the new avatar.
 */
package com.mirono.newmobilestore.home.unew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.ChargeBean;
import com.mirono.newmobilestore.bean.FlowBean;
import com.mirono.newmobilestore.bean.PointBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.DetailItemBean;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.home.center.newcenter.AdvertView;
import com.mirono.newmobilestore.home.center.newcenter.IColumnAdvert;
import com.mirono.newmobilestore.home.center.newcenter.NewCenterBean;
import com.mirono.newmobilestore.home.picmodel.PicStat;
import com.mirono.newmobilestore.home.search.Fareseach;
import com.mirono.newmobilestore.home.search.FlowSearch;
import com.mirono.newmobilestore.home.search.ScoreSearch;
import com.mirono.newmobilestore.home.search.SearchBack;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.login.model.LoginUserBean;
import com.mirono.newmobilestore.mybill.MyBillActivity;
import com.mirono.newmobilestore.mymobile.GetMyLifeInfo;
import com.mirono.newmobilestore.mymobile.MyMobileLifeActivity;
import com.mirono.newmobilestore.mymobile.MyphoneChildInfo;
import com.mirono.newmobilestore.mypoint.MyPointActivity;
import com.mirono.newmobilestore.trafficquery.TrafficQueryActivity;
import com.mirono.newmobilestore.util.ExpressionUtil;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.RegexUtils;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.view.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class UserTopFragment extends BaseFragment implements View.OnClickListener {

	private TextView usertop_phone;

	private TextView usertop_codechange;

	private TextView usertop_usermessage;

	private TextView userline_txtname;

	private CircleImageView usertop_imguser;

	private CircleImageView userline_imguser;

	private View usertop_package;

	private View package_lay1;

	private View package_lay2;

	private View package_lay3;

	private ProgressBar progressBar1;

	private ProgressBar progressBar2;

	private ProgressBar progressBar3;

	private TextView package_lay1_num;

	private TextView package_lay2_num;

	private TextView package_lay3_num;

	private AdvertView myViewPager;

	private View usertop_user;
	/**
	 * useroff_user holds the login prompt and userline_user the logged-in greeting; showUser makes
	 * exactly one of the two visible.
	 */
	private View useroff_user;
	private View userline_user;

	/**
	 * Both are rebuilt by every netLoad; list always points at the section the XML parser is
	 * currently filling, so each module, subject or master item lands in the list opened by the
	 * most recent list tag.
	 */
	private NewCenterBean centerBean = null;
	private List<DetailItemBean> list = null;

	/**
	 * Refreshes the login state and both network parts, but not the call-record summary, which
	 * only onActivityCreated requests.
	 */
	@Override
	public void loaddata(Context context, Object params) {
		showUser();
		netLoad();
		netpackage();
	}

	/**
	 * Returns 0 until initView has bound the carousel, so callers can ask before the view exists.
	 */
	public int getGalleryHigh() {
		return null != myViewPager ? myViewPager.getGalleryHigh() : 0;
	}

	/**
	 * Only the advert request depends on the city, through the citycode parameter built in
	 * getParmater, so the counters are left alone.
	 */
	public void changeCity(Context context) {
		netLoad();
	}

	View parent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		parent = inflater.inflate(R.layout.home_layout_usertop, null);

		return parent;
	}

	Context context;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Stored before the other steps because showUser, the click handlers and the counter text
		// all use this field.
		context = getActivity();

		initView();

		// Shows the previously cached adverts straight away; netLoad replaces them only when its
		// response arrives.
		load();

		showUser();

		netLoad();
		netpackage();
		getMyLifeInfo();
	}

	private TextView mobilelife_message;

	/**
	 * Shows the number of the first record followed by the text "ranks first", or a
	 * no-call-records message when the result is null or empty.
	 */
	private void getMyLifeInfo() {
		GetMyLifeInfo.getInstance().getInfo(getActivity(),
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
	 * 获取网络套餐基本信息
	 */
	private void netpackage() {
		// The three queries are started together and each one guards itself with its own progress
		// bar, so a repeated call skips any query still in flight.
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

	/**
	 * Rewrites only the greeting text with the current part of the day, for callers that keep the
	 * rest of the logged-in view as it is.
	 */
	public void updataTime() {

		LoginUserBean userBean = LoginModel.getInstance().getUserInfo();

		String str = "尊敬的%s用户，%s好！";

		long time = System.currentTimeMillis();
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time);
		int apm = mCalendar.get(Calendar.AM_PM);
		String apmStr = "";
		switch (apm) {
		case Calendar.AM:
			apmStr = "上午";
			break;
		case Calendar.PM:
			// Afternoon covers 12:00 to 17:59 and evening starts at 18:00; for example 14:30 gives
			// 下午 and 19:05 gives 晚上.
			int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
			if (hour > 17)
				apmStr = "晚上";
			else
				apmStr = "下午";
			break;

		default:
			break;
		}
		// The greeting view exists only after initView, so a call before the view is created
		// changes nothing.
		if (userline_txtname != null)
			userline_txtname.setText(String.format(str,
					userBean.getPhone(), apmStr));
	}

	private void showUser() {

		// Same greeting rule as updataTime, plus the choice between the two user panels and the
		// avatar.
		if (ishashPhoneNumber()) {
			useroff_user.setVisibility(View.GONE);
			userline_user.setVisibility(View.VISIBLE);
			PicStat.loginHomeViewShow(context);
			LoginUserBean userBean = LoginModel.getInstance().getUserInfo();

			String str = "尊敬的%s用户，%s好！";

			long time = System.currentTimeMillis();
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(time);
			int apm = mCalendar.get(Calendar.AM_PM);
			String apmStr = "";
			switch (apm) {
			case Calendar.AM:
				apmStr = "上午";
				break;
			case Calendar.PM:
				int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
				if (hour > 17)
					apmStr = "晚上";
				else
					apmStr = "下午";
				break;

			default:
				break;
			}

			userline_txtname.setText(String.format(str,
					userBean.getPhone(), apmStr));

			// A blank icon address and a failed or empty image load all end with the default
			// person drawable.
			if (!StringUtil.isNullOrWhitespaces(userBean.getIcon())) {
				ImageUtil.displayNo(userBean.getIcon(), userline_imguser,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								userline_imguser
										.setImageResource(R.drawable.icon_person_login);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								// A completed load can still hand back no bitmap, which is treated
								// the same as a failure.
								if (loadedImage == null) {
									userline_imguser
											.setImageResource(R.drawable.icon_person_login);
								}
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {

							}
						});
			} else {
				userline_imguser
						.setImageResource(R.drawable.icon_person_login);
			}
		} else {
			useroff_user.setVisibility(View.VISIBLE);
			userline_user.setVisibility(View.GONE);
		}

	}

	/**
	 * 以下是图片上传的代码
	 */
	private static final String SD_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	// 上传服务器的临时文件
	private static final String TMP_FILE_NAME = "pic.jpg";

	// 选择图片请求码
	public static final int REQUEST_CODE_SELECT_PIC = 100;
	// 裁剪图片请求码
	public static final int REQUEST_CODE_CROP_IMG = 200;

	// 登录成功
	public static final int LOGIN_SUCCESS = 7;

	/**
	 * 选择图片
	 */
	private void selectPicture() {
		// Only the unmounted state is refused; any other storage state goes on to the picker.
		if (Environment.MEDIA_UNMOUNTED.equals(Environment
				.getExternalStorageState())) {
			Toast.makeText(UserTopFragment.this.getActivity(), "没有存储卡无法上传头像",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// The chosen image comes back in onActivityResult under REQUEST_CODE_SELECT_PIC, which
			// passes it on to cropImage.
			startActivityForResult(intent, REQUEST_CODE_SELECT_PIC);
		}
	}

	/**
	 * 裁剪图片方法
	 */
	private void cropImage(Uri uri) {
		// Asks the crop activity for a square 150 by 150 result.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX , aspectY :宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX , outputY : 裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// With return-data set, the cropped bitmap comes back in the result extras under "data",
		// which onActivityResult reads before writing it to the temporary file.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CODE_CROP_IMG);
	}

	private FinalHttp finalHttp;

	/**
	 * 上传到服务器
	 */
	private void uploadImg(File f) throws Exception {
		// Created on first upload with a 30 second timeout and then reused for later uploads.
		if (finalHttp == null) {
			finalHttp = new FinalHttp();
			finalHttp.configTimeout(30 * 1000);
		}

		// The file and the login phone are sent together as the img and tel fields of the POST.
		String tel = LoginModel.getInstance().getUserInfo().getLoginPhone();

		AjaxParams params = new AjaxParams();
		params.put("img", f);
		params.put("tel", tel);
		String url = Config.getConfig().UPLOAD_IMG;
		Log.d("UserTopFragment", "upload img, url = " + url);
		finalHttp.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				Loading.showloading(UserTopFragment.this.getActivity());
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Loading.dismissDialog();
				Toast.makeText(UserTopFragment.this.getActivity(), strMsg,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.d("UserTopFragment", "upload img return : " + t);
				Loading.dismissDialog();
				// The temporary JPEG written by onActivityResult is removed before the reply is
				// parsed, so it goes away whatever the response code is.
				File f = new File(SD_PATH + File.separator + TMP_FILE_NAME);
				if (f.exists()) {
					// 删除临时文件
					f.delete();
				}

				try {
					JSONObject obj = new JSONObject(t);
					int code = obj.getInt("code");
					// Code 0 with an empty img_path changes nothing and shows no toast; any other
					// code shows the failure toast.
					if (code == 0) {
						// 返回成功
						String imgPath = obj.getString("img_path");
						if (!TextUtils.isEmpty(imgPath)) {
							// 更换图片
							Log.d("UserTopFragment", "img url = " + imgPath);
							ImageUtil.display(imgPath, usertop_imguser);
							// 保存图片路径信息
							LoginUserBean bean = LoginModel.getInstance()
									.getUserInfo();
							bean.setIcon(imgPath);
							// The new icon address is written back into the stored login data, so
							// later showUser calls load the uploaded picture.
							LoginModel.getInstance().loginScuessSave(bean);
							Toast.makeText(UserTopFragment.this.getActivity(),
									"上传头像成功", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(UserTopFragment.this.getActivity(),
								"上传头像失败", Toast.LENGTH_SHORT).show();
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
		// Every result, including the login one, needs both RESULT_OK and a non-null Intent,
		// otherwise it is ignored.
		if (data != null && resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_SELECT_PIC:
				Uri uri = data.getData();
				// Selection feeds cropping, and the crop result below feeds the upload.
				cropImage(uri);
				break;
			case REQUEST_CODE_CROP_IMG:
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					try {
						// The cropped bitmap is written as a JPEG at quality 100 to pic.jpg on
						// external storage; an exception at any step is printed and the upload is
						// skipped.
						Bitmap bm = bundle.getParcelable("data");
						File f = new File(SD_PATH + File.separator
								+ TMP_FILE_NAME);
						FileOutputStream fos = new FileOutputStream(f);
						bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.close();
						uploadImg(f);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case LOGIN_SUCCESS:
				// 登录成功
				jumpActivity(UserHomeActivity.class, context);
				break;
			default:
				break;
			}
		}
	}

	private void initView() {
		myViewPager = (AdvertView) parent.findViewById(R.id.usertop_advert);
		// Hidden until load finds a non-empty cached module list.
		myViewPager.setVisibility(View.GONE);
		myViewPager.setContentVisible(true);
		myViewPager.setColumn(null, null);
		myViewPager.setAdertListener(new AdvertView.OnAdertListener() {

			@Override
			public void OnItem(String msg, IColumnAdvert iAdvert) {

			}

			@Override
			public void ShowTitle(IColumnAdvert iAdvert) {
				// The advert object must be a DetailItemBean, as built by the XML parser in
				// netLoad; its link type, addresses and share fields decide which page opens.
				DetailItemBean bean = (DetailItemBean) iAdvert.getpObject();
				CenterInetnt.startPage(context, bean.getRel_type(),
						bean.getLinkurl(), bean.getTittle(), bean.getWapurl(),
						bean.getShare_icon(), bean.getShareContent());
			}
		});
		usertop_user = parent.findViewById(R.id.usertop_user);
		useroff_user = parent.findViewById(R.id.useroff_user);
		userline_user = parent.findViewById(R.id.userline_user);

		useroff_user.findViewById(R.id.useroff_button).setOnClickListener(this);
		userline_user.setOnClickListener(this);

		usertop_phone = (TextView) parent.findViewById(R.id.usertop_phone);
		usertop_codechange = (TextView) parent
				.findViewById(R.id.usertop_codechange);
		usertop_usermessage = (TextView) parent
				.findViewById(R.id.usertop_usermessage);
		userline_txtname = (TextView) parent.findViewById(R.id.userline_txtname);

		usertop_imguser = (CircleImageView) parent
				.findViewById(R.id.usertop_imguser);
		userline_imguser = (CircleImageView) parent
				.findViewById(R.id.userline_imguser);

		usertop_package = parent.findViewById(R.id.usertop_package);
		package_lay1 = parent.findViewById(R.id.package_lay1);
		package_lay2 = parent.findViewById(R.id.package_lay2);
		package_lay3 = parent.findViewById(R.id.package_lay3);

		progressBar1 = (ProgressBar) parent.findViewById(R.id.progressBar1);
		progressBar2 = (ProgressBar) parent.findViewById(R.id.progressBar2);
		progressBar3 = (ProgressBar) parent.findViewById(R.id.progressBar3);

		// Starting hidden makes isProgressBarShow report idle, so the first netpackage call is
		// allowed to start all three queries.
		setProgressBarVisible(false, 1);
		setProgressBarVisible(false, 2);
		setProgressBarVisible(false, 3);

		package_lay1_num = (TextView) parent.findViewById(R.id.package_lay1_num);
		package_lay2_num = (TextView) parent.findViewById(R.id.package_lay2_num);
		package_lay3_num = (TextView) parent.findViewById(R.id.package_lay3_num);

		// Starts the counters from zero text so the screen shows 0.00, 0.00 and 0 until real
		// values arrive.
		setHandText(1, package_lay1_num, optDouble("0.00"));
		setHandText(2, package_lay2_num, optDouble("0.00"));
		setHandText(3, package_lay3_num, "0");

		package_lay1.setOnClickListener(this);
		package_lay2.setOnClickListener(this);
		package_lay3.setOnClickListener(this);

		userline_imguser.setOnClickListener(this);
		
		parent.findViewById(R.id.usertop_mobilelife).setOnClickListener(this);
		mobilelife_message = (TextView) parent.findViewById(R.id.mobilelife_message);
	}

	public void load() {

		// Reads the bean that netLoad saves under the same key, so startup and a finished refresh
		// both draw through this path.
		NewCenterBean dsb = (NewCenterBean) BaseApplication
				.getBaseApplication().readObject("newcenterbean.key");
		if (null != dsb && null != dsb.getModuleList1()) {

			myViewPager.loadAd(dsb.getModuleList1());
			// A cached but empty module list is still handed to the carousel, which then stays
			// hidden.
			if (dsb.getModuleList1().size() > 0)
				myViewPager.setVisibility(View.VISIBLE);

		}
	}

	private Map<String, String> getParmater() {
		Map<String, String> par = new HashMap<String, String>();
		// The city code is looked up with the application context of the last activity on
		// ActivityStack.
		par.put("citycode", BaseApplication.getBaseApplication()
				.getLocationModel()
				.getCityCode(ActivityStack.getInstance().theLast().getApplicationContext()));
		return par;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Auto sliding runs only while the fragment is resumed and is cancelled in onPause.
		if (null != myViewPager) {
			myViewPager.startAutoSlide();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (null != myViewPager) {
			myViewPager.cancelAutoSlide();
		}
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		// Started for a result so that a successful login returns through onActivityResult and
		// opens UserHomeActivity.
		case R.id.useroff_button:
			i = new Intent(context, LoginActivity.class);
			startActivityForResult(i, LOGIN_SUCCESS);
			break;
		case R.id.userline_user:
			jumpActivity(UserHomeActivity.class, context);
			break;
		case R.id.userline_imguser:
			LoginUserBean userBean = LoginModel.getInstance().getUserInfo();
			// Opens the score address as page type 100 with the title 财富中心, and only when the
			// login data has a non-blank address.
			if (userBean != null
					&& !StringUtil.isNullOrWhitespaces(userBean.getScoreUrl()))
				CenterInetnt.startPage(context,
						"100", userBean.getScoreUrl(),
						"财富中心", userBean.getScoreUrl(), null, null);
			break;
		case R.id.package_lay1:
			jumpActivity(MyBillActivity.class, context);
			break;
		case R.id.package_lay2:
			jumpActivity(TrafficQueryActivity.class, context);
			break;
		case R.id.package_lay3:
			jumpActivity(MyPointActivity.class, context);
			break;
		case R.id.usertop_mobilelife:
			jumpActivity(MyMobileLifeActivity.class, context);
			break;

		default:
			break;
		}
	}

	// 其中在开始出现某个值的过程中，就不再去做查询了
	private boolean isProgressBarShow(int num) {
		// A visible progress bar doubles as the busy flag for its query; numbers other than 1, 2
		// and 3 always read as idle.
		boolean isshow = false;
		if (num == 1)
			isshow = progressBar1.getVisibility() == View.VISIBLE ? true
					: false;
		else if (num == 2)
			isshow = progressBar2.getVisibility() == View.VISIBLE ? true
					: false;
		else if (num == 3)
			isshow = progressBar3.getVisibility() == View.VISIBLE ? true
					: false;

		return isshow;
	}

	/**
	 * 
	 * @param issee
	 *            true 显示 false 隐藏
	 * @param num
	 *            1 2 3 分别代表 话费 流量 积分
	 */
	private void setProgressBarVisible(boolean issee, int num) {
		// GONE is used for hiding, and isProgressBarShow treats anything other than VISIBLE as
		// idle.
		int showstatus = issee ? View.VISIBLE : View.GONE;
		switch (num) {
		case 1:
			progressBar1.setVisibility(showstatus);
			break;
		case 2:
			progressBar2.setVisibility(showstatus);
			break;
		case 3:
			progressBar3.setVisibility(showstatus);
			break;
		default:
			break;
		}
	}

	/**
	 * points is the number of steps a counter animation takes and dtime the delay between steps in
	 * milliseconds; the three values hold each counter's running position.
	 */
	int points = 8;
	long dtime = 100;
	double tellValue;
	double freeValue;
	int talValue;
	/**
	 * Created with the fragment, so the runnables run on the looper of the thread that constructed
	 * it.
	 */
	Handler handler = new Handler();

	/**
	 * 带动画效果的设置
	 * 
	 * @param num
	 *            1 2 3 分别为话费 流量 积分
	 * @param ts
	 *            textview
	 * @param ds
	 *            显示的值
	 */
	private void setHandText(int num, TextView ts, String ds) {
		// The target value travels in the TextView tag and the running value is reset to zero, so
		// each call restarts that counter's animation from 0.
		switch (num) {
		case 1:
			tellValue = 0;
			ts.setTag(ds);
			handler.postDelayed(runnabletell, dtime);
			break;
		case 2:
			freeValue = 0;
			ts.setTag(ds);
			handler.postDelayed(runnablefree, dtime);
			break;
		case 3:
			talValue = 0;
			ts.setTag(ds);
			handler.postDelayed(runnabletal, dtime);
			break;

		default:
			break;
		}
	}

	Runnable runnablefree = new Runnable() {
		@Override
		public void run() {
			// The tag holds text made by optDouble, whose US symbols keep a dot as the decimal
			// separator that Double.valueOf can parse.
			String ds = (String) package_lay2_num.getTag();
			Double dv = Double.valueOf(ds);
			if (dv == null) {
				handler.removeCallbacks(runnablefree);
				package_lay2_num.setText(getMSgStr(optDouble(String.valueOf(0.00))));
			} else {
				// Each tick adds one eighth of the target; for a target of 25.00 the steps are
				// 3.125, 6.25 and so on, reaching 25.00 on the eighth tick, about 800 ms after the
				// first post.
				freeValue = freeValue + (dv / points);
				// Once the running value reaches the target, the exact target is shown rather than
				// the summed value.
				if (freeValue >= dv) {
					package_lay2_num.setText(getMSgStr(optDouble(String.valueOf(dv))));
				} else {
					package_lay2_num.setText(getMSgStr(optDouble(String
							.valueOf(freeValue))));
				}

				if (freeValue >= dv) {
					handler.removeCallbacks(runnablefree);
				} else {
					handler.postDelayed(this, dtime);
				}
			}
		}
	};

	Runnable runnabletell = new Runnable() {
		@Override
		public void run() {
			String ds = (String) package_lay1_num.getTag();
			Double dv = Double.valueOf(ds);
			if (dv == null) {
				handler.removeCallbacks(runnabletell);
				package_lay1_num.setText(getMSgStr(optDouble(String.valueOf(0.00))));
			} else {
				// A target of 0.00 ends on the first tick, and a negative target such as -25.00
				// also ends there, since -3.125 is already at or above -25 and the target is shown
				// directly.
				tellValue = tellValue + (dv / points);
				if (tellValue >= dv) {
					package_lay1_num.setText(getMSgStr(optDouble(String.valueOf(dv))));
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

	Runnable runnabletal = new Runnable() {
		@Override
		public void run() {
			String ds = (String) package_lay3_num.getTag();
			// Non-numeric point text becomes 0 through optInt and is shown as 0 without animating.
			int dv = optInt(ds);
			if (dv == 0) {
				handler.removeCallbacks(runnabletal);
				package_lay3_num.setText(getMSgStr(String.valueOf(0)));
			} else {
				// Integer division gives a zero step for targets below 8, so one is added per
				// tick; a target of 5 counts 1 to 5 in five ticks, and a target of 20 counts by 2
				// and reaches 20 on the tenth tick.
				if (dv < points) {
					talValue++;
				}
				talValue = talValue + (dv / points);
				if (talValue >= dv) {
					package_lay3_num.setText(getMSgStr(String.valueOf(dv)));
				} else {
					package_lay3_num.setText(getMSgStr(String.valueOf(talValue)));
				}

				if (talValue >= dv) {
					handler.removeCallbacks(runnabletal);
				} else {
					handler.postDelayed(this, dtime);
				}
			}
		}
	};

	/**
	 * All counter text goes through ExpressionUtil with the fragment's context, which must already
	 * be set.
	 */
	private SpannableString getMSgStr(String sv) {
		return ExpressionUtil.getExpressionString(context, sv);
	}

	public String optDouble(String db) {

		// Null or unparsable text leaves 0. Example: "5" gives "5.00", "abc" gives "0.00".
		double value = 0;
		try {
			value = new Double(db);
		} catch (Exception e) {
		}

		// US symbols keep the decimal point a dot whatever the device locale, so the runnables can
		// parse the text back; for example 3.14159 becomes "3.14".
		DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

		return df.format(value);
	}

	public int optInt(String dt) {
		// Anything that RegexUtils.isNumeric rejects, including null or empty text, counts as 0.
		return RegexUtils.isNumeric(dt) ? Integer.parseInt(dt) : 0;
	}

	private void getFareseach(LoginUserBean bean) {
		// 话费
		if (!isProgressBarShow(1)) {
			setProgressBarVisible(true, 1);
			// The query is keyed by the login phone; the progress bar is shown first so a second
			// call meanwhile sees the query as busy.
			Fareseach ss = new Fareseach(bean.getLoginPhone(),
					new SearchBack<ChargeBean>() {
						@Override
						public void getInfoBack(ChargeBean t) {
							// The progress bar is cleared on both the result and the error path,
							// otherwise this query could never run again.
							setProgressBarVisible(false, 1);
							if (t != null)
								fareFlush(t);
						}

						@Override
						public void errorBack(String error) {
							setProgressBarVisible(false, 1);
						}
					});
			ss.getWebInfo();
		}
	}

	private void fareFlush(ChargeBean t) {
		// A missing or empty prepaid fee leaves the previous counter value in place.
		String free = new String();
		if (t.getPrepay_fee() != null)
			free = t.getPrepay_fee();
		if (!StringUtil.isNullOrEmpty(free))
			setHandText(1, package_lay1_num, optDouble(free));

	}

	private void getFlowseach(LoginUserBean bean) {
		// 流量
		if (!isProgressBarShow(2)) {
			setProgressBarVisible(true, 2);
			FlowSearch ss = new FlowSearch(bean.getLoginPhone(),
					new SearchBack<FlowBean>() {
						@Override
						public void getInfoBack(FlowBean t) {
							setProgressBarVisible(false, 2);
							if (t != null)
								flowFlush(t);
						}

						@Override
						public void errorBack(String error) {
							setProgressBarVisible(false, 2);
						}
					});
			ss.getWebInfo();
		}
	}

	private void flowFlush(FlowBean t) {
		// A missing surplus falls back to "0.00", so the counter animates back to zero instead of
		// keeping the old value.
		String free = "0.00";
		if (t.getSurplus() != null)
			free = t.getSurplus();
		if (!StringUtil.isNullOrEmpty(free))
			setHandText(2, package_lay2_num, optDouble(free));

	}

	private void getScore(LoginUserBean bean) {
		// 积分
		if (!isProgressBarShow(3)) {
			setProgressBarVisible(true, 3);
			ScoreSearch ss = new ScoreSearch(bean.getLoginPhone(),
					new SearchBack<PointBean>() {
						@Override
						public void getInfoBack(PointBean t) {
							setProgressBarVisible(false, 3);
							if (t != null)
								scoreFlush(t);
						}

						@Override
						public void errorBack(String error) {
							setProgressBarVisible(false, 3);
						}
					});
			ss.getWebInfo();
		}
	}

	private void scoreFlush(PointBean pointBean) {
		// The raw point text is stored as is; runnabletal later parses it with optInt.
		if (!StringUtil.isNullOrEmpty(pointBean.getCurrentPoint()))
			setHandText(3, package_lay3_num, pointBean.getCurrentPoint());
	}

	private boolean netLoading;

	private void netLoad() {

		// Prevents overlapping advert requests; the flag is cleared by all three callbacks of the
		// task.
		if (netLoading)
			return;

		// All five sections start out sharing one empty list, so a section the response never
		// opens stays empty, and items that come before any list tag go into that shared list.
		centerBean = new NewCenterBean();
		list = new ArrayList<DetailItemBean>();

		centerBean.setModuleList1(list);
		centerBean.setModuleList2(list);
		centerBean.setModuleList3(list);
		centerBean.setMasterList(list);
		centerBean.setSubjectList(list);

		NewBaseAsyncTask<NewCenterBean> asyncTask = new NewBaseAsyncTask<NewCenterBean>(
				true, centerBean, Config.getConfig().NEW_HOME_CENTER,
				getParmater(), new BaseXmlDoing<NewCenterBean>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void startTagDo(String startTag, XmlPullParser pull,
							NewCenterBean object) {
						// Each list tag starts a new list and attaches it to its section, making
						// it the target for the items that follow.
						if (startTag.equals("module_list_1")) {
							list = new ArrayList<DetailItemBean>();
							centerBean.setModuleList1(list);
						} else if (startTag
								.equals("module_list_2")) {
							list = new ArrayList<DetailItemBean>();
							centerBean.setModuleList2(list);
						} else if (startTag
								.equals("module_list_3")) {
							list = new ArrayList<DetailItemBean>();
							centerBean.setModuleList3(list);
						} else if (startTag
								.equals("master_list")) {
							list = new ArrayList<DetailItemBean>();
							centerBean.setMasterList(list);
						} else if (startTag
								.equals("subject_list")) {
							list = new ArrayList<DetailItemBean>();
							centerBean.setSubjectList(list);
						} else if (startTag
								.equals("module")) {
							// Module items take their title from the tittle attribute, while
							// subject and master items below read Title; share_info is stored as
							// the share content.
							DetailItemBean dsb = new DetailItemBean();
							dsb.setId(pull.getAttributeValue(null,
									"id"));
							dsb.setTittle(pull.getAttributeValue(null,
									"tittle"));
							dsb.setIntro(pull.getAttributeValue(null,
									"intro"));
							dsb.setSort(pull.getAttributeValue(null,
									"sort"));
							dsb.setBigimgurl(pull.getAttributeValue(null,
									"bigimgurl"));
							dsb.setIconimgurl(pull.getAttributeValue(null,
									"iconimgurl"));
							dsb.setDatetime(pull.getAttributeValue(null,
									"datetime"));
							dsb.setWapurl(pull.getAttributeValue(null,
									"wapurl"));
							dsb.setRel_type(pull.getAttributeValue(null,
									"rel_type"));
							dsb.setLinkurl(pull.getAttributeValue(null,
									"linkurl"));
							dsb.setShare_title(pull.getAttributeValue(null,
									"share_title"));
							dsb.setShare_icon(pull.getAttributeValue(null,
									"share_icon"));
							dsb.setShareContent(pull.getAttributeValue(null,
									"share_info"));
							list.add(dsb);
						} else if (startTag
								.equals("subject")) {
							DetailItemBean dsb = new DetailItemBean();
							dsb.setId(pull.getAttributeValue(null,
									"id"));
							dsb.setTittle(pull.getAttributeValue(null,
									"Title"));
							dsb.setIntro(pull.getAttributeValue(null,
									"intro"));
							dsb.setSort(pull.getAttributeValue(null,
									"sort"));
							dsb.setBigimgurl(pull.getAttributeValue(null,
									"bigimgurl"));
							dsb.setIconimgurl(pull.getAttributeValue(null,
									"iconimgurl"));
							dsb.setDatetime(pull.getAttributeValue(null,
									"datetime"));
							dsb.setWapurl(pull.getAttributeValue(null,
									"wapurl"));
							dsb.setRel_type(pull.getAttributeValue(null,
									"rel_type"));
							dsb.setLinkurl(pull.getAttributeValue(null,
									"linkurl"));
							dsb.setShare_title(pull.getAttributeValue(null,
									"share_title"));
							dsb.setShare_icon(pull.getAttributeValue(null,
									"share_icon"));
							dsb.setShareContent(pull.getAttributeValue(null,
									"share_info"));
							list.add(dsb);
						} else if (startTag
								.equals("master")) {
							DetailItemBean dsb = new DetailItemBean();
							dsb.setId(pull.getAttributeValue(null,
									"id"));
							dsb.setTittle(pull.getAttributeValue(null,
									"Title"));
							dsb.setIntro(pull.getAttributeValue(null,
									"intro"));
							dsb.setSort(pull.getAttributeValue(null,
									"sort"));
							dsb.setBigimgurl(pull.getAttributeValue(null,
									"bigimgurl"));
							dsb.setIconimgurl(pull.getAttributeValue(null,
									"iconimgurl"));
							dsb.setDatetime(pull.getAttributeValue(null,
									"datetime"));
							dsb.setWapurl(pull.getAttributeValue(null,
									"wapurl"));
							dsb.setRel_type(pull.getAttributeValue(null,
									"rel_type"));
							dsb.setLinkurl(pull.getAttributeValue(null,
									"linkurl"));
							dsb.setShare_title(pull.getAttributeValue(null,
									"share_title"));
							dsb.setShare_icon(pull.getAttributeValue(null,
									"share_icon"));
							dsb.setShareContent(pull.getAttributeValue(null,
									"share_info"));
							list.add(dsb);
						}

					}

					@Override
					public void endTagDo(String endTag, XmlPullParser pull,
							NewCenterBean object) {

					}

				}, new NewBaseAsyncTask.AsyncTaskBack<NewCenterBean>() {
					@Override
					public void nomalBack(NewCenterBean nc) {

						// The flag is cleared before the result is handled, so a refresh can start
						// again even if this result is unusable.
						netLoading = false;

						if (null != nc && null != nc.getSubjectList()) {

							// The result is cached under the key that load() reads, and load()
							// then redraws the carousel from it.
							BaseApplication.getBaseApplication().saveObject(nc,
									"newcenterbean.key");

							load();
						}

					}

					@Override
					public void errorBack(String err) {
						netLoading = false;
					}

					@Override
					public void backPress() {
						netLoading = false;
					}

				});
		asyncTask.execute();
		// Set right after execute; a repeated netLoad returns early until nomalBack, errorBack or
		// backPress clears it.
		netLoading = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the fragment registered under userTopFragment from the activity's fragment
		// manager; any exception from the transaction is caught and ignored.
		FragmentManager fm = getActivity().getSupportFragmentManager();
		Fragment fragment = (Fragment)fm.findFragmentById(R.id.userTopFragment);
		if (fragment != null) {
			FragmentTransaction ft;
			try {
				ft = fm.beginTransaction();
				ft.remove(fragment);
				ft.commit();
				ToastUtils.showToast(context, "12");
			} catch (Exception e) {
			} 
		}
	}

}
