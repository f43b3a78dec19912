/*
 * Feedback entry screen. The feedback button lazily asks the feedbackCode endpoint for a feed URL
 * and caches the result in feedBack. It then opens that URL, with the user's phone appended, in an
 * in-app page for logged-in users, and sends other users to login. The other buttons open the
 * common questions list and the feedback form.
 */
package com.mirono.newmobilestore.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.login.CommonQuestionActivity;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.login.model.FeedBack;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.mymobile.MyphoneChildInfo;
import com.mirono.newmobilestore.util.GetVersionUtil;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class NewFeedBackActivity extends BaseActivity {

	private TextView about_tv1;
	public static List<MyphoneChildInfo> mylist = new ArrayList<MyphoneChildInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_lay);
		setTitleText("反馈");
		about_tv1 = (TextView) findViewById(R.id.about_tv1);
		about_tv1.setText(GetVersionUtil.getVersion(getApplicationContext()));
		// The version text is still set, but the view is hidden while it keeps its layout space.
		about_tv1.setVisibility(View.INVISIBLE);

	}

	/**
	 * The first press loads the data and, on success, opens the page itself; later presses reuse
	 * the cached feedBack without a new request.
	 */
	public void feedback(View view) {
		if (feedBack == null) {
			netLoadFeed();
		}else {
			feedWap();
		}

	}

	private void feedWap() {
		if (LoginModel.getInstance().isLogin()) {
			// The URL built by getUrl is passed twice, along with a fixed label.
			CenterInetnt.startPage(NewFeedBackActivity.this, "16", getUrl(feedBack.getFeedurl()),
					"在线客服", getUrl(feedBack.getFeedurl()),null,null);
		} else {

			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Appends the logged-in phone as telephone, using "&" when the URL already has a "?". For
	 * example, "a/b" becomes "a/b?telephone=P" and "a/b?x=1" becomes "a/b?x=1&telephone=P". A null
	 * URL gives an empty string, and the phone is not URL-encoded.
	 */
	private String getUrl(String url) {
		String getUrl = "";
		if (url!=null) {
			String contenChar = "?";
			if (url.contains("?")) {
				contenChar = "&";
			}
			
			String ph = LoginModel.getInstance().getUserInfo().getLoginPhone();
			String phoneParmater =  "telephone="+ph;

			getUrl = url+contenChar + phoneParmater ;

		}
		return getUrl;
	}

	public void commonMessage(View view) {
		Intent i = new Intent(this, CommonQuestionActivity.class);
		startActivity(i);
	}

	// Opens the feedback form (FeedBackActivity), which nothing else starts.
	public void feedbackForm(View view) {
		startActivity(new Intent(this, FeedBackActivity.class));
	}

	/**
	 * Sends only the logged-in phone, under "tel".
	 */
	private Map<String, String> getParmater() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", getLoginPhoneNumber());
		return map;
	}


	/**
	 * Parses the same tags as the hours lookup in FeedBackActivity, but against feedbackCode. A
	 * missing or non-numeric endHour also skips startHour.
	 */
	private void netLoadFeed() {
		FeedBack bean = new FeedBack();
		bean.setCode("0");
		initAsyncTask(bean, Config.getConfig().feedbackCode, getParmater(),
				new BaseXmlDoing<FeedBack>() {

					@Override
					public void startTagDo(String name, XmlPullParser xmlParser,
							FeedBack t) {
						if (name.equals("result")) {
							t.setmCode(xmlParser.getAttributeValue(null,
									"code"));
						} else if (xmlParser.getName().equals("data")) {
							t.setCurrentTime(xmlParser.getAttributeValue(null,
									"currentTime"));
							String endHour = xmlParser.getAttributeValue(null,
									"endHour");
							String startHour = xmlParser.getAttributeValue(
									null, "startHour");
							try {
								t.setEndHour(Integer.parseInt(endHour));
								t.setStartHour(Integer.parseInt(startHour));
							} catch (Exception e) {

							}

							t.setFeedurl(xmlParser.getAttributeValue(null,
									"feedurl"));

						}
					}

					@Override
					public void initXmlPull(XmlPullParser xmlParser) {

					}

					@Override
					public void endTagDo(String name, XmlPullParser xmlParser,
							FeedBack t) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<FeedBack>() {

					@Override
					public void nomalBack(FeedBack t) {
						// Accepts the result only when the code is "0" (in any case) and the feed
						// URL is non-blank. Anything else shows an "unavailable" toast and leaves
						// feedBack null, so the next press tries the request again.
						if (t == null
								|| StringUtil.isNullOrWhitespaces(t.getmCode())
								|| !t.getmCode().equalsIgnoreCase("0")
								|| StringUtil.isNullOrWhitespaces(t.getFeedurl())) {
							ToastUtils.showToast(NewFeedBackActivity.this, "该功能暂时不可用！");
						} else {
							feedBack = t;
							feedWap();
						}

					}

					@Override
					public void errorBack(String errortext) {
						ToastUtils.showToast(NewFeedBackActivity.this, errortext);
					}

					@Override
					public void backPress() {
					}
				});

	}
	/**
	 * Null until a lookup succeeds; once set it is never cleared, so the URL is not refreshed for
	 * the life of the activity.
	 */
	FeedBack feedBack;
}
