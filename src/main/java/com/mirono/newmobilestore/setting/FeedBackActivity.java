/*
 * Collects a contact phone and feedback text, checks them, posts them to the feedback URL, then
 * shows the server's reply and closes when the user presses OK. On creation it also asks the
 * REALOK endpoint for service hours and a feed URL. A valid answer is stored in feedBack, and
 * updataTime uses it to show the floating customer-service button, animating it only inside
 * working hours. The flush callback re-runs that same load, and touches pass through the button
 * first so it can be dragged.
 */
package com.mirono.newmobilestore.setting;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.login.CommonQuestionActivity;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.login.UserQuestionActivity;
import com.mirono.newmobilestore.login.model.FeedBack;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.util.PushJump;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.view.CustomerServiceButton;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class FeedBackActivity extends BaseActivity implements OnClickListener {
	private EditText feedback_edit1, feedback_edit2;
	private Button feedback_voice;
	private Button feedback_button;
	private TextView font_tip;
	private StringBuilder stringBuilder;
	public static final String APPID = "appid=YOUR_APP_ID";
	private CustomerServiceButton customerServiceImgBtn;
	FeedBack feedBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		map = new HashMap<String, String>();
		setTitleText(R.string.feedback_text);
		// Read before initView, which copies it into the contact field; getUserInfo() must return
		// non-null or onCreate fails.
		userPhone = LoginModel.getInstance().getUserInfo().getLoginPhone();
		content = getIntent().getStringExtra("content");
		initView();
		initVoice();
		// The lookup answers later, so onResume calls updataTime first while feedBack is still
		// null, which hides the button.
		netLoadFeed();
		
		setFlushClick(new PopClass.FlushDo() {
			
			@Override
			public void flush() {
				netLoadFeed();
				
			}
		});

	}
	
	
	
	/**
	 * When onScrollDeal reports that it handled the move, the event is swallowed and no child view
	 * sees it. On each press the touch point is given to the button as its starting point.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(customerServiceImgBtn != null)
		{
			if(customerServiceImgBtn.onScrollDeal(ev))
			{
				return false;
			}
			if(ev.getAction() == MotionEvent.ACTION_DOWN)
			{
				customerServiceImgBtn.resetXY((int) ev.getX(),(int) ev.getY());
			}
		}
		return super.dispatchTouchEvent(ev);
	}



	private void initVoice() {
		 
	}

	private void initView() {
		feedback_edit1 = (EditText) findViewById(R.id.feedback_edit1);
		feedback_edit2 = (EditText) findViewById(R.id.feedback_edit2);
		feedback_voice = (Button) findViewById(R.id.feedback_voice);
		feedback_button = (Button) findViewById(R.id.feedback_button);
		font_tip = (TextView) findViewById(R.id.font_tip);
		feedback_edit1.setText(userPhone);
		if (content != null) {
			feedback_edit2.setText(content);
			BaseApplication.getBaseApplication().clearObject("qjd_error.key");
		}
		feedback_voice.setOnClickListener(this);
		feedback_button.setOnClickListener(this);
		feedback_edit2.addTextChangedListener(watcher);

		customerServiceImgBtn = (CustomerServiceButton) findViewById(R.id.customer_service_btn);
		customerServiceImgBtn.setBaseActivity(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		updataTime();
	}
	/**
	 * The button stays hidden until a valid FeedBack is loaded. When getNetHour falls in
	 * [startHour, endHour), the icon animates and clicks show no toast; outside that range the
	 * icon stops and a click shows the working hours. For example, start 9 and end 18 animate for
	 * hours 9 through 17 and toast at 18. The listener only changes when the drawable is an
	 * AnimationDrawable.
	 */
	public void updataTime(){
		if (feedBack == null) {
			customerServiceImgBtn.setVisibility(View.GONE);
		}else {
			customerServiceImgBtn.setVisibility(View.VISIBLE);
			int hour =feedBack.getNetHour();
			Drawable drawable = customerServiceImgBtn.getDrawable();
			if(hour<feedBack.getEndHour() && hour >= feedBack.getStartHour())
			{
				if(drawable instanceof AnimationDrawable)
				{
					((AnimationDrawable)drawable).start();
					customerServiceImgBtn.onClickListener = null;
				}
			}else{
				if(drawable instanceof AnimationDrawable)
				{
					((AnimationDrawable)drawable).stop();
					customerServiceImgBtn.onClickListener = new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							ToastUtils.showToast(FeedBackActivity.this, String.format("工作时间%s-%s时！", feedBack.getStartHour(),feedBack.getEndHour()));
						}
					};
				}
			}
		}
	}

	private TextWatcher watcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Shows how many of 500 characters are left; for example, 120 typed characters display
			// 380.
			font_tip.setText("" + (500 - s.length()));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.feedback_voice) {
			speechSounds();
		} else if (v.getId() == R.id.feedback_button) {
			// Checks run in this order and stop at the first failure: empty contact, empty
			// content, content under 10 characters, then phone format. Lengths are taken after
			// trim, so padding spaces do not count toward the 10.
			if (feedback_edit1.getText().toString().trim().length() == 0) {
				ToastUtils.showToast(getApplicationContext(),"请留下您的联系方式.");
			} else if (feedback_edit2.getText().toString().trim().length() == 0) {
				getToastPop("留下您的意见与建议，我们将不断改善服务质量，为您提供更优质的服务体验。留下您有效的联系方式，方便我们与您联系");

			} else if (feedback_edit2.getText().toString().trim().length() < 10) {
				ToastUtils.showToast(getApplicationContext(),"抱歉，您输入的内容少于10个字。");
			} else {
				String phone = feedback_edit1.getText().toString().trim();
				if (!StringUtil.isMobileNO(phone)) {
					ToastUtils.showToast(getApplicationContext(),"请输入有效的手机号码.");
				} else {
					// The shared map is reused across submits, and both keys are overwritten each
					// time.
					map.put("userName", feedback_edit1.getText().toString()
							.trim());
					map.put("content", feedback_edit2.getText().toString()
							.trim());
					AsyncTaskSubmit(map);
				}
			}

		}

	}
	/**
	 * 联系方式
	 */
	private String userPhone;
	/**
	 * 通过Intent传入的反馈内容
	 */
	private String content;
	/**
	 * 提交信息请求参数
	 */
	private Map<String, String> map;

	/**
	 * Empties the content field and replaces stringBuilder with an empty one; initVoice does
	 * nothing, so no speech input follows.
	 */
	private void speechSounds() {
		// 清空EditView内容
		stringBuilder = new StringBuilder();
		if(feedback_edit2!=null){
			feedback_edit2.setText("");
		}
	}

	/**
	 * 提交请求
	 */
	private BaseBean baseBean;

	/**
	 * The XML callbacks are empty, so the result holds only what the shared async code fills in. A
	 * null result shows the no-data toast. Otherwise a popup shows the server message, and its OK
	 * button finishes the activity.
	 */
	private void AsyncTaskSubmit(Map<String, String> map) {
		baseBean = new BaseBean();
		initAsyncTask(baseBean, Config.getConfig().FEEDBACK_URL, map,
				new BaseXmlDoing<BaseBean>() {

					@Override
					public void startTagDo(String name, XmlPullParser xmlParser,
							BaseBean t) {

					}

					@Override
					public void initXmlPull(XmlPullParser xmlParser) {

					}

					@Override
					public void endTagDo(String name, XmlPullParser xmlParser,
							BaseBean t) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<BaseBean>() {

					@Override
					public void nomalBack(BaseBean t) {
						if (t == null) {
							ToastUtils.showToast(getApplicationContext(),R.string.httpNoData);
						}else {
							Popup popup = new Popup(FeedBackActivity.this,
									"提示", t.getMessage(), new OnClickListener() {

										@Override
										public void onClick(View arg0) {
											finish();
										}
									}, "确定");
							popup.show1();
						}

					}

					@Override
					public void errorBack(String errortext) {
						ToastUtils.showToast(getApplicationContext(),errortext);
					}

					@Override
					public void backPress() {
					}
				});

	}

	/**
	 * Opens the user question list when PushJump reports a stored phone number, and otherwise
	 * opens the login screen.
	 */
	public void userMessage(View view) {
		boolean isLogin = PushJump.ishashPhoneNumber();
		if (isLogin) {
			Intent i = new Intent(this, UserQuestionActivity.class);
			startActivity(i);
		} else {
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
		}

	}
	public void commonMessage(View view) {
		Intent i = new Intent(this, CommonQuestionActivity.class);
		startActivity(i);
	}

		/**
		 * The hours lookup sends only the logged-in phone, under "tel".
		 */
		private Map<String, String> getParmater() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", getLoginPhoneNumber());
		return map;
	}


	/**
	 * The parser fills the bean from two tags: result gives the status code, and data gives the
	 * current time, the hours and the feed URL.
	 */
	private void netLoadFeed() {
		FeedBack bean = new FeedBack();
		bean.setCode("0");
		initAsyncTask(bean, Config.getConfig().REALOK, getParmater(),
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
							// endHour is parsed first, so a missing or non-numeric endHour also
							// skips startHour, and both keep the values FeedBack already had.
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
						// A result that fails any check (no bean, a blank or non-"0" code, or a
						// blank feed URL) is dropped silently, and feedBack stays as it was, null
						// on first load. For example, a result tag with code "1" changes nothing.
						if (t == null
								|| StringUtil.isNullOrWhitespaces(t.getmCode())
								|| !t.getmCode().equalsIgnoreCase("0")
								|| StringUtil.isNullOrWhitespaces(t.getFeedurl())) {

						} else {
							// Redraws the button straight away, because onResume has already run
							// by the time this callback arrives.
							feedBack  = t;
							updataTime();
						}

					}

					@Override
					public void errorBack(String errortext) {
						ToastUtils.showToast(FeedBackActivity.this, errortext);
					}

					@Override
					public void backPress() {
					}
				});

	}
	
	
}
