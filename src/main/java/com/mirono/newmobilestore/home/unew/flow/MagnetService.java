/*
 * Runs two floating overlays, a small toggle icon and a bar of page tabs, and drives them from
 * commands sent in start intents. onStart reads a command code, a tab index and a class name: show
 * builds the icon, then the bar, then checks a tab, while up/down, hide, stop and badge commands
 * change the overlays in place. The icon view's Boolean tag is the shared hidden flag, where true
 * means the bar is collapsed. dependShow, startUpDown and onIconClick keep bar visibility, the
 * icon image and the show/hint broadcasts in step with that flag. Field gi remembers the current
 * page so that tab checks made by the code do not navigate again.
 */
package com.mirono.newmobilestore.home.unew.flow;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.click.ClickTimeUtils;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.entrynum.PhoneNumShopActivity;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.home.unew.UserHomeActivity;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.tariff.MyTreeTariffActivity;
import com.mirono.newmobilestore.util.PreferenceUtils;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;

/**
 * Implements IconCallback so that icon taps reach onIconClick; the fling, move and destroy
 * callbacks do nothing.
 */
public class MagnetService extends Service implements IconCallback
		{
	public static final String Action = "com.mirono.newmobilestore.home.unew.flow.MagnetService";
	/**
	 * Command codes read from the tag extra in onStart; any other value, including the -1 default,
	 * does nothing.
	 */
	public static final int MagnetShow = 0;
	public static final int MagnetDown = 1;
	public static final int MagnetUp = 2;
	public static final int MagnetHide = 3;
	public static final int ServiceStop = 4;
	public static final int newtagShow = 5;
	public static final int newtaghide = 6;
	/**
	 * Extra keys: tag carries the command code and radiogrouptag carries the tab index used by
	 * MagnetShow.
	 */
	public static String tag = "magnet";
	public static String radiogrouptag = "radiogroup";

	/**
	 * The value under className is stored per command and echoed in every show/hint broadcast;
	 * opnefinger is a preference key that, when true, keeps the icon GONE.
	 */
	public static String className = "classname";
	public static String opnefinger = "opnefinger";

	private static final String TAG = "Magnet";

	/**
	 * The tab bar and the toggle icon; both stay null until first built and are cleared on stop or
	 * destroy, and mMagnet is also cleared on hide.
	 */
	private MobileMagnet mMagnet;
	private IconMagnet iconMagnet;

	@Override
	public IBinder onBind(Intent intent)
	{

		// Start-only service, so binding is not supported.
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	private void flowIconShow()
	{
		// Rebuilds the icon from scratch, carrying over the old icon's layout params and hidden
		// flag, which is false when there was no icon or no tag, then picks the on or off image
		// from that flag.
		WindowManager.LayoutParams lp = null;
		ImageView image = new ImageView(MagnetService.this);
		boolean isfristhiden = false;
		if (iconMagnet != null && iconMagnet.getmIconView() != null)
		{
			lp = iconMagnet.getlay();
			Boolean hidden = (Boolean) iconMagnet.getmIconView().getTag();
			isfristhiden = (hidden == null) ? isfristhiden : hidden;
			// The old icon is destroyed only after its position and flag have been read.
			iconMagnet.destroy();
		}
		image.setTag(isfristhiden);
		if (!isfristhiden)
		{
			image.setImageResource(R.drawable.icon_main_look_on);
                    		} else
		{
			image.setImageResource(R.drawable.icon_main_look_off);
                    		}
		iconMagnet = new IconMagnet.Builder(MagnetService.this).setIconView(image).setIconCallback(this).setShouldFlingAway(true).setShouldStickToWall(true).build();
		if (lp != null)
		{
			iconMagnet.setlay(lp);
		}
		iconMagnet.show();
		// This preference hides only the image; the hidden flag and the bar are left untouched.
		boolean ishidentag = PreferenceUtils.getConfiguration().getBoolean(opnefinger, false);
		if (ishidentag)
		{
			image.setVisibility(View.GONE);
		} else {
			image.setVisibility(View.VISIBLE);
		}

	}

	private void flowShow()
	{
		// Reuses the bar when it already has a view, otherwise inflates and shows a new one;
		// either way dependShow then applies the icon's hidden flag.
		if (mMagnet != null && mMagnet.getmIconView() != null)
		{
			dependShow();
		} else {
			View view = LayoutInflater.from(this).inflate(R.layout.slid_flow_view, null);
			initView(view);
			mMagnet = new MobileMagnet.Builder(MagnetService.this).setIconView(view).setShouldFlingAway(true).setShouldStickToWall(true).build();
			mMagnet.show();
			dependShow();
		}

	}

	private void dependShow()
	{
		// Does nothing without an icon. A null flag leaves the bar as it is; a true flag gives
		// GONE plus a hint broadcast, and a false flag gives VISIBLE plus a show broadcast. The
		// menu badge then follows the meun_tag preference.
		if (iconMagnet != null && iconMagnet.getmIconView() != null)
		{
			Boolean tag = (Boolean) iconMagnet.getmIconView().getTag();
			if (tag != null)
			{
				if (tag)
				{
					getgroup().setVisibility(View.GONE);
					tempBom(false);
				} else {
					getgroup().setVisibility(View.VISIBLE);
					tempBom(true);
				}
			}

			boolean isnew = PreferenceUtils.getConfiguration().getBoolean("meun_tag", false);
			View tag5h_tag = getgroup().findViewById(R.id.tag5_tag);
			if (isnew)
			{
				tag5h_tag.setVisibility(View.VISIBLE);
			} else {
				tag5h_tag.setVisibility(View.GONE);
			}
		}
	}

	private void tempBom(boolean show)
	{
		// Broadcasts the bar state tagged with the last className received: true sends the show
		// action and false sends the hint action.
		if (show)
		{
			Intent i = new Intent("bomtempfragment_action_bom_show");
			i.putExtra(className, cintentName);
			sendBroadcast(i);
		} else {
			Intent i = new Intent("bomtempfragment_action_bom_hint");
			i.putExtra(className, cintentName);
			sendBroadcast(i);
		}
	}

	private RadioGroup getgroup()
	{
		// Returns the tab group, building the bar if needed; in that case it stores the new
		// MobileMagnet in mMagnet without calling show(), so callers always get a group back.
		RadioGroup viewg = null;
		if (mMagnet != null && mMagnet.getmIconView() != null)
		{
			viewg = (RadioGroup) mMagnet.getmIconView().findViewById(R.id.rg_search_title);
		} else {
			View view = LayoutInflater.from(this).inflate(R.layout.slid_flow_view, null);
			initView(view);
			mMagnet = new MobileMagnet.Builder(MagnetService.this).setIconView(view).setShouldFlingAway(true).setShouldStickToWall(true).build();
			viewg = (RadioGroup) mMagnet.getmIconView().findViewById(R.id.rg_search_title);
		}

		return viewg;
	}

	/** 初始化布局 */
	private void initView(View view)
	{

		final RadioGroup rg_search_title = (RadioGroup) view.findViewById(R.id.rg_search_title);
		// Each tab navigates only when its index differs from gi, so re-checking the current tab,
		// or a check made by checkByPage (which sets gi first), opens nothing.
		rg_search_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				switch (checkedId)
				{
					case R.id.tag0:
					{
						if (gi != 0)
						{
							gi = 0;
							goToPage(0);
						}

					}
						break;
					case R.id.tag1:
					{
						if (gi != 1)
						{
							gi = 1;
							goToPage(1);
						}
					}
						break;
					case R.id.tag2:
					{
						if (gi != 2)
						{
							gi = 2;
							goToPage(2);
						}
					}
						break;
					case R.id.tag3:
					{
						if (gi != 3)
						{
							gi = 3;
							goToPage(3);
						}
					}
						break;
					case R.id.tag4:
					{
						if (gi != 4)
						{
							gi = 4;
							goToPage(4);
						}
					}
						break;
				}

			}
		});
		// The menu button broadcasts its on-screen Y position as high, then hides the new badge
		// and clears its preference.
		view.findViewById(R.id.tag5).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				Intent i = new Intent("intent_action_pop_meun");
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				i.putExtra("high", location[1]);
				sendBroadcast(i);
				hideTag(true);
			}
		});
	}

	/** 下拉动画 */
	private void downAnimation(final View view)
	{
		// The bar stays visible while slide_down runs and becomes GONE when it ends, so a down
		// collapses it.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
		view.setVisibility(View.VISIBLE);
		animation.setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation)
			{
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				view.setVisibility(View.GONE);
			}
		});
		view.startAnimation(animation);
	}

	/** 上拉动画 */
	private void upAnimation(final View view)
	{
		// slide_up runs on a bar that is first made VISIBLE, and the bar stays visible afterwards.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		animation.setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{

			}
		});
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}

	/**
	 * Class name from the latest start command; it is overwritten on every command and is null
	 * when that extra is missing.
	 */
	String cintentName;

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		// A null intent, as on a restart, is ignored.
		if (intent != null)
		{
			int itag = intent.getIntExtra(tag, -1);
			int iradiogrouptag = intent.getIntExtra(radiogrouptag, -1);
			cintentName = intent.getStringExtra(className);
			switch (itag)
			{
				case MagnetShow:
				{
					flowIconShow();
					flowShow();
					// Runs after flowShow so that the tab group already exists.
					checkByPage(iradiogrouptag);
				}
					break;
				case MagnetDown:
				{
					startUpDown(true);
				}
					break;
				case MagnetUp:
				{
					startUpDown(false);
				}
					break;
				case MagnetHide:
				{
					// Hide removes only the icon's view and keeps the reference, while the bar is
					// destroyed and cleared so the next show inflates a fresh one.
					if (iconMagnet != null)
					{
						iconMagnet.removeView();
					}
					if (mMagnet != null)
					{
						mMagnet.destroy();
						mMagnet = null;
					}
				}
					break;
				case ServiceStop:
				{
					if (mMagnet != null)
					{
						mMagnet.destroy();
						mMagnet = null;
					}
					if (iconMagnet != null)
					{
						iconMagnet.destroy();
						iconMagnet = null;
					}
					// Both overlays are torn down before stopSelf; onDestroy repeats this, guarded
					// by null checks.
					stopSelf();
				}
					break;
				case newtagShow:
				{
					// newtagShow shows the badge without touching the meun_tag preference, whereas
					// newtaghide also clears it.
					hideTag(false);
				}
					break;
				case newtaghide:
				{
					hideTag(true);
				}
					break;
			}
		}

	}

	private void hideTag(boolean ishide)
	{
		View tag5h_tag = getgroup().findViewById(R.id.tag5_tag);
		if (ishide)
		{
			tag5h_tag.setVisibility(View.GONE);
			PreferenceUtils.getConfiguration().putBoolean("meun_tag", false);
		} else {
			tag5h_tag.setVisibility(View.VISIBLE);
		}
	}

	private void startUpDown(boolean down)
	{
		// Makes sure the icon and the bar exist before they are read.
		if (iconMagnet == null || iconMagnet.getmIconView() == null)
		{
			flowIconShow();
		}
		if (mMagnet == null || mMagnet.getmIconView() == null)
		{
			flowShow();
		}
		// Worked case: with the bar VISIBLE and down=true, the bar animates out, the icon swaps to
		// the off image, the flag becomes true and a hint is sent. If the bar is already in the
		// requested state, only the matching broadcast is sent, so listeners still receive it.
		if (getgroup() != null)
		{
			if (getgroup().getVisibility() == View.VISIBLE)
			{
				if (!down)
				{
					tempBom(true);
				} else {
					downAnimation(getgroup());
					((ImageView) iconMagnet.getmIconView()).setImageResource(R.drawable.icon_main_look_off);
					iconMagnet.getmIconView().setTag(true);
					tempBom(false);
				}

			} else
			{
				if (down)
				{
					tempBom(false);
				} else
				{
					upAnimation(getgroup());
					((ImageView) iconMagnet.getmIconView()).setImageResource(R.drawable.icon_main_look_on);
					iconMagnet.getmIconView().setTag(false);
					tempBom(true);
				}

			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Releases both overlays after the superclass call; the null checks let it follow a
		// ServiceStop that already cleared them.
		if (mMagnet != null)
		{
			mMagnet.destroy();
			mMagnet = null;
		}
		if (iconMagnet != null)
		{
			iconMagnet.destroy();
			iconMagnet = null;
		}
	}

	@Override
	public void onFlingAway()
	{

	}

	@Override
	public void onMove(float x, float y)
	{

	}

	/**
	 * Current tab index from 0 to 4; 5 means no page tab is selected, so the first real tab check
	 * always navigates.
	 */
	int gi = 5;

	@Override
	public void onIconClick(View icon, float iconXPose, float iconYPose)
	{
		// A tap rebuilds the icon through flowIconShow, keeping its position and flag, before the
		// bar is toggled.
		if (iconMagnet != null && iconMagnet.getmIconView() != null)
		{
			flowIconShow();
		}
		// With a bar present the tap flips it: a visible bar collapses with the off image and flag
		// true, and a hidden bar expands with the on image and flag false. Without a bar, one is
		// created and dependShow sets it from the flag.
		if (mMagnet != null && mMagnet.getmIconView() != null)
		{
			if (getgroup() != null)
			{
				if (getgroup().getVisibility() == View.VISIBLE)
				{
					downAnimation(getgroup());
					((ImageView) iconMagnet.getmIconView()).setImageResource(R.drawable.icon_main_look_off);
					iconMagnet.getmIconView().setTag(true);
					tempBom(false);
				} else
				{
					upAnimation(getgroup());
					((ImageView) iconMagnet.getmIconView()).setImageResource(R.drawable.icon_main_look_on);
					iconMagnet.getmIconView().setTag(false);
					tempBom(true);
				}
			}
		} else
		{
			flowShow();
		}
	}

	@Override
	public void onIconDestroyed()
	{

	}

	private void checkByPage(int i)
	{
		// Sets gi before checking, so the listener sees no change and does not navigate. Example:
		// i=2 sets gi to 2 and checks child 2 with no page launched; i=-1 or i=7 sets gi to 5 and
		// checks child 5.
		if (i < 5 && i > -1)
		{
			gi = i;
			if (!((RadioButton) getgroup().getChildAt(i)).isChecked())
			{
				((RadioButton) getgroup().getChildAt(i)).setChecked(true);
				Log.e("--------------", i + "");
			}
		} else {
			gi = 5;
			((RadioButton) getgroup().getChildAt(5)).setChecked(true);
		}

	}

	private void goToPage(int i)
	{
		// Cases 0 to 4 match tabs tag0 to tag4, and every launch goes through the top activity
		// held by ActivityStack.
		switch (i)
		{
			case 0:// 主页
			{
				ActivityStack.getInstance().homeFirstPager(ActivityStack.getInstance().theLast());
			}
				break;
			case 1:// 手机超市
			{
				// The phone shop entry opens only when the configured URL is non-blank and is not
				// the fixed no-URL text; otherwise a toast is shown.
				if (StringUtil.isNullOrWhitespaces(Config.getConfig().phoneShop) || "getUrl——no url in list".equalsIgnoreCase(Config.getConfig().phoneShop))
				{
					ToastUtils.showToast(this, "该入口目前没有开放，敬请期待");
				} else
				{
					CenterInetnt.startPage(ActivityStack.getInstance().theLast(), "16", Config.getConfig().phoneShop, "手机超市", Config.getConfig().phoneShop, null, null);
				}
			}
				break;
			case 2:// 本机号码营业厅
			{
				jumpActivity(PhoneNumShopActivity.class);
			}
				break;
			case 3:// 订购关系
			{
				// The order and account pages need a non-blank login phone; without one the login
				// screen opens instead.
				if (ishashPhoneNumber())
				{
					jumpActivity(MyTreeTariffActivity.class);
				} else {
					jumpActivity(LoginActivity.class);
				}

			}
				break;
			case 4:// 账号中心
			{
				if (ishashPhoneNumber())
				{
					jumpActivity(UserHomeActivity.class);
				} else {
					jumpActivity(LoginActivity.class);
				}

			}
				break;
		}

	}

	/**
	 * 获取登入账号信息
	 */
	public String getLoginPhoneNumber()
	{
		return LoginModel.getInstance().getUserInfo().getLoginPhone();
	}

	/**
	 * 检测是否登入
	 */
	public boolean ishashPhoneNumber()
	{
		// Logged in means the stored login phone is neither null nor whitespace.
		return !StringUtil.isNullOrWhitespaces(getLoginPhoneNumber());
	}

	private void jumpActivity(Class<?> activityClass)
	{
		// Repeated taps inside ClickTimeUtils' double-click window are dropped, and the activity
		// is started from the top stacked activity rather than from the service.
		if (!ClickTimeUtils.isFastDoubleClick())
		{
			Intent i = new Intent(this, activityClass);
			ActivityStack.getInstance().theLast().startActivity(i);
		}
	}

}
