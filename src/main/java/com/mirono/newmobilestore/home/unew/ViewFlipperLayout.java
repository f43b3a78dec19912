/*
 * A notice bar that stays hidden until a notice list arrives, then rotates one two-line text entry
 * per item inside a ViewFlipper with push-up animations. The constructor calls startLoad, which
 * requests the list from a URL carrying the login phone. The load listener passes a non-empty
 * result to setupView, which rebuilds the flipper's children. Tapping an entry hands the item
 * stored in its tag to openIntent, which chooses the screen to launch.
 */
package com.mirono.newmobilestore.home.unew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.bottomgv.Businesses;
import com.mirono.newmobilestore.home.bottomgv.NoticeBeanManager;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.home.quickview.Business;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.PushJump;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.view.AbstractWebLoadManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ViewFlipperLayout extends LinearLayout{

	private ViewFlipper viewFlipper_notify;
	Context mContext;
	boolean isloading;
	/**
	 * True while a request is in flight; startLoad skips any new request until one of the listener
	 * callbacks resets it.
	 */
	boolean startLoading ;
	public ViewFlipperLayout(Context context) {
		this(context, null);

	}
	public ViewFlipperLayout(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.filpper_title, this);
		viewFlipper_notify = (ViewFlipper) findViewById(R.id.viewFlipper_notify);
		// Stays hidden until setupView receives at least one item, so an empty or failed load
		// shows nothing.
		setVisibility(View.GONE);
		viewFlipper_notify.startFlipping();
		viewFlipper_notify.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_up_in_notify));
		viewFlipper_notify.setOutAnimation(AnimationUtils.loadAnimation(
				mContext, R.anim.push_up_out_notify));

		startLoad();
	}
	
	public void startLoad() {
		String tel = "";
		// The phone is sent only for a logged-in user with a non-blank number; otherwise tel is
		// empty and the URL ends in "tel=".
		if (LoginModel.getInstance().isLogin() && !StringUtil.isNullOrWhitespaces(LoginModel.getInstance().getUserInfo().getLoginPhone())){
			tel = LoginModel.getInstance().getUserInfo().getLoginPhone();
		}
		String url = Config.getConfig().notice;
		// Uses & when the configured URL already has a query, so "a?x=1" becomes "a?x=1&tel=..."
		// while "a" becomes "a?tel=...".
		if (url.contains("?")) {
			url += "&tel="+tel;
		}else {
			url +="?tel="+tel;
		}
		if(!startLoading){
			NoticeBeanManager beanManager = new NoticeBeanManager(getContext(),url);
			beanManager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<Businesses>>() {

				@Override
				public void OnStart() {
				}

				@Override
				public void OnPaserComplete(List<Businesses> t) {
					startLoading = false;
					if(t != null && t.size()>0){
							setupView(t);	
						}
				}

				@Override
				public void OnError(String error) {
					startLoading = false;
					
				}

				@Override
				public void OnCancel() {
					startLoading = false;
					
				}});
			// Set before startManager so that a callback fired during the start still leaves the
			// flag false afterwards.
			startLoading = true;
			beanManager.startManager();
		}
	}
	
	private void setupView(List<Businesses> list) {
		setVisibility(View.VISIBLE);
		// Clearing first makes a repeated load replace the entries rather than append to them.
		viewFlipper_notify.removeAllViews();
		for(int i = 0;i < list.size();i++){
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				viewFlipper_notify.addView(initTextView(list, i
						, list.get(i).getBusinessname()), p);
		}
	}

	private TextView initTextView(final List<Businesses> beans, final int i,
			String messager) {
		TextView textView = new TextView(mContext);
		textView.setTextColor(Color.parseColor("#666666"));
		textView.setTextSize(13);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setMaxLines(2);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setText(messager);
		Businesses mNoticeBean = beans.get(i);
		// The item travels in the tag so the click handler can read it back from the tapped view.
		textView.setTag(mNoticeBean);
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Businesses businesses = (Businesses) v.getTag();
				if(businesses != null){
					openIntent(businesses, v);
				}
			}
		});
		return textView;
	}

	private String Currentdate() {
		// Formats the current time using the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		return str;
	}

	protected void openIntent(Businesses businessItem, View view) {
		// An item flagged as needing login opens LoginActivity when PushJump reports no phone
		// number, and nothing else is launched.
		if (!PushJump.ishashPhoneNumber() && businessItem.isIslogin()) {
			Intent intent = new Intent(mContext,LoginActivity.class);
			mContext.startActivity(intent);
		} else {
			Intent intent = new Intent();
			// Starting an activity from a context that may not be an Activity requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String clsName = businessItem.getPackagename();
			if (!StringUtil.isNullOrWhitespaces(clsName) && !clsName.equals("#")) {
				// A leading dot marks a class relative to the package: package "a.b" with class
				// ".Main" gives "a.b.Main".
				if (businessItem.getClassname().startsWith(".")) {
					intent.setClassName(businessItem.getPackagename(),
							businessItem.getPackagename()
									+ businessItem.getClassname());
				} else {
					intent.setClassName(businessItem.getPackagename(),
							businessItem.getClassname());
				}
			} else {
				// A blank or "#" package falls back to an implicit intent by action name.
				intent.setAction(businessItem.getActionname());
			}
			// A type of zero or more opens the search URL through CenterInetnt with code "16"; the
			// value "108" is replaced by the PAGE_SHOW URL plus the city code from the location
			// model.
			if (businessItem.getType() > -1) {
				String url = businessItem.getSearchurl();
				if (businessItem.getSearchurl().equalsIgnoreCase("108")) {
					url = Config.getConfig().PAGE_SHOW + "&" + "cityCode"
							+ "="
							+ BaseApplication.getBaseApplication().getLocationModel().getCityCode(getContext());
				}
				CenterInetnt.startPage(mContext, "16", url,
						businessItem.getBusinessname(), url, null, null);
			} else {
				intent.putExtra(Business.PRO_BUSINESSNAME,
						businessItem.getBusinessname());
				intent.putExtra(Business.PRO_KEY, businessItem);
				intent.putExtra("name", "hi~,"+LoginModel.getInstance().getUserInfo().getLoginPhone());
				// A launch failure, such as no activity matching the class or action, is only
				// printed.
				try {
					mContext.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
}
