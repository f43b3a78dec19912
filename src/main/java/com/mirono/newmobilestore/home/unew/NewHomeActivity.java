/*
 * Builds the home screen from two layout fragments and several helper classes, then keeps them in
 * step with the activity's life cycle. onCreate wires everything together, asks for the share list
 * and push tags, and registers a receiver for the user-app broadcast. A city change from the
 * title, or the menu refresh, goes through changeCity. That method reloads the user panel and the
 * hotspots and replaces centerClass. Because centerClass is replaced, the resume, pause and
 * destroy calls always reach the current instance.
 */
package com.mirono.newmobilestore.home.unew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.home.bottomgv.BottomClass;
import com.mirono.newmobilestore.home.bottomgv.FlowHomeClass;
import com.mirono.newmobilestore.home.bottomgv.OperateClass;
import com.mirono.newmobilestore.home.center.CenterClass;
import com.mirono.newmobilestore.home.center.tag.CenterTag;
import com.mirono.newmobilestore.home.picmodel.PicStat;
import com.mirono.newmobilestore.home.unew.share.ShareManager;

/**
 * The home screen (tab 0): the user panel with its adverts, the notice ticker, the hotspots, the
 * centre modules, the service grid, the operate grid and the service button. The title picks the
 * city, which reloads the city's adverts, hotspots and centre.
 */
public class NewHomeActivity extends BaseActivity implements BaseActivity.OnChangeCityListener {

	/**
	 * The broadcast action this screen listens for to redraw the service grid.
	 */
	public static final String INTENT_ACTION_USER_APP = "intent_action_user_app";

	private UserTopFragment userTopFragment;
	private ActionGoodFragment actionGoodFragment;
	private CenterClass centerClass;
	private BottomClass bottomClass;
	private FlowHomeClass flowHomeClass;

	/** The user added or removed services: redraw the service grid. */
	private final BroadcastReceiver appReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			bottomClass.flush();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These are set before super.onCreate, so the base class already has them while its own
		// onCreate runs.
		isHome = true;
		radiogroupUn = 0;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_home_layout);
		setTitleText(BaseApplication.getBaseApplication().getLocationModel().getCityName(this)
				+ getString(R.string.home_title_locationdefult));
		// cityListener points at this activity, and its changeCity does the reload.
		cityListener = this;
		// The menu's refresh reloads the home's parts.
		setFlushClick(new PopClass.FlushDo() {
			@Override
			public void flush() {
				changeCity();
				((ViewFlipperLayout) findViewById(R.id.home_notice)).startLoad();
			}
		});
		userTopFragment = (UserTopFragment) getSupportFragmentManager().findFragmentById(
				R.id.userTopFragment);
		actionGoodFragment = (ActionGoodFragment) getSupportFragmentManager().findFragmentById(
				R.id.actionGoodFragment);
		centerClass = new CenterClass(this);
		bottomClass = new BottomClass(this);
		// The first build uses flush(true). The receiver calls plain flush() later.
		bottomClass.flush(true);
		new OperateClass(this).flush(true);
		flowHomeClass = new FlowHomeClass(this);
		flowHomeClass.flush(true);
		flowHomeClass.startLoad();
		ShareManager.getInstance(getApplicationContext()).getShareList();
		new CenterTag().getTag(getApplicationContext());
		PicStat.firstHomeViewShow(findViewById(R.id.home_layer1), this);
		// This is registered last, once bottomClass exists. An earlier broadcast would call flush
		// on a null field.
		registerReceiver(appReceiver, new IntentFilter(INTENT_ACTION_USER_APP));
	}

	@Override
	public void changeCity() {
		// Only the city-based parts reload. The service and operate grids stay as they are.
		userTopFragment.changeCity(this);
		actionGoodFragment.netLoadAction();
		// A new CenterClass takes over, so the onResume, onPause and onDestroy calls below reach
		// the new instance.
		centerClass = new CenterClass(this);
	}

	/** Back on the home, e.g. after a login: show the user's panel and the notices as they now are. */
	@Override
	protected void onRestart() {
		super.onRestart();
		userTopFragment.loaddata(this, null);
		((ViewFlipperLayout) findViewById(R.id.home_notice)).startLoad();
	}

	@Override
	protected void onResume() {
		super.onResume();
		userTopFragment.updataTime();
		centerClass.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		centerClass.onPause();
	}

	@Override
	protected void onDestroy() {
		// The receiver comes off before super.onDestroy. It was registered once in onCreate, so it
		// is removed once here.
		unregisterReceiver(appReceiver);
		centerClass.onDestroy();
		super.onDestroy();
	}

	private long backTime;

	/** Back once warns; back again within a second closes the app, as on the splash. */
	@Override
	public void onBackPressed() {
		// backTime starts at 0, so the first press always warns. A second press 600 ms later
		// exits. A second press 1500 ms later warns again and restarts the window.
		if (System.currentTimeMillis() - backTime > 1000) {
			backTime = System.currentTimeMillis();
			Toast.makeText(this, R.string.str_exit_toast, Toast.LENGTH_SHORT).show();
		} else {
			// Closes the app through ActivityStack.removeAll, not just this screen.
			ActivityStack.getInstance().removeAll();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The service button takes the events of its own drag.
		return !flowHomeClass.dispatch(ev) || super.dispatchTouchEvent(ev);
	}
}
