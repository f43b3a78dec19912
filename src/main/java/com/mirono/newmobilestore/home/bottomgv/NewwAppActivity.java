/*
 * Shows a grid of service entries and dispatches taps on them. onCreate first fills the grid from
 * the bean cached by AppItemUtil, or with an empty list, then calls startLoad. startLoad asks
 * BomBeanManager for the list with the user's phone number and, once parsing ends, rereads the
 * cache and rebuilds the grid. Pull-to-refresh reaches the flush callback set in onCreate, which
 * reloads ReCommendView and calls startLoad again. A tap runs the speed test, opens a target
 * activity or web page, or offers a download, depending on the item's fields.
 */
package com.mirono.newmobilestore.home.bottomgv;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.extras.ScrollViewExtend;
import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.bean.MailBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.home.quickview.Business;
import com.mirono.newmobilestore.home.quickview.ReCommendView;
import com.mirono.newmobilestore.home.search.Mailseach;
import com.mirono.newmobilestore.home.search.SearchBack;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.message.PushCountService;
import com.mirono.newmobilestore.speedtest.SpeedTestUtil;
import com.mirono.newmobilestore.speedtest.UpdateDownloadDialogActivity;
import com.mirono.newmobilestore.util.LoadLocalJson;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.PushJump;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.util.WicityUtils;
import com.mirono.newmobilestore.view.AbstractWebLoadManager;
import com.mirono.newmobilestore.webview.WebStart;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewwAppActivity extends BaseActivity implements
		ScrollViewExtend.ScrollViewListener {

	private PullToRefreshScrollView refreshScrollView;
	private ScrollViewExtend mScrollView;
	
	private BottomArrayAdapter adapter;
	GridView gridViewapp;
	ReCommendView recommend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appnw_activity_layout);
		setTitleText("更多服务");
		 // init must run first, because setUpView uses gridViewapp, which is only assigned inside
		 // init.
		 init();
		// The cached list is drawn before any network call, so the screen has content while
		// startLoad runs.
		BomBean bean = AppItemUtil.getInstance().getBomBean(this);
		if (bean == null || bean.getList()==null|| bean.getList().size() == 0) {
			listTemp();

		} else {
			setUpView(bean.getList());
		}
		startLoad();
		
		
		// onRefreshComplete runs as soon as startLoad returns, without waiting for
		// OnPaserComplete, so the pull header closes before new data arrives.
		setFlushClick(new PopClass.FlushDo() {

			@Override
			public void flush() {

				if (recommend!=null) {
					recommend.loadData();
				}
				NewwAppActivity.this.startLoad();
				refreshScrollView.onRefreshComplete();
				

			}
		});
	}
	
	
	
	/**
	 * Passing an empty list, not skipping setUpView, still gives the grid an adapter and a click
	 * listener.
	 */
	private void listTemp() {

		List<Businesses> list = new ArrayList<Businesses>();

		setUpView(list);
	}
	
	
	/**
	 * tel is only filled when the user is logged in and has a non-blank number; otherwise an empty
	 * tel parameter is still sent.
	 */
	private void startLoad(){
			
		String tel = "";
		
		if (LoginModel.getInstance().isLogin() && !StringUtil.isNullOrWhitespaces(getLoginPhoneNumber())) {
			tel = getLoginPhoneNumber();
		}
		
		String url = Config.getConfig().getlm;
		
		if (url.contains("?")) {
			url+="&tel="+tel;
		}else {
			url+="?tel="+tel;
		}
		
	 
		// The third argument is true only when a phone number was appended.
		BomBeanManager beanManager = new BomBeanManager(this, 
				url, 
				!StringUtil.isNullOrWhitespaces(tel));

		beanManager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Boolean>() {
			
			@Override
			public void OnStart() {
				Loading.showloading(NewwAppActivity.this);
				
			}
			
			@Override
			public void OnPaserComplete(Boolean t) {
				Loading.dismissDialog();
				// The Boolean result does not change what is drawn; the grid is always rebuilt
				// from the bean AppItemUtil returns next.
				if (t != null) {
					if(t){
						
					}
				}
				BomBean bean = AppItemUtil.getInstance().getBomBean(NewwAppActivity.this);
				if (bean == null || bean.getList() == null || bean.getList().size() == 0) {
					listTemp();
				} else {
					setUpView(bean.getList());
				}
				
			}
			
			@Override
			public void OnError(String error) {
				// On error the grid keeps whatever was drawn before. OnCancel does not dismiss the
				// loading dialog.
				Loading.dismissDialog();		
				
			}
			
			@Override
			public void OnCancel() {
				
			}
		});
		beanManager.startManager();
	}
	
	private void init() {
		 refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		
	// Scroll bars and fading edges are turned off on the inner ScrollViewExtend, and scroll
	// changes are routed to onScrollChanged below.
	mScrollView = (ScrollViewExtend) refreshScrollView.getRefreshableView();
	mScrollView.setScrollbarFadingEnabled(false);
	mScrollView.setVerticalScrollBarEnabled(false);
	mScrollView.setHorizontalFadingEdgeEnabled(false);
	mScrollView.setVerticalFadingEdgeEnabled(false);
	mScrollView.setScrollViewListener(this);

	refreshScrollView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {
		@Override
		public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, PullToRefreshBase.State state,
				PullToRefreshBase.Mode direction) {

		}
	});

	refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

			// When no flush callback is registered, the refresh is completed right away so the
			// header does not stay open.
			if (popClass!=null&&popClass.getFlushDo()!=null) {
				popClass.getFlushDo().flush();
			}else {
				refreshScrollView.onRefreshComplete();
			}
		}
	});
	// Posting delays scrollTo until after layout, so the page opens at the top.
	refreshScrollView.post(new Runnable() {
		@Override
		public void run() {
			mScrollView.scrollTo(0, 0);
		}  
	});

	gridViewapp = (GridView) findViewById(R.id.gridViewapp);
	recommend = (ReCommendView) findViewById(R.id.recommend);
	
	
   }
	
	
	@Override
	public void onScrollChanged(ScrollViewExtend scrollView, int x, int y,
			int oldx, int oldy) {
		
		}
	
	/**
	 * A null list is treated as empty, and items with musthide set are dropped. For example, 5
	 * items with 2 hidden give 3 cells. Each call builds a new adapter and replaces the old one.
	 */
	private void setUpView(List<Businesses> list) {
		
		List<Businesses> dlist = new ArrayList<Businesses>();
		if(list==null){
			list = new ArrayList<Businesses>();
		}
		
		for (Businesses businesses : list) {
			if(!businesses.isMusthide()){
				dlist.add(businesses);
			}
		}
		adapter = new BottomArrayAdapter(this, dlist);
		gridViewapp.setAdapter(adapter);
		gridViewapp.setOnItemClickListener(mOnItemClickListener);
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The item comes from the adapter, so the position indexes the filtered list, not the
			// original list.
			Businesses business = (Businesses) parent.getAdapter().getItem(position);
			clickImageView(business, view);

		}
	};
	
	/**
	 * clickImageView holds this lock for the whole dispatch of a tap.
	 */
	Object object = new Object();
	/**
	 * Null items are ignored. The fixed speed-test invoke string is checked before the package
	 * rule. A blank or "#" package, or an installed package, leads to openIntent; otherwise a
	 * download is offered.
	 */
	private void clickImageView(final Businesses businessItem, View view) {
		if (businessItem != null) {
			synchronized (object) {
				String pkg = businessItem.getPackagename();
				if (businessItem.getClientinvoke().equalsIgnoreCase(
						"com.aspire.android.network.hlj.plug;com.aspire.android.network.HLJMainActivity;#")) {
					// The speed test is started from the activity on top of ActivityStack, not
					// necessarily from this one.
					BaseActivity mActivity = (BaseActivity) ActivityStack
							.getInstance().theLast();
					SpeedTestUtil.toSpeedTest(mActivity);
					return;
				}
				if (StringUtil.isNullOrWhitespaces(pkg) || pkg.equals("#")
						|| WicityUtils.isApplicationInstalled(this, pkg)) {
					openIntent(businessItem, view);
				} else {
					needDownload(businessItem);
				}
			}
		}
	}
	
	
	
	
	/**
	 * A blank download URL only shows a toast; otherwise UpdateDownloadDialogActivity is started
	 * with that URL and isCheck false.
	 */
	private void needDownload(Businesses businessItem) {
		if (StringUtil.isNullOrWhitespaces(businessItem.getClientdownurl())) {
			ToastUtil.showMessage(this, "没有提供下载地址！");
		} else {
			showupdate(businessItem.getClientdownurl());
		}

	}

	private void showupdate(String urlapk) {
		Intent i = new Intent(this, UpdateDownloadDialogActivity.class);
		i.putExtra("downloadUrl", urlapk);
		i.putExtra("isCheck", false);
		startActivity(i);
	}

	protected void openIntent(Businesses businessItem, View view) {
		 
		// Items flagged islogin send the user to LoginActivity while PushJump reports no phone
		// number.
		if (!PushJump.ishashPhoneNumber() && businessItem.isIslogin()) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);

		} else {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String clsName = businessItem.getPackagename();

			// A blank or "#" package means the intent is resolved by action alone. A class name
			// starting with "." is appended to the package, so "a.b" plus ".Main" gives
			// "a.b.Main".
			if (StringUtil.isNullOrWhitespaces(clsName)||clsName.equals("#")) {
				intent.setAction(businessItem.getActionname());
			} else {

				if (businessItem.getClassname().startsWith(".")) {
					intent.setClassName(businessItem.getPackagename(),businessItem.getPackagename()
							 + businessItem.getClassname());
				} else {
					intent.setClassName(businessItem.getPackagename(),
							businessItem.getClassname());
				}
			}
			
			// Any type of 0 or above opens searchurl as a page through CenterInetnt and returns,
			// so only negative types reach the explicit intent. A searchurl equal to "108" is
			// replaced by PAGE_SHOW plus the city code.
			if (businessItem.getType()>-1) {
				
				String url = businessItem.getSearchurl();
				
				if (businessItem.getSearchurl().equalsIgnoreCase("108")) {
					url = Config.getConfig().PAGE_SHOW+"&"+"cityCode"+"="+BaseApplication.getBaseApplication().getLocationModel().getCityCode(this);
				}
				
				CenterInetnt.startPage(NewwAppActivity.this, 
						   			  "16", 
						   			  url, 
						   			  businessItem.getBusinessname(), 
						   			  url, 
						   			  null, 
						   			  null);
				return;
			}
			
			String iconName = businessItem.getBusinessicon();
			
			// A blank icon falls through to the intent. The one matching icon name goes to
			// getFareseach with the login phone instead.
			if (StringUtil.isNullOrWhitespaces(iconName)) {
				
			}else if(iconName.equalsIgnoreCase("icon_th_139yx")){
				getFareseach(LoginModel.getInstance().getUserInfo().getLoginPhone(),view);						
				return;
				
			}

 			intent.putExtra(Business.PRO_BUSINESSNAME, businessItem.getBusinessname());
			intent.putExtra(Business.PRO_KEY, businessItem);
			intent.putExtra("name", "hi~,"+ LoginModel.getInstance().getUserInfo().getLoginPhone());
			// startActivity is wrapped because an action or class that no installed app handles
			// throws ActivityNotFoundException; here it is only printed.
			try {
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace(); 
			}
		}
	}
	
	
	/**
	 * Caches the web address from the first successful Mailseach lookup, so later taps open it
	 * without a request. An empty value means no lookup has succeeded yet.
	 */
	String mail139Url = "";

	/**
	 * A blank tel only shows a toast. Otherwise the cached address is used when present; if not,
	 * the address is fetched, and a null bean or an empty URL counts as failure.
	 */
	private void getFareseach(String tel,final View view) {
		if (StringUtil.isNullOrWhitespaces(tel)) {
			ToastUtils.showToast(NewwAppActivity.this, "请先登录吧！");
		}else {
			if(!StringUtil.isNullOrWhitespaces(mail139Url)){
				// An anonymous BaseClick wraps the WebStart target, and its onClick is fired with
				// the tapped view to open the page.
				BaseClick c = new BaseClick(WebStart.startWeb("139邮箱", mail139Url)){};
				c.onClick(view);
				return;				
			}
			
				
			Mailseach fareseach =new Mailseach(tel, new SearchBack<MailBean>() {
 
				public void getInfoBack(MailBean t) {
					if(t==null||StringUtil.isNullOrEmpty(t.getUrl())){
						ToastUtils.showToast(NewwAppActivity.this, "请求地址失败，请重试");	
					}else {
						mail139Url = t.getUrl();
						BaseClick c = new BaseClick(WebStart.startWeb("139邮箱", t.getUrl())){};
						c.onClick(view);
					}
							
				}
				
				public void errorBack(String error) {
					ToastUtils.showToast(
							NewwAppActivity.this, "请求地址失败，请重试");					
				}
			});		
			fareseach.getWebInfo();
		}
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs on every resume, not only the first start, so the push-count service is started
    	// again each time the screen returns.
    	PushCountService.startPushCountService(NewwAppActivity.this);
    }
	
	
	/**
	 * Parses the bundled raw recommend JSON through BomBeanManager.paserNewItems and returns null,
	 * so its result is never a list.
	 */
	class loadLocation extends AsyncTask<Void, Void, List<Businesses>>{

		@Override
		protected List<Businesses> doInBackground(Void... params) {
			JSONObject jsonObject = LoadLocalJson.loadJSONObject(NewwAppActivity.this,R.raw.recommend);
			JSONArray mjs = jsonObject.optJSONArray("businesses");
			BomBeanManager.paserNewItems(mjs);
			return null;
		}
		
	}
}
