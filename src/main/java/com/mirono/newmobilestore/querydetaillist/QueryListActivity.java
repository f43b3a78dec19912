/*
 * Runs the call-detail query flow: verification first, then an optional detail password, then a
 * network fetch whose entries fill tabbed pages. startLoad opens either an SMS-code screen
 * (request 0) or a login-password screen (request 4), and onActivityResult reacts to each.
 * checkCode asks the server whether a detail password exists, and checkBill then either prompts
 * for it (request 1) or queries directly. queryDetailList feeds DetailManager, whose listener
 * passes the reply to setData. The shared fields btnType and isFirst decide the top-right button's
 * label and target and whether tabs are built or refreshed.
 */
package com.mirono.newmobilestore.querydetaillist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.home.freeflow.BaseFragment;
import com.mirono.newmobilestore.home.freeflow.CommonPagerAdapter;
import com.mirono.newmobilestore.linkurl.ParameterName;
import com.mirono.newmobilestore.login.CodeResultActivity;
import com.mirono.newmobilestore.login.PSWResultActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.login.model.LoginModelSharePreference;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.view.AbstractWebLoadManager;
import com.mirono.newmobilestore.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/*
 * 详单查询界面
 * */
public class QueryListActivity extends BaseActivity {
	private static String TYPE = "13";

	Button mButton;// 右上角按钮

	private TabPageIndicator mIndicator;
	ViewPager viewPager;
	CommonPagerAdapter adapter;
	private List<BaseFragment> fragments;

	private boolean isFirst = true;// 是否是第一次查询详单列表，主要用来在页面第一次加载的时候加载Indicactor和ViewPager
	private int btnType; // 1：设置 2：修改

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_querylist);
		setTitleText("详单查询");
		findViewById(R.id.title_right1).setVisibility(View.GONE);
		findViewById(R.id.title_right2).setVisibility(View.GONE);
        findViewById(R.id.title_redtag).setVisibility(View.GONE);
		if (LoginModel.getInstance().isLogin()
				&& !StringUtil.isNullOrWhitespaces(getLoginPhoneNumber())) {

			startLoad();

		} else {
			ToastUtils.showToast(this, "请登录，获得最新的用户信息");
			finish();
		}
	}

	/**
	 * Runs only from the first-load branch of setData, so the button, indicator and pager are
	 * wired only after a first successful list. The flush callback reruns the whole verification
	 * flow through startLoad.
	 */
	private void initView() {
		setFlushClick(new PopClass.FlushDo() {

			@Override
			public void flush() {
				startLoad();
			}
		});

		mButton = (Button) findViewById(R.id.right_btn);
		initBtn();
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				// Request codes 2 and 3 return the new password to onActivityResult cases 2 and 3.
				// While btnType is still 0, neither branch runs.
				if (btnType == 1) {
					i.setClass(QueryListActivity.this, SetPWDActivity.class);
					startActivityForResult(i, 2);
				}
				if (btnType == 2) {
					i.setClass(QueryListActivity.this, ResetPWDActivity.class);
					startActivityForResult(i, 3);
				}
			}

		});

		mIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
		mIndicator
				.setOnTabChangeListener(new TabPageIndicator.OnTabChangeListener() {

					@Override
					public void tabChange(TabPageIndicator.TabView tabView) {
						int index = tabView.getIndex();
						viewPager.setCurrentItem(index);
					}
				});

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
						// Indicator and pager update each other: a tab change moves the pager, and
						// a page change moves the indicator.
						mIndicator.setCurrentItem(arg0);

						switch (arg0) {

						case 0:

							break;
						case 1:

							break;
						case 2:

							break;
						case 3:

							break;
						case 4:

							break;

						}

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
	 * Looks the button up itself when initView has not run yet, so it can be called at any point.
	 * A btnType of 0 leaves the label unchanged.
	 */
	private void initBtn() {

		if (mButton == null) {
			mButton = (Button) findViewById(R.id.right_btn);
		}

		if (btnType == 1) {
			mButton.setText("设置详单密码");

		} else if (btnType == 2) {
			mButton.setText("修改详单密码");
		}
	}

	AbstractWebLoadManager.OnWebLoadListener<DetailBean> mListener = new AbstractWebLoadManager.OnWebLoadListener<DetailBean>() {

		@Override
		public void OnStart() {
			Loading.showloading(QueryListActivity.this);
		}

		@Override
		public void OnCancel() {
		}

		@Override
		public void OnError(String msg) {
			ToastUtil.showMessage(QueryListActivity.this, msg);
			Loading.dismissDialog();
		}

		@Override
		public void OnPaserComplete(DetailBean bean) {
			Loading.dismissDialog();

			// Code 152601 shows the server message and calls checkBill("1"), so the user is
			// prompted for the detail password again. Any other non-null bean goes to setData.
			if (null == bean) {
				ToastUtil.showMessage(QueryListActivity.this, "没有对应的数据!");
			} else if (bean.getCode() != null
					&& bean.getCode().equals("152601")) {
				ToastUtil.showMessage(QueryListActivity.this, bean.getMsg());
				Loading.dismissDialog();
				checkBill("1");
			} else {
				setData(bean.getDetailList());
			}

		}
	};

	/**
	 * The first load builds one page per DetailInfo, titled by getTitle. Later loads reuse the
	 * pages by index, so the reply must list its entries in the same order. Pages past its end keep their data.
	 */
	private void setData(List<DetailInfo> infoList) {

		if (isFirst) {
			initView();
			String[] urls = new String[infoList.size()];
			fragments = new ArrayList<BaseFragment>();
			for (int i = 0; i < infoList.size(); i++) {
				DetailFragment fragment = new DetailFragment();
				fragment.setmList(infoList.get(i).getList());

				fragments.add(fragment);
				urls[i] = infoList.get(i).getTitle();
			}
			mIndicator.setTitle(urls);
			adapter = new CommonPagerAdapter(getSupportFragmentManager(),
					fragments);
			viewPager.setAdapter(adapter);

			// Keeps up to five pages on each side of the current one alive, so tab fragments are
			// not destroyed while swiping.
			viewPager.setOffscreenPageLimit(5);

			viewPager.setCurrentItem(0);

			mButton.setVisibility(View.VISIBLE);

		} else {
			// setmList runs before changeData because changeData ignores detached fragments; the
			// stored list is then used when such a fragment's view is created.
			for (int i = 0; i < fragments.size() && i < infoList.size(); i++) {
				((DetailFragment) fragments.get(i)).setmList(infoList.get(i)
						.getList());
				((DetailFragment) fragments.get(i)).changeData(infoList.get(i)
						.getList());
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK continues. Code 1001, which ResetPWDActivity sets on each resume, returns
		// without closing, and any other code, such as a cancelled dialog, closes this screen.
		if (resultCode == RESULT_OK) {
		}else if(resultCode == 1001){// 从修改密码页面返回
			return;
		}
		else {
			finish();
			return;
		}
		if (data != null) {
			String pwd = null;
			String url = null;
			switch (requestCode) {

			case 0:// 验证手机号码是否正确
				String code = data.getStringExtra("smscode");
				if (StringUtil.isNullOrWhitespaces(code)) {
					return;
				} else {
					// A blank code returns without a request and leaves the screen empty.
					checkCode(code);
				}
				break;
			case 1:// 验证详单查询密码是否正确
				pwd = data.getStringExtra("psd");
				// The password travels as twopsw with an empty code, so getParmater leaves the
				// code key out.
				url = getSameUrl(Config.getConfig().QUERYDETAILLIST,
						getParmater(getLoginPhoneNumber(), "", pwd));
				queryDetailList(url);
				break;
			case 2:// 设置详单查询密码
				String newPSD = data.getStringExtra("psd");
				url = getSameUrl(
						Config.getConfig().QUERYDETAILLIST,
						getParmater(getLoginPhoneNumber(), "", newPSD));
				queryDetailList(url);
				// Cleared so that the reply refreshes the existing tabs instead of building new
				// ones; setData itself never clears it.
				isFirst = false;
				btnType = 2;
				initBtn();// 设置成功一定是2
				break;
			case 3:// 修改详单查询密码
				String newPsd = data.getStringExtra("psd");
				url = getSameUrl(
						Config.getConfig().QUERYDETAILLIST,
						getParmater(getLoginPhoneNumber(), "", newPsd));
				queryDetailList(url);
				isFirst = false;

				break;
			case 4:// 输入登录密码弹出框

                String psw = data.getStringExtra("psw");
				if (!StringUtil.isNullOrWhitespaces(psw)) {
					// This path skips checkCode and passes the flag from getIspwd to checkBill.
					checkBill(getIspwd());
				}
				break;
			default:

				break;
			}
		}
	}

	/**
	 * Posts the login number and the SMS code to CHECKCODEORPSD and reads result@code and
	 * info@ispwd from the reply. A "0" code passes ispwd to checkBill; a failed check or the error
	 * callback shows a message and closes the screen.
	 */
	public void checkCode(String code) {
		Loading.showloading(this);
		CheckDetailCode bean = new CheckDetailCode();
		String url = Config.getConfig().CHECKCODEORPSD;
		BaseXmlDoing<CheckDetailCode> baseDoing = new BaseXmlDoing<CheckDetailCode>() {

			@Override
			public void initXmlPull(XmlPullParser xmlPullParser) {

			}

			@Override
			public void startTagDo(String name, XmlPullParser xmlPullParser,
					CheckDetailCode object) {
				if (xmlPullParser.getName().equals("result")) {
					object.setmCode(xmlPullParser.getAttributeValue(null,
							"code"));
				}

				if (xmlPullParser.getName().equals("info")) {
					object.setIspwd(xmlPullParser.getAttributeValue(null,
							"ispwd"));
				}
			}

			@Override
			public void endTagDo(String name, XmlPullParser xmlPullParser,
					CheckDetailCode object) {
			}

		};

		NewBaseAsyncTask.AsyncTaskBack<CheckDetailCode> back = new NewBaseAsyncTask.AsyncTaskBack<CheckDetailCode>() {

			@Override
			public void nomalBack(CheckDetailCode obj) {
				Loading.dismissDialog();
				if (obj != null && "0".equalsIgnoreCase(obj.getmCode())) {
					 checkBill(obj.getIspwd());
				} else {
					ToastUtils.showToast(QueryListActivity.this, "验证失败，请重试");
					finish();
				}
			}

			@Override
			public void errorBack(String msg) {
				Loading.dismissDialog();
				ToastUtils.showToast(QueryListActivity.this, msg);
				finish();
			}

			@Override
			public void backPress() {
			}

		};

		NewBaseAsyncTask<CheckDetailCode> asyncTask = new NewBaseAsyncTask<CheckDetailCode>(
				true, bean, url, getParmater(getLoginPhoneNumber(), code, ""),
				baseDoing, back);
		asyncTask.execute();
	}

	/**
	 * Either prompts for the existing detail password (request 1) or, when none is set, queries
	 * without one. The btnType set here later labels the button. Values other than "1" and "0"
	 * start nothing.
	 */
	private void checkBill(String ispwd) {
		if (ispwd.equals("1")) {// 密码存在，手输密码
			btnType = 2;
			Intent i = new Intent(this, QueryDetailPsdDialog.class);
			startActivityForResult(i, 1);
		} else if (ispwd.equals("0")) {// 密码不存在
			btnType = 1;
			String url = getSameUrl(Config.getConfig().QUERYDETAILLIST,
					getParmater(getLoginPhoneNumber(), "", ""));
			queryDetailList(url);
		}

	}

	/**
	 * Password-login users with a non-blank stored password must pass an SMS code (request 0,
	 * smstype TYPE). All others go to the login-password screen (request 4).
	 */
	private void startLoad() {
		if (LoginModelSharePreference.getIsPswLogin(this)
                &&!StringUtil.isNullOrWhitespaces(getPwd())) {
			Intent i = new Intent(this, CodeResultActivity.class);
			i.putExtra("smstype", TYPE);
			startActivityForResult(i, 0);
		} else {
			Intent i = new Intent(this, PSWResultActivity.class);
			startActivityForResult(i, 4);
		}

	}

	/**
	 * Always puts tel, adds code and twopsw only when they are non-empty, and adds psw whenever
	 * getPwd is non-blank. Example: an empty code with twopsw "abc" gives tel, the twopsw key and
	 * psw.
	 */
	private Map<String, String> getParmater(String lastTel, String code,
			String twopsw) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("tel", lastTel);

		if (!TextUtils.isEmpty(code))
			map.put(ParameterName.CHECK_DETAIL_CODE, code);

		if (!TextUtils.isEmpty(twopsw))
			map.put(ParameterName.CHECK_DETAIL_TWOPSW, twopsw);
        if(!StringUtil.isNullOrWhitespaces(getPwd()))
            map.put("psw",getPwd());

		return map;

	}

	/**
	 * A blank getPwd closes the screen before any request. Otherwise each call creates a new
	 * DetailManager with mListener as its callback.
	 */
	public void queryDetailList(String url) {
        if(StringUtil.isNullOrWhitespaces(getPwd())){
            ToastUtils.showToast(this, "用户信息获得失败，请重新登录试试");
            finish();
        }else{
            DetailManager manager = new DetailManager(QueryListActivity.this, url);
            manager.setManagerListener(mListener);
            manager.startManager();
        }

	}

}
