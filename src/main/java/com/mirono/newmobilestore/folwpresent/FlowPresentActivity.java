/*
 * Runs a screen where the logged-in user gives flow packages to another number or asks another
 * number for them. On creation it starts an asynchronous tariff-list fetch, binds the views, and
 * registers an SMS observer whose handler fills the code box from a carrier message. The user
 * picks a tariff in FlowPresentPopActivity, which comes back through onActivityResult, then sets
 * the month count, requests a code, and submits after a confirmation Popup that calls
 * PresentSubmit. selectTab, flowTariffBean, the static count and the countdown timer are shared by
 * all these steps, so a tariff must be chosen before a code request or a submit is accepted.
 */
package com.mirono.newmobilestore.folwpresent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.folwpresent.backinterface.FlowPresentBack;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.sms.SmsContentObserver;
import com.mirono.newmobilestore.sms.SmsInfo;
import com.mirono.newmobilestore.sms.SmsManager;
import com.mirono.newmobilestore.util.IDNumberChecker;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.util.StringUntil;
import com.mirono.newmobilestore.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @className:FlowPresentActivity.java
 * @classDescription:流量求赠/赠予 界面
 */
public class FlowPresentActivity extends BaseActivity implements android.view.View.OnClickListener {
	private Popup popup;
	private Activity activity;

	private TextView flow_present_give;// 赠予的按钮
	private TextView flow_present_send;// 求赠的按钮
	private RelativeLayout flow_present_relative;// 赠送按钮 根据点击事件其背景改变
	private TextView flow_present_Num;// 用户号码
	private TextView flow_present_select;// 查询按钮
	private Button flow_present_combo;// 套餐按钮
	private TextView flow_present_NumTAG;// 求赠/赠送号码中的 求赠/赠送
	private EditText flow_present_Phone;// 求赠/赠送的号码
	private TextView flow_present_countTAG;// 求赠/赠送数量中的 求赠/赠送
	private TextView flow_present_count;// 求赠/赠送的套餐的数量
	private Button flow_present_count_add;// 数量添加按钮
	private Button flow_present_count_minus;// 数量减少按钮
	private TextView flow_present_total;// 求赠/赠送的套餐累计的价格合计
	private EditText flow_present_Code;// 验证码输入框
	private Button flow_present_CodeButton;// 获取验证码按钮
	private Button flow_present_submit;// 提交按钮
	private Button flow_present_traffic;// 抢流量按钮（页面跳转）

	/**
	 * Log tag; getFlowTariff logs each tariff code under it.
	 */
	private static String TAG = FlowPresentActivity.class.getName();
	/**
	 * A single Intent reused for every screen this activity launches, so the class, extras and
	 * flags set on it by one click stay on it for later launches.
	 */
	private Intent mIntent;

	private final static int SELECT_FLOW_SEND = 0;// 流量赠送/求赠 的页面标识
	private final static int SELECT_FLOW_GIVE = 1;

	/**
	 * Starts on SELECT_FLOW_GIVE, which matches initView making the give tab unclickable, the same
	 * state showTAB2 sets; it picks the "Q" or "Z" code type in getAuthCode and the 1 or 0 flag in
	 * PresentSubmit.
	 */
	private int selectTab = SELECT_FLOW_GIVE;// 标识当前的页面

	private List<FlowTariffBean> flowTariffBeans;// 套餐列表
	private static String FLOWTARIFF = "flowTariff";
	private FlowTariffListBean flowTariffListBean;

	/**
	 * Request code for the tariff picker; onActivityResult accepts a result only when its
	 * requestCode equals this value.
	 */
	private int FLOWPOP_TAG = 0;// 套餐选择弹框的标识

	private String toTel;// 求赠/赠送的号码
	/**
	 * Static, so the value outlives this activity instance; onBackPressed and a new tariff
	 * selection put it back to 1, and initView shows whatever value it holds.
	 */
	private static int count = 1;// 求赠/赠送的套餐的数量
	private String charges;// 求赠/赠送的套餐累计的价格合计

	private String authCode;// 验证码 提交后台时取值用

	private String userPhone;// 用户手机号码

	private Timer timer;// 获取验证码按钮的定时器
	private TimerTask timerTask;// 定时器任务

	/**
	 * Countdown in seconds for the code button; the timer thread decrements it and the UI handler
	 * reads it, and it is set back to 60 before each new countdown.
	 */
	private int positon = 60;// 1分钟后 自动重新获取验证码
	/**
	 * Reused for each message sent to handler, from both the timer thread and the tab switch
	 * methods.
	 */
	private Message message;

	/**
	 * Created on the UI thread during field initialisation, so its messages run there and may
	 * touch views even when the timer thread sends them.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Tick from the timer; for example, at positon 59 the button reads "短信获取中(59)" and
			// stays unclickable, and the tick sent at positon 1 restores the button.
			case 1:
				if (positon > 1) {
					flow_present_CodeButton.setText("短信获取中(" + positon + ")");
					flow_present_CodeButton.setClickable(false);
				} else {
					flow_present_CodeButton.setClickable(true);
					flow_present_CodeButton.setText("获取验证码");
				}
				break;
			// Sent on a tab switch: it restores the button at once and stops any running
			// countdown, and positon goes back to 60 only if a timer was running.
			case 2:
				flow_present_CodeButton.setText("获取验证码");
				flow_present_CodeButton.setClickable(true);
				if (timer != null) {
					timer.cancel();
					timer = null;
					positon = 60;
				}
				break;
			default:
				break;
			}
		}
	};
	
		//短信检测的代码
		
		private SmsContentObserver observer;
		
		/**
		 * Last code parsed from a matching SMS; it keeps its value between scans.
		 */
		String smsVcode;
		
		/**
		 * Content URI watched for SMS changes, with descendant URIs included.
		 */
		final String SMS_URI = "content://sms/";
		
		private List<SmsInfo> smsInfoList;
		
		/**
		 * Cleared at the start of each scan so that only a match found in that scan writes to the
		 * code box.
		 */
		private boolean smsFlag = false;
		
		private Handler smshandler =  new Handler()
				{

					@Override
					public void handleMessage(android.os.Message msg) {
						// Only what == 1 triggers a scan; any other message is ignored.
						if(msg.what == 1)
						{
								
							smsFlag = false;
		
							smsInfoList = new ArrayList<SmsInfo>();

							// Queries messages through SmsManager with "10086" as the filter; a
							// null result becomes an empty list so the loop below is skipped.
							smsInfoList = SmsManager.getSmsInfo(FlowPresentActivity.this, new String[]{"10086"});
							
							if(smsInfoList == null)
							{
								smsInfoList = new ArrayList<SmsInfo>();
							}
							
							 if(smsInfoList!=null&&smsInfoList.size()!=0)
								{
									for(int i = 0;i<smsInfoList.size();i++)
									{
										// Each sender is checked again with startsWith, and every
										// match overwrites smsVcode, so the last match in list
										// order wins.
										if(smsInfoList.get(i).getNumber().startsWith("10086"))
										{
											String sms_body = smsInfoList.get(i).getBody();
											int markerIndex = sms_body.lastIndexOf("的验证码为：");
											// The marker "的验证码为：" is 6 characters long, so the
											// code is the 6 characters that follow it; the length
											// check avoids substring throwing when the body ends
											// too soon after the marker.
											if(sms_body.contains("本次流量赠予业务的验证码为") && markerIndex >= 0 && sms_body.length() >= markerIndex + 12)
											{
												smsVcode = sms_body.substring(markerIndex + 6, markerIndex + 12);
												smsFlag = true;
											}
										}
									}
								}
							 
							 if(smsFlag)
							 {
								flow_present_Code.setText(smsVcode);
								 
							 }
						}
						
					}
			
				};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 必要调用
		setContentView(R.layout.activity_flowpresent);
		setTitleText("流量求赠赠予");

		activity = this;
		initView();

		//短信检测的代码
			 observer = new SmsContentObserver(smshandler);
		     // Registered with smshandler so SMS changes reach it; onDestroy unregisters the same
		     // observer.
		     this.getContentResolver().registerContentObserver(Uri.parse(SMS_URI),true, observer);
	}
	
	 @Override
		protected void onDestroy() {
		    super.onDestroy();
			
			// Unregisters only when registration happened, so the observer does not outlive the
			// activity.
			if(observer!=null)
			{
			  getContentResolver().unregisterContentObserver(observer);
			}
		}
	
	
	/**
	 * 初始化控件
	 * 
	 */
	private void initView() {
		mIntent = new Intent();
		// Starts the tariff fetch before the views are bound; until its callback runs,
		// flowTariffBeans is null.
		getFlowTariff();
		flow_present_Num = (TextView) findViewById(R.id.flow_present_Num);
		flow_present_select = (TextView) findViewById(R.id.flow_present_select);
		flow_present_combo = (Button) findViewById(R.id.flow_present_combo);
		flow_present_give = (TextView) findViewById(R.id.flow_present_give);
		flow_present_send = (TextView) findViewById(R.id.flow_present_send);
		flow_present_relative = (RelativeLayout) findViewById(R.id.flow_present_relative);
		flow_present_total = (TextView) findViewById(R.id.flow_present_total);
		flow_present_NumTAG = (TextView) findViewById(R.id.flow_present_NumTAG);
		flow_present_countTAG = (TextView) findViewById(R.id.flow_present_countTAG);
		flow_present_Phone = (EditText) findViewById(R.id.flow_present_Phone);
		flow_present_count = (TextView) findViewById(R.id.flow_present_count);
		flow_present_count_add = (Button) findViewById(R.id.flow_present_count_add);
		flow_present_count_minus = (Button) findViewById(R.id.flow_present_count_minus);
		flow_present_submit = (Button) findViewById(R.id.flow_present_submit);
		flow_present_traffic = (Button) findViewById(R.id.flow_present_traffic);
		flow_present_CodeButton = (Button) findViewById(R.id.flow_present_CodeButton);
		flow_present_Code = (EditText) findViewById(R.id.flow_present_Code);

		flow_present_select.setOnClickListener(this);
		flow_present_combo.setOnClickListener(this);
		flow_present_give.setOnClickListener(this);
		flow_present_send.setOnClickListener(this);
		flow_present_NumTAG.setOnClickListener(this);
		flow_present_countTAG.setOnClickListener(this);
		flow_present_count_add.setOnClickListener(this);
		flow_present_count_minus.setOnClickListener(this);
		flow_present_submit.setOnClickListener(this);
		flow_present_traffic.setOnClickListener(this);
		flow_present_CodeButton.setOnClickListener(this);

		// Matches the starting SELECT_FLOW_GIVE tab, which shows the give tab as the one that is
		// already selected.
		flow_present_give.setClickable(false);
		flow_present_count.setText(count + "");
		// The sender number for both the code request and the submit comes from the login model,
		// not from the phone field.
		userPhone = LoginModel.getInstance().getUserInfo().getLoginPhone();
		flow_present_Num.setText("用户号码:" + userPhone);
	}

	/**
	 * 获取流量套餐列表
	 * 
	 */
	private void getFlowTariff() {
		FlowPresentModel.getInstance().getTarffList(
				new FlowPresentBack<FlowTariffListBean>() {

					@Override
					public void otherBreak() {
					}

					@Override
					public void nomalBack(FlowTariffListBean object) {
						// An empty reply keeps the previous list; otherwise the list is replaced
						// and each tariff code is logged.
						if (object == null || object.getFlowTariffBeans() == null) {
							ToastUtils.showToast(getApplicationContext(), R.string.httpNoData);
						} else {
							flowTariffBeans = object.getFlowTariffBeans();
							for (int i = 0; i < object.getFlowTariffBeans().size(); i++) {
								Log.i(TAG, object.getFlowTariffBeans().get(i).getTariffCode());
							}
						}
					}

					@Override
					public void error(String errorInfo) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.flow_present_select) {// 查询按钮
			mIntent.setClass(getApplicationContext(), RecordQueryActivity.class);
			startActivity(mIntent);

		} else if (v.getId() == R.id.flow_present_combo) {// 套餐按钮
			mIntent.setClass(getApplicationContext(), FlowPresentPopActivity.class);

			// Passes the list loaded by getFlowTariff; if that fetch has not finished, null goes
			// into the extra.
			mIntent.putExtra(FLOWTARIFF, (Serializable) flowTariffBeans);
			// The chosen tariff comes back through onActivityResult with FLOWPOP_TAG as its
			// request code.
			startActivityForResult(mIntent, FLOWPOP_TAG);

		} else if (v.getId() == R.id.flow_present_send) {// 求赠按钮

			setTabSelect(SELECT_FLOW_SEND);

		} else if (v.getId() == R.id.flow_present_give) {// 赠送按钮

			setTabSelect(SELECT_FLOW_GIVE);

		} else if (v.getId() == R.id.flow_present_count_add) {// 数量添加按钮

			if (flow_present_combo.getText().toString().trim() != null) {
				getCount(0);
			} else {
				// 请选择套餐
				popup = new Popup(activity, "温馨提示", "请选择套餐.", "确定");
				popup.show1();
			}

		} else if (v.getId() == R.id.flow_present_count_minus) {// 数量减少按钮
			if (flow_present_combo.getText().toString().trim() != null) {
				getCount(1);
			} else {
				// 请选择套餐
				popup = new Popup(activity, "温馨提示", "请选择套餐.", "确定");
				popup.show1();
			}

		} else if (v.getId() == R.id.flow_present_submit) {// 提交按钮
			// Both values are read and trimmed at submit time, and PresentSubmit uses these fields
			// rather than reading the views again.
			toTel = flow_present_Phone.getText().toString().trim();
			authCode = flow_present_Code.getText().toString().trim();
			// Checks run in order: a tariff first, then a valid mobile number, then a non-empty
			// code; the confirmation appears only when all three pass.
			if (flowTariffBean != null) {
				if (!IDNumberChecker.isMobileNO(toTel)) {
					// "请填写正确的手机号码."
					popup = new Popup(activity, "温馨提示", "请填写正确的手机号码.", "确定");
					popup.show1();
				} else if (StringUntil.isEmpty(authCode)) {
					popup = new Popup(activity, "温馨提示", "请填写验证码",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									popup.cancel();
								}
							}, "确定" );
					popup.show();
				} else {
					String content;
					// On the SELECT_FLOW_GIVE tab the summary is worded as a request and otherwise
					// as a gift, matching the labels showTAB2 and showTAB1 set.
					if (SELECT_FLOW_GIVE == selectTab) {
						content = "求赠号码:" + flow_present_Phone.getText().toString()
								+ "\n流量套餐:" + flowTariffBean.getTariffName()
								+ "\n求赠月数:" + count + "月" + "\n合计金额:" + charges
								+ "元";

					} else {

						content = "赠送号码:" + flow_present_Phone.getText().toString()
								+ "\n流量套餐:" + flowTariffBean.getTariffName()
								+ "\n赠送月数:" + count + "月" + "\n合计金额:" + charges
								+ "元";
					}
					popup = new Popup(activity, "温馨提示", content,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The model is called only from the confirm button; cancel
									// leaves every field as it was.
									PresentSubmit();
									popup.cancel();
								}
							}, "确认", "取消");
					popup.show();
				}
			} else {
				// 请选择套餐
				popup = new Popup(activity, "温馨提示", "请选择套餐.", "确定");
				popup.show1();
			}

		} else if (v.getId() == R.id.flow_present_traffic) {// 抢流量按钮

			mIntent.setClass(getApplicationContext(), RobFlowActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP is set on the shared mIntent.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);

		} else if (v.getId() == R.id.flow_present_CodeButton) {// 验证码按钮

			toTel = flow_present_Phone.getText().toString().trim();

			// A code is requested only after a tariff is chosen and the target number passes
			// isMobileNO.
			if (flowTariffBean != null) {
				if (!IDNumberChecker.isMobileNO(toTel)) {
					// "请填写正确的手机号码."

					popup = new Popup(activity, "温馨提示", "请填写正确的手机号码.", "确定");
					popup.show1();
				} else {
					getAuthCode();
				}
			} else {
				// 请选择套餐
				popup = new Popup(activity, "温馨提示", "请选择套餐.", "确定");
				popup.show1();
			}

		}
	}

	/**
	 * 获取验证码
	 * 
	 */
	private void getAuthCode() {
		// Cancels any countdown already running so two timers never drive the button together.
		if (timer != null) {
			timer.cancel();
		}
		positon = 60;
		// A daemon timer; the task cancels this local reference, so it stops its own timer even
		// after the timer field has been replaced.
		final Timer taskTimer = new Timer(true);
		timer = taskTimer;
		timerTask = new TimerTask() {
			@Override
			public void run() {
				positon--;

				// With positon at 60 the first tick, one second after scheduling, sends 59; the
				// tick that reaches 0 sends nothing, sets 60 again and stops.
				if (positon > 0) {

					message = new android.os.Message();
					message.what = 1;
					handler.sendMessage(message);

				} else {
					positon = 60;
					taskTimer.cancel();
				}

			}
		};
		// First run after 1000 ms, then every 1000 ms.
		timer.schedule(timerTask, 1000, 1000);
		// The code type is "Q" on the SELECT_FLOW_GIVE tab and "Z" on the other, and it is
		// requested for the user's own number.
		if (SELECT_FLOW_GIVE == selectTab) {
			FlowPresentModel.getInstance().getVcode(activity, userPhone, "Q",
					new FlowPresentBack<BaseBean>() {
						@Override
						public void nomalBack(BaseBean object) {

							if (object == null) {
								ToastUtils.showToast(getApplicationContext(), R.string.httpNoData);
							} else {
								popup = new Popup(activity, "温馨提示",
										object.getMessage(), "确定");
								popup.show();
							}

						}

						@Override
						public void otherBreak() {

						}

						@Override
						public void error(String errorInfo) {

						}
					});
		} else {
			FlowPresentModel.getInstance().getVcode(activity, userPhone, "Z",
					new FlowPresentBack<BaseBean>() {
						@Override
						public void nomalBack(BaseBean object) {

							if (object == null) {
								ToastUtils.showToast(getApplicationContext(), R.string.httpNoData);
							} else {
								popup = new Popup(activity, "温馨提示",
										object.getMessage(),"确定");
								popup.show();
							}

						}

						@Override
						public void otherBreak() {

						}

						@Override
						public void error(String errorInfo) {

						}
					});
		}
	}

	/**
	 * 设置Tab被选择的标识 showTAB根据其参数显示
	 * 
	 */
	private void setTabSelect(int select) {
				// Values other than the two tab constants change nothing.
				if (select == SELECT_FLOW_SEND) {
					selectTab = SELECT_FLOW_SEND;
					showTAB1();
				} else if (select == SELECT_FLOW_GIVE) {
					selectTab = SELECT_FLOW_GIVE;
					showTAB2();
				}
	}

	/**
	 * 显示赠送样式
	 * 
	 */
	private void showTAB1() {

		// Makes the other tab clickable, clears the code box, and sends what == 2 to stop the
		// countdown, so a code from one mode is not carried into the other.
		flow_present_give.setClickable(true);
		flow_present_send.setClickable(false);
		flow_present_give.setBackgroundResource(R.drawable.flow_present_givebg2);
		flow_present_send.setBackgroundResource(R.drawable.flow_present_sendbg2);
		flow_present_relative.setBackgroundResource(R.drawable.flow_present_relativebg2);
		flow_present_NumTAG.setText("赠送号码");
		flow_present_countTAG.setText("赠送数量");
		flow_present_Code.setText("");
		message = new android.os.Message();
		message.what = 2;
		handler.sendMessage(message);
	}

	/**
	 * 显示求赠样式
	 * 
	 */
	private void showTAB2() {

		// Mirror of showTAB1 for the SELECT_FLOW_GIVE tab, with the request labels and
		// backgrounds.
		flow_present_give.setClickable(false);
		flow_present_send.setClickable(true);
		flow_present_give.setBackgroundResource(R.drawable.flow_present_givebg1);
		flow_present_send.setBackgroundResource(R.drawable.flow_present_sendbg1);
		flow_present_relative.setBackgroundResource(R.drawable.flow_present_relativebg1);
		flow_present_NumTAG.setText("求赠号码");
		flow_present_countTAG.setText("求赠数量");
		flow_present_Code.setText("");
		message = new android.os.Message();
		message.what = 2;
		handler.sendMessage(message);
	}

	/**
	 * 提交界面信息
	 * 
	 */
	private void PresentSubmit() {
		// Both branches send the same tariff code, month count and authCode; the only difference
		// is the flag after the callback, 1 for SELECT_FLOW_GIVE and 0 otherwise.
		if (SELECT_FLOW_GIVE == selectTab) {
			FlowPresentModel.getInstance().doFlowGrant(
					userPhone,
					toTel,
					String.valueOf(flowTariffBean.getTariffCode()),// 流量套餐编码
					String.valueOf(count), // 月数
					new FlowPresentBack<BaseBean>() {
						@Override
						public void nomalBack(BaseBean object) {

							if (object == null) {
								ToastUtils.showToast(getApplicationContext(), R.string.httpNoData);
							} else {
								popup = new Popup(activity, "温馨提示",
										object.getMessage(),
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												popup.cancel();
											}
										}, "确定");
								popup.show();
							}

						}

						@Override
						public void otherBreak() {

						}

						@Override
						public void error(String errorInfo) {
							popup = new Popup(activity, "温馨提示", errorInfo,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											popup.cancel();
										}
									}, "确定");
							popup.show();
						}
					}, 1, activity, authCode);
		} else {
			FlowPresentModel.getInstance().doFlowGrant(
					userPhone,
					toTel,
					String.valueOf(flowTariffBean.getTariffCode()),
					String.valueOf(count),
					new FlowPresentBack<BaseBean>() {
						@Override
						public void nomalBack(BaseBean object) {

							if (object == null) {
								ToastUtils.showToast(getApplicationContext(), R.string.httpNoData);
							} else {
								popup = new Popup(activity, "温馨提示",
										object.getMessage(),
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												popup.cancel();
											}
										}, "确定");
								popup.show();
							}
						}

						@Override
						public void otherBreak() {
						}

						@Override
						public void error(String errorInfo) {
							popup = new Popup(activity, "温馨提示", errorInfo,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											popup.cancel();
										}
									}, "确定");
							popup.show();
						}
					}, 0,

					activity, authCode);
		}
	}

	/**
	 * Set only by onActivityResult and cleared by onBackPressed; a null value blocks the code
	 * request and the submit.
	 */
	private FlowTariffBean flowTariffBean;// 选中的套餐bean

	/**
	 * 套餐选择界面 -- 回掉方法
	 *
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// FLOWPOP_TAG-FLOWPOP_TAG is 0, so only a result code of 0 with non-null data is accepted.
		if (requestCode == FLOWPOP_TAG && resultCode == FLOWPOP_TAG-FLOWPOP_TAG && data != null) {
			flowTariffBean = (FlowTariffBean) data.getExtras()
					.getSerializable("TARIFF_BEAN");
			flow_present_combo.setText(flowTariffBean.getTariffName());
			// A new tariff sets the total to one month's price and count back to 1.
			charges = String.valueOf(flowTariffBean.getTariffPrice());
			flow_present_total.setText(charges + "元");

			count = 1;
			flow_present_count.setText(count + "");

		}
	}

	/**
	 * 月数的添加或减少
	 */
	private void getCount(int i) {

		// 0 adds a month and 1 removes one; count is then held at 1 or more, so minus on 1 gives 1
		// again.
		if (i == 0) {
			count++;
		} else if (i == 1) {
			count--;
		}

		if (count >= 1) {
			flow_present_count.setText(count + "");
		} else {
			count = 1;
			flow_present_count.setText(count + "");
		}
		if (flowTariffBean != null) {
			// The total is count times the tariff price; for example, a price of 10 with count 3
			// gives "30".
			charges = count
					* Integer.valueOf(flowTariffBean.getTariffPrice()) + "";
			flow_present_total.setText((charges) + "元");
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Because count is static, this reset keeps the next opening of the screen from starting
		// at the old month count.
		count = 1;
		flowTariffBean = null;
	}
}
