/*
 * Base activity shared by the app's screens: it wires a common title bar (a back button or a city
 * picker, a share popup, and a message button with an unread badge), a two-tab switcher, and swipe
 * gestures that ask MagnetService to move its floating element. A broadcast receiver registered in
 * onCreate and unregistered in onDestroy updates the badge counts and opens a business menu popup,
 * whose items are loaded from the network into a static list. onResume and onPause bracket each
 * visit: they record the time and this app's traffic bytes and notify ThreadService and
 * MagnetService. On pause, a background task appends a visit record to an application-wide list.
 * Static helpers build URL-encoded query strings that end with the application's statistics
 * suffix.
 */
package com.mirono.newmobilestore.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.bean.Umeng;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.home.ShareDialogActivity;
import com.mirono.newmobilestore.home.bottomgv.Businesses;
import com.mirono.newmobilestore.home.bottomgv.MeunBeanManager;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.home.cityselect.CityPop;
import com.mirono.newmobilestore.home.quickview.Business;
import com.mirono.newmobilestore.home.unew.NewHomeActivity;
import com.mirono.newmobilestore.home.unew.flow.MagnetService;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.login.model.LoginUserBean;
import com.mirono.newmobilestore.message.DetailItemBeanActivity;
import com.mirono.newmobilestore.message.MessageActivity;
import com.mirono.newmobilestore.message.MessageDetailsActivity;
import com.mirono.newmobilestore.message.MessageDetailsNewActivity;
import com.mirono.newmobilestore.message.MessageDetailsPnActivity;
import com.mirono.newmobilestore.message.MessageItemActivity;
import com.mirono.newmobilestore.message.MessageListActivity;
import com.mirono.newmobilestore.message.ThreadService;
import com.mirono.newmobilestore.start.StartActivity;
import com.mirono.newmobilestore.start.TempActivity;
import com.mirono.newmobilestore.update.UpDateActivity;
import com.mirono.newmobilestore.util.DateTimeUtils;
import com.mirono.newmobilestore.util.GetVersionUtil;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.PhoneUtils;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.util.PreferenceUtils;
import com.mirono.newmobilestore.util.PushJump;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.UmStatistics;
import com.mirono.newmobilestore.view.AbstractWebLoadManager;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.elderen.client.manager.PushUitls;

/**
 * Subclasses get the title bar wiring only by calling setContentView(int) or setContentView(int,
 * boolean), because the title views are looked up by fixed ids there.
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * Built in onCreate and fed every touch by dispatchTouchEvent, so it is null until onCreate
	 * has run.
	 */
	public GestureDetector gestureDetector;
	public static final int TAB_SELECT=R.drawable.tab_select_pic;
	public static final int TAB_UNSELECT=R.drawable.tab_unselect_pic;
	public static final int SELECT_COLOR=R.color.home_text_blue;
	public static final int UNSELECT_COLOR=R.color.black;
	public static final int TAB1=0;
	public static final int TAB2=1;
	public static final String INTENT_ACTION_BAT_MES="intent_action_bat_mes";
	public static final String INTENT_ACTION_POP_MEUN="intent_action_pop_meun";
	public static final String INTENT_ACTION_MES_ERROR="intent_action_msg_error";
	public final static String SHOWMSG = "showmsg";
	/**
	 * Created in onCreate; backs the share popup from the first right title button and the default
	 * loading flush.
	 */
	public PopClass popClass;
	public boolean isHome;
	public OnRebackListener rebackListener;
	public OnChangeInputListener changeInputListener;
	public OnChangeCityListener cityListener;
	/**
	 * When set to non-blank text, UmengCount stores it URL-encoded in this screen's visit record.
	 */
	public String webUrl;
	private  TextView title_redtag;
	/**
	 * Static, so every instance shares the same counts; index 1 of the broadcast sets mCount1,
	 * index 2 sets mCount2, and the badge shows their sum.
	 */
	public  static int mCount1;
	public  static int mCount2;
	private  ImageView titleLeft;
	private  ImageView titleRight1;
	private  ImageView titleRight2;
	private  TextView titleText;
	private TextView tab1;
	private TextView tab2;
	/**
	 * Sent as MagnetService.radiogrouptag with every swipe and show request from this screen.
	 */
	public int radiogroupUn=-1;
	/**
	 * Called after every message-count broadcast, even when the counts did not change.
	 */
	public interface OnRebackListener{
		public void reback();
	}
     /**
      * While isUpInput returns true, swipes are ignored by showMeun.
      */
     public interface OnChangeInputListener{
    	 public boolean isUpInput();
    	 
     }
     /**
      * Called after the user picks a city from the home title's city popup.
      */
     public interface OnChangeCityListener{
    	 public void changeCity();
     }
	/**
	 * Handles two actions: message-count updates refresh the badge, and menu requests open the
	 * business menu under the title text.
	 */
	private  final BroadcastReceiver mBaseReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (INTENT_ACTION_BAT_MES.equals(intent.getAction())) {
				if (intent != null) {
					boolean show = intent.getBooleanExtra(SHOWMSG, false);
					// Example: count=5 with index=2 sets mCount2 to 5; index 0 or any other value
					// changes neither count but still refreshes the badge.
					int count = intent.getIntExtra("count", 0);
					int index = intent.getIntExtra("index", 0);
					if (index == 1) {
						mCount1 = count;
					} else if (index == 2) {
						mCount2 = count;
					}
					showMessage(show,index);
				}
				if(rebackListener!=null){
					rebackListener.reback();
				}
			}else if(INTENT_ACTION_POP_MEUN.equals(intent.getAction())){
				if(titleText==null){
					return;
				}
				// The "high" extra defaults to the title_height dimension and becomes the vertical
				// anchor of the menu popup.
				int high = intent.getIntExtra("high", (int) getApplicationContext().getResources().getDimension(R.dimen.title_height));
				showMeunPopWindow(BaseActivity.this, titleText,high );
				
			}

		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UmStatistics.errorStatistics(this);
		popClass = new PopClass(this);
		// Registers this screen on the shared stack; onNewIntent adds it again, while onDestroy
		// and titleBackDo remove it.
		ActivityStack.getInstance().addActivity(this);
		// The uid in info is read by the traffic snapshots taken in onResume and onPause.
		info = getApplicationInfo();// 获取程序基本信息
		
		// Each recognised swipe direction is passed to showMeun.
		gestureDetector = new BuileGestureExt(this, new BuileGestureExt.OnGestureResult() {
			
			@Override
			public void onGestureResult(int direction) {
				showMeun(direction);
			}
		}).Buile();
		// Paired with unregisterBaseReceiver in onDestroy.
		registerBaseReceiver();
	}
	public void registerBaseReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(INTENT_ACTION_BAT_MES);
		intentFilter.addAction(INTENT_ACTION_POP_MEUN);
		registerReceiver(mBaseReceiver, intentFilter);

	}
	public void unregisterBaseReceiver() {
		unregisterReceiver(mBaseReceiver);
	}
	/**
	 * Acts only when the MagnetService.opnefinger preference is true and no input listener reports
	 * that input is up.
	 */
	public void showMeun(int direction){
		if(PreferenceUtils.getConfiguration().getBoolean(MagnetService.opnefinger, false)){
		    if((changeInputListener!=null&&changeInputListener.isUpInput())){
		    	return;
		    }
		}else{
			return;
		}
		switch (direction) {
		case BuileGestureExt.GESTURE_UP:
			// Start, update and temp screens never send swipe requests. An upward swipe sends
			// MagnetDown, and a downward one MagnetUp.
			if (getClass() == StartActivity.class||getClass()==UpDateActivity.class||getClass()==TempActivity.class) {
				return;
			}
			// setPackage makes the intent explicit to this app, which startService requires for
			// intents identified only by an action on newer Android versions.
			Intent i=new Intent(MagnetService.Action).setPackage(getPackageName());
			
			i.putExtra(MagnetService.tag, MagnetService.MagnetDown);
			i.putExtra(MagnetService.radiogrouptag,radiogroupUn );
			i.putExtra(MagnetService.className, getClass().getName());
			startService(i);
			break;
		case BuileGestureExt.GESTURE_DOWN:
			if (getClass() == StartActivity.class||getClass()==UpDateActivity.class||getClass()==TempActivity.class) {
				return;
			}
			Intent i2=new Intent(MagnetService.Action).setPackage(getPackageName());
			
			i2.putExtra(MagnetService.tag, MagnetService.MagnetUp);
			i2.putExtra(MagnetService.radiogrouptag,radiogroupUn );
			i2.putExtra(MagnetService.className, getClass().getName());
			startService(i2);
			break;
		default:
			break;
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees each touch first, but its result is ignored so normal view dispatch
		// always continues.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * Same steps as setContentView(int), except the default share is reset only when clearShare is
	 * true.
	 */
	public void setContentView(int layoutResID,boolean clearShare) {
		super.setContentView(layoutResID);
		// The stack is inspected before isHomeNow decides between the home and child title setup.
		ActivityStack.getInstance().lookingStack();
		initTitle();
		if (ActivityStack.getInstance().isHomeNow()) {
			homeTitleSet();
		} else {
			childTitleSet();
		}
		clickSet();
		defultFlush();
		if(clearShare){
			PopClass.setDefaultShare();	
		}
	}
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		ActivityStack.getInstance().lookingStack();
		initTitle();
		if (ActivityStack.getInstance().isHomeNow()) {
			homeTitleSet();
		} else {
			childTitleSet();
		}
		clickSet();
		defultFlush();
		PopClass.setDefaultShare();
	}
	private  FlushHandler handler;
	/**
	 * The default flush shows a loading dialog on the last activity of the stack and dismisses it
	 * after 2000 ms. Removing the previous handler's pending message first means only the newest
	 * delay dismisses it. Example: flushes at 0 s and 1 s drop the 2 s dismissal, so the dialog
	 * closes at 3 s.
	 */
	private void defultFlush(){
	    popClass.setFlushDo(new PopClass.FlushDo() {
			
			@Override
			public void flush() {
				if(handler!=null){
					handler.removeMessages(0);
				}
				handler=new FlushHandler(ActivityStack.getInstance().theLast());

				handler.sendEmptyMessageDelayed(0, 2000);
			}
		});
	}
	
	/**
	 * Call after setContentView, because both setContentView overloads reinstall the default
	 * flush.
	 */
	public void setFlushClick(PopClass.FlushDo flushDo){
		popClass.setFlushDo(flushDo);
	}
	public void setTitleText(String titleName) {
		if (titleText != null) {
			titleText.setText(titleName);
		}
	}
	public void setTitleText(int rId) {
		String titleName=getResources().getString(rId);
		setTitleText(titleName);
		
	}
	/**
	 * Any of these views is null when the layout lacks its id; showMessage(true, 0) then redraws
	 * the badge from the current counts without clearing them.
	 */
	private void initTitle() {
		titleLeft = (ImageView) findViewById(R.id.title_left);
		titleRight1 = (ImageView) findViewById(R.id.title_right1);
		titleRight2 = (ImageView) findViewById(R.id.title_right2);
		title_redtag=(TextView)findViewById(R.id.title_redtag);
		titleText = (TextView) findViewById(R.id.title_text);
		init(isHome);
		showMessage(true, 0);

	}

	/**
	 * Message screens hide the message button and badge. On other screens a visible button gets
	 * its icon. A button that is not visible (getVisibility() 0 is VISIBLE) also keeps the badge
	 * hidden.
	 */
	private void init(boolean isHome) {
		if (titleRight2 != null) {
			if(getClass()==MessageActivity.class||getClass()==MessageListActivity.class||getClass()==MessageItemActivity.class||getClass()==DetailItemBeanActivity.class||getClass()==MessageDetailsActivity.class||getClass()==MessageDetailsNewActivity.class||getClass()==MessageDetailsPnActivity.class){
				titleRight2.setVisibility(View.INVISIBLE);
				title_redtag.setVisibility(View.INVISIBLE);
			}else{
				if (titleRight2.getVisibility() == 0) {
					initAnim();
				}
			}
			if (titleRight2.getVisibility() != 0) {
				//原来设置不显示
				title_redtag.setVisibility(View.INVISIBLE);
			}

		}
	}

	private void initAnim() {
		titleRight2.setImageResource(R.drawable.icon_title_msg);
	}

	/**
	 * With show false, the count for the given index is cleared before summing. Example: mCount1=3
	 * and mCount2=120 show "+99"; showMessage(false, 2) zeroes mCount2 and shows "3". A sum of
	 * zero hides the badge and resets both counts. Does nothing when the layout has no badge view.
	 */
	public void showMessage(boolean show, int index) {
		//利用index进行判断
		int mCount=mCount1+mCount2;
		// show表示是否有系统或者效益消息
		if (title_redtag != null) {
			if (!show) {
				
				if(index==1){
					mCount1=0;
				}else if(index==2){
					mCount2=0;
				}
				mCount=mCount1+mCount2;
			} 
			if(mCount>0){
				
					title_redtag.setVisibility(View.VISIBLE);
				if(mCount>99){
					title_redtag.setText("+99");	
				}else{
					title_redtag.setText(String.valueOf(mCount));
				}
				
			}else{
				title_redtag.setVisibility(View.INVISIBLE);
				mCount1=0;
				mCount2=0;
			}
			
			// Runs last so that message screens hide the badge again, even if it was just made
			// visible.
			init(isHome);

		}
	}

	/**
	 * On the home screen the left icon is hidden and the title text opens the city popup. A picked
	 * city is saved in the location model, written into the title with the default suffix, and
	 * reported to cityListener.
	 */
	private void homeTitleSet() {
		if (titleLeft != null) {
			titleLeft.setBackgroundResource(android.R.color.transparent);
			titleLeft.setImageResource(R.drawable.title_location);
			titleLeft.setVisibility(View.GONE);
			titleText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The popup is attached to the last activity on the stack rather than to this
					// one.
					Activity mActivity = ActivityStack.getInstance().theLast();
					CityPop.showPopWindow(mActivity, v, new CityPop.OnlyCityBack() {
						
						@Override
						public void getCityCode(String cityCode, String cityName) {
							
							BaseApplication.getBaseApplication().getLocationModel().setSelectCity(getApplicationContext(), cityName, cityCode);
							
							setTitleText(cityName+getResources().getString(R.string.home_title_locationdefult));
							
							if(cityListener!=null){
								cityListener.changeCity();
							}
						}
					});
				}
			});
			Drawable img= getResources().getDrawable(R.drawable.icon_blue_darrow);
			// setCompoundDrawables draws only drawables whose bounds are set, so the arrow needs
			// these bounds to appear.
			img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
			titleText.setCompoundDrawables(null, null, img, null);
		}
	}

	private void childTitleSet() {
		if (titleLeft != null) {
			titleLeft.setImageResource(R.drawable.title_back);
			titleLeft.setBackgroundResource(R.drawable.title_back_bg_img);

			titleLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					titleBackDo();
				}
			});
			titleText.setTextColor(Color.parseColor("#000000"));
		}
	}
	/**
	 * This screen is removed from the stack before the check, so the check sees what remains. If
	 * no home screen is current and NewHomeActivity is not on the stack, StartActivity is launched
	 * as a new launcher task so that leaving this screen does not end at nothing.
	 */
	protected void titleBackDo() {
		ActivityStack.getInstance().removeActivity(this);
		finish();
		if (!ActivityStack.getInstance().isHomeNow()&&!ActivityStack.getInstance().hasInStack(NewHomeActivity.class)) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.setClass(getApplicationContext(), StartActivity.class);
			startActivity(intent);
		}
	}

	

	/**
	 * The first right button opens the share popup; the second opens MessageActivity.
	 */
	private void clickSet() {
		if (titleRight1 != null) {
			titleRight1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popClass.showPopWindow(BaseActivity.this, v);

				}
			});
		}
		if (titleRight2 != null) {
			titleRight2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getApplicationContext(),MessageActivity.class));
				}
			});
		}
	}

	/**
	 * The layout must contain the tab1 and tab2 ids. The defult value should be TAB1 or TAB2,
	 * because any other value leaves both tabs unstyled until one is clicked.
	 */
	public void initTab(int tab1String,int tab2String,int defult,final TabInterface tabInterface) {
		tab1 = (TextView) findViewById(R.id.tab1);
		tab2 = (TextView) findViewById(R.id.tab2);
		tab1.setText(tab1String);
		tab2.setText(tab2String);
		tabSelect(defult);
		tab1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tabSelect(TAB1);
				if(tabInterface!=null){
					tabInterface.tab1Click();
				}
			}
		});
		tab2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tabSelect(TAB2);
				if(tabInterface!=null){
					tabInterface.tab2Click();
				}
			}
		});

	}
	
	private void tabSelect(int select) {
		if(select==TAB1){
			tab1.setBackgroundResource(TAB_SELECT);
			tab1.setTextColor(getResources().getColor(SELECT_COLOR));
			tab2.setBackgroundResource(TAB_UNSELECT);
			tab2.setTextColor(getResources().getColor(UNSELECT_COLOR));
		}else if(select==TAB2){
			tab2.setBackgroundResource(TAB_SELECT);
			tab2.setTextColor(getResources().getColor(SELECT_COLOR));
			tab1.setBackgroundResource(TAB_UNSELECT);
			tab1.setTextColor(getResources().getColor(UNSELECT_COLOR));
		}
	}
	
	/*获取登录号码*/
	public String getLoginPhoneNumber() {
		
		
		return LoginModel.getInstance().getUserInfo().getLoginPhone();
	
	}

	/*判断是否登录  true 登录*/
	public boolean ishashPhoneNumber(){
		// Counts as logged in when the stored login phone is neither null nor whitespace.
		return !StringUtil.isNullOrWhitespaces(getLoginPhoneNumber());
	}
	/*得到密码*/
	public String getPwd() {
		
		
		return LoginModel.getInstance().getUserInfo().getPassword();
	
	}
	/*得到ispwd*/

	public String getIspwd() {
		
		
		return LoginModel.getInstance().getUserInfo().getIspwd();
	
	}
	/**
	 * Constructing one shows the loading dialog at once; any message it handles dismisses it. It
	 * uses the Looper of the thread that constructs it.
	 */
	private class FlushHandler extends Handler{
		public FlushHandler(Activity mActivity){
			Loading.showloading(mActivity);
		}
		public void handleMessage(Message msg) {
			Loading.dismissDialog();
		};
	}
	
	/**
	 * The three overloads differ only in the extras passed to NewBaseAsyncTask, and each starts
	 * the task immediately.
	 */
	public  <T>void  initAsyncTask(BaseBean bean,String url,BaseXmlDoing<T> doing,NewBaseAsyncTask.AsyncTaskBack<T>   cback){
		NewBaseAsyncTask   asyncTask=new NewBaseAsyncTask(bean, url, doing, cback);
		asyncTask.execute();
	}
	public  <T>void  initAsyncTask(BaseBean bean,String url,Map<String,String> map,BaseXmlDoing<T> doing,NewBaseAsyncTask.AsyncTaskBack<T>   cback){
		NewBaseAsyncTask   asyncTask=new NewBaseAsyncTask(bean, url,map, doing, cback);
		asyncTask.execute();
	}
	public  <T>void  initAsyncTask(BaseBean bean,Activity ma,String url,Map<String,String> params,BaseXmlDoing<T> doing,NewBaseAsyncTask.AsyncTaskBack<T>   cback){
		NewBaseAsyncTask   asyncTask=new NewBaseAsyncTask(bean, ma,url,params, doing, cback);
		asyncTask.execute();
	}
	
	
	/**
	 * Returns the "serkey" extra, or null when the starting intent has none.
	 */
	public Serializable getSerBean(){
		return getIntent().getSerializableExtra("serkey");
	}
	/*弹出提示*/
	
	public void getToastPop(String content) {
		String s;
		if (StringUtil.isNullOrWhitespaces(content)) {
			
			s = "连接失败，未能给出正确的响应，带来的不便请见谅，可以重新试试！";
			
		} else {
			s = content;
				
		}
		Popup popup = new Popup(this, getResources().getString(
				R.string.phone_idCard_TextView6),
				s, getResources().getString(
						R.string.login_toast_ok));
		popup.show1();
	
	}
	
	/**
	 * Returns the login phone, or an empty string when it is null, the literal text "null" or
	 * empty.
	 */
	public String getNameNumber() {
		String temp = new String();
		String temp2 = new String();
		LoginUserBean ll=LoginModel.getInstance().getUserInfo();
			if(ll.getCust_name()!=null&&!"null".equals(ll.getCust_name())&&!"".equals(ll.getCust_name())){
				ll.getCust_name();
			}
			
			if(ll.getLoginPhone()!=null&&!"null".equals(ll.getLoginPhone())&&!"".equals(ll.getLoginPhone())){
				temp2 = ll.getLoginPhone();
			}
		return temp2;

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// A reused instance that receives a new intent is added to the stack again.
		ActivityStack.getInstance().addActivity(this);
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onDestroy() {
		// Errors from dismissing the loading dialog are swallowed so teardown always continues.
		try {
			Loading.dismissDialog();
		} catch (Exception e) {

		}
		// The share check reads the stack before this screen is removed from it, and it skips the
		// reset when the last activity is the share dialog.
		Activity mActivity = ActivityStack.getInstance().theLast();
		if (mActivity != null && !(mActivity instanceof ShareDialogActivity)) {
			PopClass.setDefaultShare();	
		}
		unregisterBaseReceiver();
		ActivityStack.getInstance().removeActivity(this);
		super.onDestroy();
	}
	/**
	 * Snapshots taken by initStartData and initEndData; UmengCount turns their differences into
	 * stay time and data used.
	 */
	private long  enterTime;
	private long  entertotalBytes;
	private long  leaveTime;
	private long  leavetotalBytes;//统计流量
	public ApplicationInfo info;
	/**
	 * Rebuilt by initMeunPop every time the menu opens, and dismissed in onPause.
	 */
	PopupWindow popMeun;
	  /**
	   * True between onResume and onPause; the menu popup opens only while it is true.
	   */
	  boolean isfaceing;
	@Override
	protected void onPause() {
		super.onPause();
		isfaceing=false;
		if(popMeun!=null&&popMeun.isShowing()){
			popMeun.dismiss();
		}
		UmStatistics.pauseDo(this);
		//通知消息暂停
		Intent intent = ThreadService.getIntent();
		// Loading has ThreadService watch for the app leaving the foreground. onResume sends Stop
		// to end that watch.
		intent.putExtra(ThreadService.ServiceIntValue, ThreadService.Loading);
		startService(intent);
		// The end snapshot is taken on the background thread, so it can be read slightly after the
		// pause itself.
		new onPauseAsy().execute();
		
	}
	class onPauseAsy extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			initEndData();
			UmengCount();
			return null;
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		isfaceing=true;
		UmStatistics.resumeDo(this);
		// Start snapshot, paired with the end snapshot taken by the pause task.
		initStartData();
		
		//通知开启消息服务
		Intent intent=ThreadService.getIntent();
		// Stop ends the watch that onPause started with Loading.
		intent.putExtra(ThreadService.ServiceIntValue, ThreadService.Stop);
		startService(intent);
		// Start, update and temp screens hide the magnet element; every other screen shows it
		// along with its radiogroup value.
		if(getClass()==StartActivity.class||getClass()==UpDateActivity.class||getClass()==TempActivity.class){
			Intent i=new Intent(MagnetService.Action).setPackage(getPackageName());
			
			i.putExtra(MagnetService.tag, MagnetService.MagnetHide);
			i.putExtra(MagnetService.className, getClass().getName());
			startService(i);
		}else{
			Intent i=new Intent(MagnetService.Action).setPackage(getPackageName());
			i.putExtra(MagnetService.tag, MagnetService.MagnetShow);
			i.putExtra(MagnetService.radiogrouptag,radiogroupUn );
			
			i.putExtra(MagnetService.className, getClass().getName());
			startService(i);
		}
		showMessage(true,0);
	}
	
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}
	@Override
	public void onBackPressed() {
		// Same relaunch rule as titleBackDo, but here the check runs while this screen is still on
		// the stack.
		if (!ActivityStack.getInstance().isHomeNow()&&!ActivityStack.getInstance().hasInStack(NewHomeActivity.class)) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.setClass(getApplicationContext(), StartActivity.class);
			startActivity(intent);
		}
		super.onBackPressed();
	}

	private static final String TAG="saveTag";
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		String s=getClass().getName();
		// Saves the class name under the "saveTag" key.
		outState.putString(TAG, s);
		super.onSaveInstanceState(outState);
	}
	public interface TabInterface{
		void tab1Click();
		void tab2Click();
	}
	/**
	 * 关闭键盘事件
	 */
	public void keyBoardCancle() {
		// peekDecorView returns null before the window has a decor view, and in that case nothing
		// is hidden.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}
	/**
	 * 记录以下信息
	 */
	private void initStartData(){
		enterTime=System.currentTimeMillis();
		// Received plus transmitted bytes for this app's uid.
		entertotalBytes=TrafficStats.getUidRxBytes(info.uid)+TrafficStats
				.getUidTxBytes(info.uid);  
	}
	private void initEndData(){
		leaveTime=System.currentTimeMillis();
		leavetotalBytes=TrafficStats.getUidRxBytes(info.uid)+TrafficStats
                .getUidTxBytes(info.uid);
	}
	/**
	 * Builds one visit record from device, session, IMSI, login phone, page class and app version.
	 * Example: enterTime 1000 and leaveTime 6500 give a stay of 5500 ms; byte totals of 20000 then
	 * 26000 give data of 6000.
	 */
	private void UmengCount(){

		
		
		//向集合中插入数据
		BaseApplication app = BaseApplication.getBaseApplication();
		
		// Created lazily; the list is static on the application and shared by all screens.
		if(BaseApplication.umengs==null){
			BaseApplication.umengs=new ArrayList<Umeng>();
		}
		
		String device_id = PhoneUtils.getPhoneInfo(app).getDeviceid();
		
		String session_id = PhoneUtils.getPhoneInfo(app).getSession_id();
		
		String imsi = PhoneUtils.getPhoneInfo(app).getImsi();
		
		String mobile=LoginModel.getInstance().getUserInfo().getLoginPhone();
		
		Umeng umeng=new Umeng(1);
		umeng.setSession_id(session_id);
		umeng.setDevice_id(device_id);
		umeng.setImsi(imsi);
		umeng.setVisit_time(DateTimeUtils.Datetime2String(new Date(enterTime), 4));
		umeng.setStay_time(leaveTime-enterTime);
		umeng.setData(leavetotalBytes-entertotalBytes);
		umeng.setPage(getClass().getName());
		umeng.setApp_version(GetVersionUtil.getVersion(app));
		umeng.setMobile(mobile);
		if(!StringUtil.isNullOrWhitespaces(webUrl)){
			umeng.setUrl(urlToUtf(webUrl));
		}
		if(BaseApplication.umengs!=null&&umeng!=null){
			BaseApplication.umengs.add(umeng);
		}
		
	}
	/**
	 * Null or empty input is returned unchanged; otherwise the text is encoded with UTF-8 form
	 * encoding, so "a b/c" becomes "a+b%2Fc". If encoding fails, the input is returned as is.
	 */
	public static String urlToUtf(String msg )  
	{  
		 String result = msg;  
		 if (StringUtil.isNullOrEmpty(msg ))   
	    {  
	         return result;  
	    }  
	    try  
	    {  
	         result = java.net.URLEncoder.encode(msg, "utf-8" );  
	    }  
	    catch (UnsupportedEncodingException e)  
	    {  
	         e.printStackTrace();  
	    }  
	    return result;  
	} 
	
	/**
	 * Returns the map as application/x-www-form-urlencoded parameters, or null if the map
	 * is null or encoding fails.
	 */
	public static String  getParmasUrl(Map<String,String> map) {
		
		// Convert the map to a URL encoded string
		if(map==null){
			return null;
		}
		StringBuffer encodedParams = new StringBuffer();
		String paramsEncoding = "UTF-8";
		try {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				// Pairs are joined with "&" in the map's iteration order. Example: {"a b" -> null}
				// gives "a+b=", since a null value is encoded as empty.
				if(encodedParams.length()!=0){
					encodedParams.append("&");
				}
				encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
				encodedParams.append("=");
				encodedParams.append(URLEncoder.encode(entry.getValue()==null?"":entry.getValue(), paramsEncoding));
			}
			return encodedParams.toString();
		} catch (UnsupportedEncodingException uee) {
			return null;
		}
	}
	/**
	 * A null path gives "". Otherwise "?" is used, or "&" when the path already has a query,
	 * followed by the encoded map and then the statistics suffix. Example: "p?x=1" with {a=1}
	 * gives "p?x=1&a=1&" plus the suffix, and a null map gives "p?x=1&" plus the suffix.
	 */
	public static String getSameUrl(String path,Map<String,String> upMap){
		String urlPath = "";
		String getParmasUrl = getParmasUrl(upMap);
		if (path != null) {
			
			String contenChar = "?";
			if (path.contains("?")) {
				contenChar = "&";
			}
			if(getParmasUrl!=null){
				urlPath=path+contenChar+getParmasUrl+"&"+BaseApplication.getBaseApplication().getTongji();
			}else {
				urlPath=path+contenChar+BaseApplication.getBaseApplication().getTongji();
			}
		}
		return urlPath;
		
	}
	/**
	 * Static, so menu items are shared by every screen. It is replaced only by non-empty load
	 * results.
	 */
	public static List<Businesses> list;
	/**
	 * Acts as a toggle: an open menu is closed. Otherwise, while in the foreground, an empty list
	 * only starts a load and shows nothing this time, and a filled list builds and shows the popup
	 * at y = high - hv - 30. Example: high 120 with four 40 px rows gives hv 164 and y -74.
	 */
	public void showMeunPopWindow(Activity mActivity, View parent,
			int high) {
		if (popMeun != null && popMeun.isShowing()) {
			this.popMeun.dismiss();
		} else if(isfaceing){
			if (list == null || list.size() == 0) {
				// 请求网络
				startMeunLoad(false);
			} else {
				int hv = initMeunPop(mActivity.getApplicationContext(), high);
				popMeun.setAnimationStyle(R.style.PopupAnimationUp);

				popMeun.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 0, high
						- hv-30);
				// The screen may have finished or paused while the popup was built; if so it is
				// closed at once.
				if(mActivity.isFinishing()||!isfaceing){
					popMeun.dismiss();
				}else{
					popMeun.update();
				}
			}
		}

	}
	

	/**
	 * Returns the bottom edge of the window's visible display frame.
	 */
	private int getStatusBomHeight(Activity mActivity) {
		Rect rect = new Rect();
		mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		return  rect.bottom;
	}
	/**
	 * Adds one row per item, each followed by a 1 px divider, and shows a marker where newtag
	 * equals "1". Clicking a row opens that item. Requires list to be non-null. Returns m*h + m,
	 * the rows plus the dividers.
	 */
	private int initMeunPop(Context context,int high) {

		LinearLayout popupWindow_view = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.pop_meun_layout, null);
		int w=(int) context.getResources().getDimension(R.dimen.pop_meun_width);
		int h = (int) context.getResources().getDimension(R.dimen.pop_meun_height);
		
		int height=ViewGroup.LayoutParams.WRAP_CONTENT;
		
			int m = list.size();
			for (int i = 0; i < m; i++) {
				View view = LayoutInflater.from(context).inflate(
						R.layout.pop_meun_text, null);
				TextView tv = (TextView) view.findViewById(R.id.tvp);
				tv.setText(list.get(i).getBusinessname());
				tv.setTag(list.get(i));
				popupWindow_view.addView(view);
				View veiwp = view.findViewById(R.id.veiwp);
				if (!StringUtil.isNullOrWhitespaces(list.get(i).getNewtag())
						&& list.get(i).getNewtag().equalsIgnoreCase("1")) {
					veiwp.setVisibility(View.VISIBLE);
				} else {
					veiwp.setVisibility(View.GONE);
				}
				View vline = new View(this);

				vline.setBackgroundColor(getResources().getColor(
						R.color.home_line_bg));
				LinearLayout.LayoutParams lepl = new LinearLayout.LayoutParams(w, 1);
				popupWindow_view.addView(vline, lepl);
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Businesses b = (Businesses) v.getTag();
						if (b != null) {
							openMeunIntent(b, v);
						}
					}
				});
			}
		
		
		// A background drawable is set so that outside touches and the back key dismiss the
		// focusable popup.
		popMeun = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
				height, true);
		popMeun.setFocusable(true);
		popMeun.setBackgroundDrawable(new BitmapDrawable());
		popMeun.setOutsideTouchable(true);
		
		popMeun.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
		return m * h + m;

	}
	/**
	 * Items that need login open LoginActivity when no phone is stored. Otherwise a package gives
	 * a class target, with a class starting with "." appended to the package; a blank package or
	 * "#" gives an action target instead.
	 */
	protected void openMeunIntent(Businesses businessItem,View view) {
		
		///判断是否需要登录,且未登录则跳转到登录界面
		if(!PushJump.ishashPhoneNumber()&&businessItem.isIslogin()){
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}else{//能点击
		
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String clsName = businessItem.getPackagename();

			if (!StringUtil.isNullOrWhitespaces(clsName)
					&& !clsName.equals("#")) {
				if (businessItem.getClassname().startsWith(".")) {

					intent.setClassName(businessItem.getPackagename(),
							businessItem.getPackagename()
									+ businessItem.getClassname());
				} else {
					intent.setClassName(businessItem.getPackagename(),
							businessItem.getClassname());
				}

			} else {
				intent.setAction(businessItem.getActionname());
			}

			// Items with a type of 0 or more open their search URL as a web page, and the search
			// URL "108" is replaced by the page-show URL with the current city code. Other items
			// start the intent with their extras, and launch failures are only printed.
			if (businessItem.getType() > -1) {
				String url = businessItem.getSearchurl();
				
				if(businessItem.getSearchurl().equalsIgnoreCase("108")){
					url = Config.getConfig().PAGE_SHOW+"&"+"cityCode"+"="+BaseApplication.getBaseApplication().getLocationModel().getCityCode(this);
				}
				
				CenterInetnt.startPage(this, "16",url,
						businessItem.getBusinessname(),
						url,
						null, null);
			} else {
				intent.putExtra(Business.PRO_BUSINESSNAME,
						businessItem.getBusinessname());
				intent.putExtra(Business.PRO_KEY, businessItem);
				intent.putExtra("name", "hi~,"
						+ LoginModel.getInstance().getUserInfo().getLoginPhone());
				try {
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}

	}
	
	/**
	 * The notice URL gets a tel parameter, which is empty when not logged in; for example "n"
	 * becomes "n?tel=". With noShow true, no loading dialog appears.
	 */
	public void startMeunLoad(final boolean noShow) {
		String tel = "";
		if (LoginModel.getInstance().isLogin()&&!StringUtil.isNullOrWhitespaces(LoginModel.getInstance().getUserInfo().getLoginPhone())) {
			tel = LoginModel.getInstance().getUserInfo().getLoginPhone();
		}
		String url=Config.getConfig().notice;
		if (url.contains("?")) {
			url += ("&tel=" + tel);
		} else {
			url += ("?tel=" + tel);
		}
		MeunBeanManager beanManager=new MeunBeanManager(this, url);
		beanManager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<Businesses>>() {

			@Override
			public void OnStart() {
				if (!noShow) {
					Loading.showloading(BaseActivity.this);
				}
			}

			@Override
			public void OnError(String error) {
				Loading.dismissDialog();
			}

			@Override
			public void OnCancel() {
				
			}

			@Override
			public void OnPaserComplete(List<Businesses> t) {
				Loading.dismissDialog();
				// An empty or null result keeps the previous list.
				if(t!=null&&t.size()>0){
					list = t;
				}
				// The meun_tag preference decides whether MagnetService shows or hides the
				// new-item tag after each load.
				boolean isnew = PreferenceUtils.getConfiguration().getBoolean("meun_tag", false);
				if(isnew){
					Intent i=new Intent(MagnetService.Action).setPackage(getPackageName());
					
					i.putExtra(MagnetService.tag, MagnetService.newtagShow);
					i.putExtra(MagnetService.className, getClass().getName());
					startService(i);
				}else{
					Intent i=new Intent(MagnetService.Action).setPackage(getPackageName());
					
					i.putExtra(MagnetService.tag, MagnetService.newtaghide);
					i.putExtra(MagnetService.className, getClass().getName());
					startService(i);
					
				}
				
			}
		});
		beanManager.startManager();
	}
	/**
	 * Starts the push service, then binds the device id and the login phone as the account.
	 */
	protected void pushNet() {
		PushUitls.startSevice(this);  
		PushUitls.bindAccount(this, PhoneUtils.getDeviceId(this), getLoginPhoneNumber());  

    }  

}
