/*
 * Shows up to three promotional tiles (a left one and two stacked on the right), each with an
 * image and an optional hour-minute-second countdown, filled from a server XML request.
 * onActivityCreated runs initView to size and hide the tile container, then netLoadAction sends
 * the request; its parser fills an ActionBean's three slots in arrival order. On result code "0",
 * initData passes each filled slot to setUpView. A tile stays hidden until its image loads and
 * cannot be clicked while its countdown runs. A click hands the tile's ActionItem to openIntent.
 */
package com.mirono.newmobilestore.home.unew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.home.quickview.Business;
import com.mirono.newmobilestore.home.unew.action.ActionBean;
import com.mirono.newmobilestore.home.unew.action.ActionItem;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.DateTimeUtils;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.PhoneUtils;
import com.mirono.newmobilestore.util.PushJump;
import com.mirono.newmobilestore.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 活动商品
 * 
 */

public class ActionGoodFragment extends Fragment implements OnClickListener {

	/**
	 * Set in onAttach; used as the Context for inflating, launching intents and reading the city
	 * code.
	 */
	private Activity activity;
	private View root;
	FrameLayout goods_picLayL;
	FrameLayout goods_picLayRtop;
	FrameLayout goods_picLayRbom;
	private LinearLayout picitmeLay;
	private ImageView goods_pic;
	/**
	 * One timer per slot, so a slot's new countdown can cancel only its own old one; all three are
	 * cancelled in onDestroy.
	 */
	private CountDownTimer mCountDownTimerL;
	private CountDownTimer mCountDownTimerRtop;
	private CountDownTimer mCountDownTimerRbom;
	/**
	 * Filled only by a successful network response; initData reads the three slots from it.
	 */
	ActionBean actionBean;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated root is kept across view recreations, so tiles and timers already set up
		// survive.
		if (root == null) {
			root = inflater.inflate(R.layout.goods_rm_fragment, null);
		}
		// A View can have only one parent, so a kept root must be detached from its old container
		// before it is returned again.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;

	}

	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.getActivity().getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// initView must run before netLoadAction, because netLoadAction calls setVisibility on
		// picitmeLay, which initView looks up.
		initView();
		netLoadAction();

	}

	private void initView() {
		goods_picLayL = (FrameLayout) root.findViewById(R.id.goods_picLayL);
		goods_picLayRtop = (FrameLayout) root
				.findViewById(R.id.goods_picLayRtop);
		goods_picLayRbom = (FrameLayout) root
				.findViewById(R.id.goods_picLayRbom);
		picitmeLay = (LinearLayout) root.findViewById(R.id.picitmeLay);
		ViewGroup.LayoutParams params = picitmeLay.getLayoutParams();
		// Height is half of the first value from getDisplayScreenResolution; for example, 1080
		// gives a row 540 pixels high.
		params.height = PhoneUtils.getDisplayScreenResolution(activity)[0] / 2;
		picitmeLay.setLayoutParams(params);
		// The row stays hidden until some tile image finishes loading.
		picitmeLay.setVisibility(View.GONE);

	}

	private void initData() {
		// Each slot is shown and set up only if the response held an ad for it; empty slots are
		// set to GONE.
		if (actionBean!=null) {

			if (actionBean.getActionItemL() != null) {
				goods_picLayL.setVisibility(View.VISIBLE);
				setUpView(goods_picLayL, actionBean.getActionItemL());
			} else {
				goods_picLayL.setVisibility(View.GONE);
			}

			if (actionBean.getActionItemRtop() != null) {
				goods_picLayRtop.setVisibility(View.VISIBLE);
				setUpView(goods_picLayRtop, actionBean.getActionItemRtop());
			} else {
				goods_picLayRtop.setVisibility(View.GONE);
			}
			if (actionBean.getActionItemRbom() != null) {
				goods_picLayRbom.setVisibility(View.VISIBLE);
				setUpView(goods_picLayRbom, actionBean.getActionItemRbom());
			} else {
				goods_picLayRbom.setVisibility(View.GONE);
			}

		} else {
			root.setVisibility(View.GONE);
		}
	}

	private void setUpView(FrameLayout frameLayout, final ActionItem actionItem) {
		// Drops the previous item so that a repeated setup does not stack tiles in the same frame.
		frameLayout.removeAllViews();
		// With a non-null root, inflate attaches the layout and returns the root itself, so view
		// is frameLayout; the tag, click listener and visibility below all apply to the frame.
		final View view = LayoutInflater.from(activity).inflate(
				R.layout.goods_item_layout, frameLayout);
		view.setVisibility(View.GONE);
		ImageView goods_picLay = (ImageView) view
				.findViewById(R.id.goods_picLay);
		LinearLayout end_time = (LinearLayout) view
				.findViewById(R.id.end_time);
		TextView end_timeT=(TextView) end_time.findViewById(R.id.end_timeT);
		
		end_timeT.setText(actionItem.getTimeTitle());

		// The container, this frame and root become visible only in onLoadingComplete; if loading
		// fails or is cancelled, the tile stays hidden.
		ImageUtil.display(actionItem.getImageUrl(), goods_picLay,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View loadedView) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View loadedView,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View loadedView,
							Bitmap loadedImage) {
						picitmeLay.setVisibility(View.VISIBLE);
						view.setVisibility(View.VISIBLE);
						root.setVisibility(View.VISIBLE);

					}

					@Override
					public void onLoadingCancelled(String imageUri, View loadedView) {
					}

				});

		// Both times come from the server and are parsed with the same DateTimeUtils format code,
		// so their difference is the remaining time in milliseconds.
		long endMillis = DateTimeUtils.ConverToDate(actionItem.getEndTime(), 3)
				.getTime();

		long currentMillis = DateTimeUtils.ConverToDate(actionItem.getCurrentTime(), 3)
				.getTime();

		long time = endMillis - currentMillis;
		view.setTag(actionItem);
		view.setOnClickListener(this);
		// Matches the frame by reference to pick the timer field for that slot. Only displayType 2
		// shows a countdown; any other type makes the label INVISIBLE, keeping its space, and
		// stops the slot's old timer.
		if (frameLayout == goods_picLayL) {
			if (actionItem.getDisplayType() == 2) {
				countDownL(end_time, time, view);
			} else {
				end_time.setVisibility(View.INVISIBLE);
				if (mCountDownTimerL != null)
					mCountDownTimerL.cancel();
			}
		} else if (frameLayout == goods_picLayRtop) {
			if (actionItem.getDisplayType() == 2) {
				countDownRtop(end_time, time, view);
			} else {
				end_time.setVisibility(View.INVISIBLE);
				if (mCountDownTimerRtop != null)
					mCountDownTimerRtop.cancel();
			}

		} else if (frameLayout == goods_picLayRbom) {
			if (actionItem.getDisplayType() == 2) {
				countDownRbom(end_time, time, view);
			} else {
				end_time.setVisibility(View.INVISIBLE);
				if (mCountDownTimerRbom != null)
					mCountDownTimerRbom.cancel();
			}

		}
	}

	private void countDownL(final LinearLayout end_time, long count,
			final View view) {
		// Zero or negative time means the deadline has passed, so the label is hidden and no timer
		// starts.
		if (count > 0) {
			// The previous timer for this slot is cancelled first; otherwise it would keep ticking
			// into labels that are no longer shown.
			if (mCountDownTimerL != null) {
				mCountDownTimerL.cancel();
			}

			// Ticks every 1000 ms. Each tick redraws the label and keeps the tile unclickable;
			// onFinish hides the label and makes the tile clickable again.
			mCountDownTimerL = new CountDownTimer(count, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {

					getTimeMsg(millisUntilFinished, end_time);

					view.setClickable(false);

				}

				@Override
				public void onFinish() {
					end_time.setVisibility(View.GONE);
					view.setClickable(true);

				}

			};
			mCountDownTimerL.start();
		} else {
			end_time.setVisibility(View.GONE);
		}
	}

	private void countDownRtop(final LinearLayout end_time, long count,
			final View view) {
		// Same flow as countDownL, but for the upper right slot and its own timer field.
		if (count > 0) {
			if (mCountDownTimerRtop != null) {
				mCountDownTimerRtop.cancel();
			}

			mCountDownTimerRtop = new CountDownTimer(count, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					getTimeMsg(millisUntilFinished, end_time);
					view.setClickable(false);
				}

				@Override
				public void onFinish() {
					end_time.setVisibility(View.GONE);
					view.setClickable(true);

				}

			};
			mCountDownTimerRtop.start();
		} else {
			end_time.setVisibility(View.GONE);
		}
	}

	private void countDownRbom(final LinearLayout end_time, long count,
			final View view) {
		// Same flow as countDownL, but for the lower right slot and its own timer field.
		if (count > 0) {
			if (mCountDownTimerRbom != null) {
				mCountDownTimerRbom.cancel();
			}

			mCountDownTimerRbom = new CountDownTimer(count, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					getTimeMsg(millisUntilFinished, end_time);
					view.setClickable(false);

				}

				@Override
				public void onFinish() {
					end_time.setVisibility(View.GONE);
					view.setClickable(true);
				}

			};
			mCountDownTimerRbom.start();
		} else {
			end_time.setVisibility(View.GONE);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private long getCount(long endtime, long now) {
		if (endtime > now) {
			String end = endtime + "";
			String now_str = now + "";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			try {
				Date end_date = sdf.parse(end);
				Date now_date = sdf.parse(now_str);
				return end_date.getTime() - now_date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * Caches the hour, minute and second TextViews in the label's tag so findViewById runs only
	 * once per label.
	 */
	static class HoldGoup {
		TextView end_timeH;
		TextView end_timeM;
		TextView end_timeS;
	}

	private void getTimeMsg(long millisUntilFinished, LinearLayout end_time) {
		HoldGoup goup = (HoldGoup) end_time.getTag();

		if (goup == null) {
			goup = new HoldGoup();
			goup.end_timeH = (TextView) end_time.findViewById(R.id.end_timeH);
			goup.end_timeM = (TextView) end_time.findViewById(R.id.end_timeM);
			goup.end_timeS = (TextView) end_time.findViewById(R.id.end_timeS);
			end_time.setTag(goup);
		}

		// Under one second left, all fields read 00 and the label is hidden, even before onFinish
		// fires.
		if (millisUntilFinished < 1000) {
			goup.end_timeH.setText("00");
			goup.end_timeM.setText("00");
			goup.end_timeS.setText("00");
			end_time.setVisibility(View.GONE);
		} else {
			// Splits the remaining time into hours, minutes and seconds. Hours are not capped at
			// 24. For example, 3,725,000 ms gives hour 1; the remaining 125,000 gives minute 2;
			// the remaining 5,000 gives sec 5, shown as 01, 02 and 05.
			long hour = (int) (millisUntilFinished / (1000 * 60 * 60)) <= 0 ? 0
					: (int) (millisUntilFinished / (1000 * 60 * 60));
			long minute = (int) ((millisUntilFinished - hour * (1000 * 60 * 60)) / 1000 / 60) <= 0 ? 0
					: (int) ((millisUntilFinished - hour * (1000 * 60 * 60)) / 1000 / 60);
			long sec = (int) ((millisUntilFinished - hour * (1000 * 60 * 60) - minute
					* 60 * 1000) / 1000) <= 0 ? 0
					: (int) ((millisUntilFinished - hour * (1000 * 60 * 60) - minute
							* 60 * 1000) / 1000);
			// Values below 10 get a leading zero so each field stays two digits.
			goup.end_timeH
					.setText(hour < 10 ? "0" + hour : String.valueOf(hour));
			goup.end_timeM.setText(minute < 10 ? "0" + minute : String
					.valueOf(minute));
			goup.end_timeS.setText(sec < 10 ? "0" + sec : String.valueOf(sec));

		}

	}

	public static String strToRed(String before) {
		// Wraps the text in an HTML font tag with that colour and a leading space.
		String str = (" <font color=\"#ff6700\">" + before + "</font>");
		return str;
	}

	@Override
	public void onClick(View v) {
		// Only tiles with an ActionItem tag react; a click on any other view is ignored.
		ActionItem actionItem = (ActionItem) v.getTag();
		if (actionItem != null) {
			openIntent(actionItem);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops all three countdowns so no ticks reach the views after the fragment is destroyed.
		if (mCountDownTimerRbom != null) {
			mCountDownTimerRbom.cancel();
		}
		if (mCountDownTimerRtop != null) {
			mCountDownTimerRtop.cancel();
		}
		if (mCountDownTimerL != null) {
			mCountDownTimerL.cancel();
		}

	}

	public void netLoadAction() {
		// Hides the tile row until a new image has loaded.
		picitmeLay.setVisibility(View.GONE);
		ActionBean bean = new ActionBean();
		bean.setCode("0");
		NewBaseAsyncTask asyncTask = new NewBaseAsyncTask(true, bean,
				Config.getConfig().actionCode, getParmater(),
				new BaseXmlDoing<ActionBean>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void startTagDo(String pullName, XmlPullParser pull,
							ActionBean object) {
						// The "result" tag carries the response code that nomalBack checks against
						// "0".
						if (pullName.equals("result")) {
							object.setmCode(pull.getAttributeValue(null,
									"code"));
						} else if (pull.getName().equals("ad")) {
							ActionItem actionItem = new ActionItem();
							String actionType = pull.getAttributeValue(null,
									"actionType");
							String displayType = pull.getAttributeValue(null,
									"displayType");

							// Integer.parseInt throws on a missing or non-numeric attribute; the
							// exception is swallowed, so the field keeps the ActionItem default.
							try {
								actionItem.setActionType(Integer
										.parseInt(actionType));
							} catch (Exception e) {
							}
							try {
								actionItem.setDisplayType(Integer
										.parseInt(displayType));
							} catch (Exception e) {
							}
							actionItem.setActionUrl(pull.getAttributeValue(
									null, "actionUrl"));
							actionItem.setCurrentTime(pull.getAttributeValue(
									null, "currentTime"));
							actionItem.setEndTime(pull.getAttributeValue(null,
									"endTime"));
							actionItem.setId(pull.getAttributeValue(null, "id"));
							actionItem.setImageUrl(pull.getAttributeValue(null,
									"imageUrl"));
							actionItem.setNeedLogin(pull.getAttributeValue(
									null, "needLogin"));
							actionItem.setTimeTitle(pull.getAttributeValue(
									null, "timeTitle"));

							// For action type 2, buildInvoke receives the action URL. openIntent
							// later reads package, class and action names from the item.
							if (actionItem.getActionType() == 2) {
								actionItem.buildInvoke(actionItem
										.getActionUrl());
							}

							// Ads fill the slots in document order (left, upper right, lower
							// right); any ad after the third is dropped.
							if (object.getActionItemL() == null) {
								object.setActionItemL(actionItem);
							} else if (object.getActionItemRtop() == null) {
								object.setActionItemRtop(actionItem);
							} else if (object.getActionItemRbom() == null) {
								object.setActionItemRbom(actionItem);
							}

						}
					}

					@Override
					public void endTagDo(String pullName, XmlPullParser pull,
							ActionBean object) {
					}
				}, new NewBaseAsyncTask.AsyncTaskBack<ActionBean>() {

					@Override
					public void nomalBack(ActionBean result) {

						// The code is compared case-insensitively. Any other code, a null result
						// or an error callback leaves the tiles hidden.
						if (result != null
								&& result.getmCode().equalsIgnoreCase("0")) {
							actionBean = result;
							initData();

						}
					}

					@Override
					public void errorBack(String msg) {
					}

					@Override
					public void backPress() {
					}
				});
		asyncTask.execute();
	}

	public String getLoginPhoneNumber() {
		return LoginModel.getInstance().getUserInfo().getLoginPhone();
	}

	private Map<String, String> getParmater() {
		Map<String, String> map = new HashMap<String, String>();
		// tel is sent only when a non-blank login phone exists. citycode is always put, whatever
		// getCityCode returns.
		if (!StringUtil.isNullOrWhitespaces(getLoginPhoneNumber())) {
			map.put("tel", getLoginPhoneNumber());
		}

		String city = BaseApplication.getBaseApplication().getLocationModel()
				.getCityCode(activity);
		map.put("citycode", city);
		return map;
	}

	protected void openIntent(ActionItem businessItem) {
		// The item opens when a phone number is present or its needLogin is not "true" (any case);
		// otherwise LoginActivity starts.
		if (PushJump.ishashPhoneNumber()
				|| !businessItem.getNeedLogin().equalsIgnoreCase("true")) {
			final Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String clsName = businessItem.getPackagename();
			// A package other than blank or "#" sets an explicit component. A class starting with
			// "." is added to the package, so "com.x" and ".Main" give "com.x.Main". Otherwise the
			// intent uses the item's action name.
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

			// Types other than 2 open the action URL through CenterInetnt.startPage. Type 2
			// launches the intent built above, carrying the item and a greeting with the login
			// phone.
			if (businessItem.getActionType() != 2) {

				String path = businessItem.getActionUrl();
				CenterInetnt.startPage(activity, "16", path, "活动", path, null,
						null);

			} else {
				intent.putExtra(Business.PRO_KEY, businessItem);
				intent.putExtra("name", "hi~,"
						+ LoginModel.getInstance().getUserInfo().getLoginPhone());
				try {
					// Launch failures, such as no matching activity, are caught and printed
					// instead of crashing.
					activity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
	}
}
