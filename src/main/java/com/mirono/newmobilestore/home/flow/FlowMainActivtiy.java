/*
 * A screen where the logged-in number gives part of its remaining data allowance to another
 * number, or switches an existing gift from an original recipient to a new one. On create it shows
 * the left tab and then either offers a 4G upgrade or asks the server for the allowance, storing
 * surplus_flow, flag and flagmsg. Those three fields decide whether a later click does anything.
 * Tier lists and previously gifted numbers are fetched only when needed, cached in TypeParent and
 * sendPhParent, shown in a DialogPhone and written into text fields and view tags. Submitting
 * shows a Popup, then opens CodeCheckResultActivity with request code 10 or 11; onActivityResult
 * reads the fcode it returns and posts the transfer or change request.
 */
package com.mirono.newmobilestore.home.flow;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask.AsyncTaskBack;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.bean.FlowBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.search.KeyConfig;
import com.mirono.newmobilestore.home.simcg.SimCgMainActivtiy;
import com.mirono.newmobilestore.localapp.LocalAppModel;
import com.mirono.newmobilestore.login.CodeCheckResultActivity;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.util.StringUntil;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.webview.WebStart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 流量转赠主界面
 */
public class FlowMainActivtiy extends BaseActivity implements OnClickListener {

	/**
	 * Back button in the title bar; onClick handles it before any of the 4G or allowance checks.
	 */
	private View title_left;
	private Button title_right;

	/**
	 * Original recipient on the change form; tapping it opens the gifted-numbers list with target
	 * 2, and its text is sent as change_tel.
	 */
	private TextView flow_odphone;

	/**
	 * initPage makes exactly one of these two panels visible, paired with the highlighted tab
	 * button.
	 */
	private View leftView;
	private View rightView;
	/**
	 * 切换赠送左Button
	 */
	Button changebtn_l;
	/**
	 * 切换赠送右Button
	 */
	Button changebtn_r;

	/**
	 * 手机号码标题栏
	 */
	private TextView textphone;
	
	/**
	 * 提示当前所有"手机流量"可转赠的总数量
	 */
	private TextView textflow;
	
	/**
	 * 新被赠送手机号
	 */
	private EditText flow_newphone;
	
	/**
	 * 转赠时选择的流量档位
	 */
	private TextView flow_type;
	

	/**
	 * 转增号码：
	 */
	private TextView flow_phone_num;
	/**
	 * 赠送流量号码
	 */
	private EditText flow_phone;
	/**
	 * 赠送流量号码列表
	 */
	private View flow_phone_img;
	/**
	 * 变更转赠时选择的流量档位
	 */
	private TextView flow_typer;
	/**
	 * 选择新手机号码
	 */
	private ImageView newph_choose;

	/**
	 * Cached tier list from FLAGCODELIST, null until the first fetch; each item keeps its display
	 * name in phone, its fcode in id and its size in flow_value, so showPhoneType can reopen the
	 * dialog without another request.
	 */
	BusinessPhone TypeParent;
	/**
	 * Cached list of previously gifted numbers from QRYGIFTNUMBER, reused by showSendedPhone in
	 * the same way as TypeParent.
	 */
	BusinessPhone sendPhParent;
	/**
	 * Holds the latest Popup so that its own confirm listener can cancel it; each prompt method
	 * replaces it.
	 */
	Popup popup;
	
	/**
	 * -1 means the allowance has not been loaded; onClick then runs the query again instead of
	 * acting, and 0 means nothing can be given.
	 */
	private int surplus_flow  =-1;
	
	/**
	 * The server allows operations only when this is 1; for any other value the clicks show
	 * flagmsg instead.
	 */
	private int flag ;
	private String flagmsg;
	
	LocalAppModel model;

	// 验证码页面的请求码
	private final int SendrequestCode = 10;
	/**
	 * checkCode is called with the literals 10 and 11, and onActivityResult switches on the same
	 * literals, so these values must stay in step with those calls.
	 */
	private final int ChangerequestCode = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_change_main);
		// Every click handler calls model.checkIs4g(), so the screen closes itself when no model
		// is available rather than setting up views.
		model = BaseApplication.getBaseApplication().getLocalAppModel();
		if (model==null) {
			finish();
		}else {
			initView();
			// The left tab is the default selection.
			initPage(true);
			initSetNum();
			// Without a 4G card the allowance query is skipped, so surplus_flow stays -1 until a
			// later click passes the 4G check.
			if (!model.checkIs4g()) {
				simChange();
			}else {
				getFlowseach();
			}
		}
	}
	
	private void simChange(){
		// The single confirm button opens SimCgMainActivtiy; the listener does not dismiss this
		// popup.
		popup = new Popup(this, "温馨提示", "小旗猜您现在还未使用4G卡，为何不免费办理4G卡，尊享极速4G网络呢？",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(FlowMainActivtiy.this,
								SimCgMainActivtiy.class);
						startActivity(i);
					}
				}, "确定");
		popup.show();
	}
	

	String openTime = "2014-11-16 00:00:00";
	/**
	 * 查询流量
	 */
	private void getFlowseach() {
		// Sends the login number to QRYQUALIFICATION; the parser fills a fresh FlowBean from the
		// flow element's attributes, and nomalBack copies the values into the three gating fields.
		FlowBean flowBean = new FlowBean();
		List<FlowBean> flowBeans = new ArrayList<FlowBean>();
		flowBean.setBeans(flowBeans);
		NewBaseAsyncTask<FlowBean> asyncTask = new NewBaseAsyncTask<FlowBean>(
				false, flowBean,Config.getConfig().QRYQUALIFICATION,
				KeyConfig.getParmater(getLoginPhoneNumber()),
				new BaseXmlDoing<FlowBean>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							FlowBean object) {

						if (name.equals("flow")) {
							// 赠送总流量 	
							String flown = pull.getAttributeValue(null,
									"surplus_flow");
							// A blank or non-numeric surplus_flow attribute is ignored, leaving
							// the bean's own value, and the parse carries on.
							try {
								if (!StringUtil.isNullOrWhitespaces(flown)) {
									int num = Integer.parseInt(flown);
									object.setSurplus_flow(num);
								}
							} catch (Exception e) {

							}
							
							
							String flag = pull.getAttributeValue(null,
									"flag");
							try {
								if (!StringUtil.isNullOrWhitespaces(flag)) {
									int num = Integer.parseInt(flag);
									object.setFlag(num);
								}
							} catch (Exception e) {

							}
							// Stored as given; getAttributeValue yields null when the attribute is
							// absent.
							object.setFlagmsg(pull.getAttributeValue(null, "flagmsg"));

						}
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							FlowBean object) {

					}
				}, new AsyncTaskBack<FlowBean>() {

					@Override
					public void nomalBack(FlowBean result) {
						if (result != null) {
							// For example, a value of 500 shows as "可转赠流量500M"; %s prints the int
							// as plain decimal.
							surplus_flow = result.getSurplus_flow();
							textflow.setText(String.format("可转赠流量%sM", surplus_flow));
							flag = result.getFlag();
							flagmsg = result.getFlagmsg();
							ToastUtils.showToast(FlowMainActivtiy.this, "可转赠流量获得成功");
						} else {
							ToastUtils.showToast(FlowMainActivtiy.this, "可转赠流量获取失败");
						}
					}

					@Override
					public void errorBack(String error) {
						ToastUtils.showToast(FlowMainActivtiy.this, "转赠流量获取失败");
					}

					@Override
					public void backPress() {

					}
				});
		// The task runs asynchronously, so clicks made before nomalBack still see -1 and start
		// another query.
		asyncTask.execute();
	}

	private void initView() {

		// Both extra title icons are hidden so only the text button shows on the right.
		ImageView rightImg1 = (ImageView) findViewById(R.id.title_right1);
		rightImg1.setVisibility(View.GONE);

		ImageView rightImg2 = (ImageView) findViewById(R.id.title_right2);
		rightImg2.setVisibility(View.GONE);
		//业务介绍
		title_right = (Button) findViewById(R.id.right_btn);
		title_right.setVisibility(View.VISIBLE);
		title_right.setBackgroundResource(R.drawable.business_intro_btn_selector);
		title_right.setText("业务介绍");
		title_right.setTextColor(Color.WHITE);
		// The right button gets a BaseClick built from WebStart.startWeb with the "业务介绍" title and
		// the flow_intro_url string resource.
		title_right.setOnClickListener(new BaseClick(WebStart.startWeb("业务介绍", getString(R.string.flow_intro_url))){});

		title_left = findViewById(R.id.title_left);
		title_left.setOnClickListener(this);
		
		setTitleText("流量转赠");

		leftView = findViewById(R.id.leftView);
		rightView = findViewById(R.id.rightView);

		changebtn_l = (Button) findViewById(R.id.changebtn_l);
		changebtn_r = (Button) findViewById(R.id.changebtn_r);
		changebtn_l.setOnClickListener(this);
		changebtn_r.setOnClickListener(this);
		
		
		textphone = (TextView) findViewById(R.id.textphone);
		textflow = (TextView) findViewById(R.id.textflow);
		
		//初始化新被赠送手机号码
		flow_newphone = (EditText) findViewById(R.id.flow_newphone);
		

		textphone.setText("手机号码：" + getLoginPhoneNumber());

		flow_phone_num = (TextView) findViewById(R.id.flow_phone_num);
		flow_phone = (EditText) findViewById(R.id.flow_phone);
		flow_phone_img = findViewById(R.id.flow_phone_img);
		//原被赠号码
		flow_odphone = (TextView) findViewById(R.id.flow_odphone);
		// Both the original-number field and the gifted-list icon go through onClick, which opens
		// the list with target 2 and 1 respectively.
		flow_odphone.setOnClickListener(this);

		flow_phone_img.setOnClickListener(this);

		flow_type = (TextView) findViewById(R.id.flow_type);
		flow_type.setOnClickListener(this);
		
		flow_typer = (TextView) findViewById(R.id.flow_typer);
		flow_typer.setOnClickListener(this);
		
		newph_choose = (ImageView) findViewById(R.id.newph_choose);
		newph_choose.setOnClickListener(this);
		
		//输入超过10位后收起键盘
		flow_newphone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// At 11 or more characters, such as a full mobile number, the keyboard is hidden;
				// this runs again on every edit past that length.
				if (s.length() > 10) {
					keyBoardCancle();
				}
			}
		});
	}
	
	/**
	 * 强制隐藏输入法键盘
	 */
	@Override
	public  void keyBoardCancle() {
		// 得到InputMethodManager的实例
		if(getWindow().peekDecorView() != null){
			// peekDecorView can be null before the window exists, so the window token is fetched
			// only after the guard.
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(this.getWindow().peekDecorView().getWindowToken(),0);
		}
	}

	@Override
	public void onClick(View v) {
		// The back button is handled first so leaving works even when the checks below would block
		// every other action.
		if(v.getId() == R.id.title_left){
			titleBackDo();
		}else {
			// The checks run in this order: 4G card, allowance loaded (-1 triggers a reload and
			// stops), flag equals 1 (else the server message), allowance nonzero. For example,
			// flag 1 with surplus_flow 0 shows only the "no flow" toast. Only when all pass does
			// the switch act, and that includes switching tabs.
			if (!model.checkIs4g()) {
				simChange();
			}else {
				if(v.getId() != R.id.title_left && -1 == surplus_flow){
					ToastUtils.showToast(this, "获取可赠送流量");
					getFlowseach();
				}else {
					// flag is tested before the zero allowance, so the server's own refusal text
					// takes priority.
					if(flag != 1){
						ToastUtils.showToast(this, flagmsg);
					}else if(0==surplus_flow){
						ToastUtils.showToast(this, "没有可以转赠的流量，不能进行操作");
					}else {
						switch (v.getId()) {
						// Target 1 feeds the transfer fields (flow_type, flow_phone) and target 2
						// the change fields (flow_typer, flow_odphone); start=true lets the show
						// methods fetch the list when nothing is cached.
						case R.id.flow_type:
							showPhoneType(1,true);
							break;
						case R.id.flow_phone_img:
							showSendedPhone(1,true);
							break;
						case R.id.flow_typer:
							showPhoneType(2,true);
							break;
						case R.id.flow_odphone:
							showSendedPhone(2,true);
							break;
						/** 切换赠送功能*/
						case R.id.changebtn_l:
							initPage(true);
							break;
						case R.id.changebtn_r:
							initPage(false);
							break;
						case R.id.newph_choose: //选择新手机号码
							// The contact picker result comes back with request code 1, which
							// onActivityResult writes into flow_newphone.
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_PICK);
							intent.setData(ContactsContract.Contacts.CONTENT_URI);
							startActivityForResult(intent, 1);
							break;
							
						case R.id.title_left:
							titleBackDo();
							break;
						default:
							break;
						}					
					}

				}
			}
		}
	}
	
	/**
	 * 初始化主页面
	 */
	private void initPage(boolean isleft) {
		// Swaps the highlight background and text colour between the two tab buttons and shows
		// only the matching panel.
		if (isleft) {
			changebtn_l.setBackgroundResource(R.drawable.flow_current_bg);
			changebtn_r.setBackgroundResource(R.color.transparent);
			changebtn_l.setTextColor(getResources().getColor(R.color.blue_color_line));
			changebtn_r.setTextColor(getResources().getColor(R.color.black));
			leftView.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.GONE);
		}else {
			changebtn_r.setBackgroundResource(R.drawable.flow_current_bg);
			changebtn_l.setBackgroundResource(R.color.transparent);
			changebtn_r.setTextColor(getResources().getColor(R.color.blue_color_line));
			changebtn_l.setTextColor(getResources().getColor(R.color.black));
			rightView.setVisibility(View.VISIBLE);
			leftView.setVisibility(View.GONE);
		}
	}

	private void initSetNum() {
		// Runs on create and again for request code 0 in onActivityResult.
		flow_phone_num.setVisibility(View.GONE);   
	}

	private boolean checkPhoneNumber(String temp) {
		// Returns true only for a nonblank string accepted by StringUntil.isMobileNO; both failure
		// branches show the same popup and return false.
		boolean flag = false;

		if (StringUtil.isNullOrWhitespaces(temp)) {
			getToastPop("请输入正确的手机号");
		} else if (StringUntil.isMobileNO(temp)) {

			flag = true;
		} else {
			getToastPop("请输入正确的手机号");
		}

		return flag;
	}

	/**
	 * 检查空
	 * 
	 * @param temp
	 * @param mess
	 * @return
	 */
	private boolean checkisTemp(String temp, String mess) {
		// The sense is inverted: true means the value is blank and the popup was shown, so callers
		// negate the result.
		boolean flag = false;

		if (StringUtil.isNullOrWhitespaces(temp)) {
			getToastPop(mess);
			flag = true;
		}
		return flag;
	}

	private Map<String, String> getParmater(String phoneNumber) {
		Map<String, String> map = new HashMap<String, String>();
		// The server reads the login number under the key tel; the send and change maps below add
		// the recipient as wastel and the chosen tier as fcode.
		map.put("tel", phoneNumber);
		return map;
	}

	private Map<String, String> getParmaterSend(String phoneNumber,
			String wastel, String fcode) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", phoneNumber);
		map.put("wastel", wastel);
		map.put("fcode", fcode);
		return map;
	}

	/**
	 * 被赠用户改变
	 * 
	 * @param phoneNumber
	 * @param change_tel
	 * @param wastel
	 * @param fcode
	 * @return
	 */
	private Map<String, String> getParmaterChangeSend(String phoneNumber,
			String change_tel, String wastel, String fcode) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", phoneNumber);
		// change_tel carries the original recipient and wastel the new one, as built by
		// changerequestCode.
		map.put("change_tel", change_tel);
		map.put("wastel", wastel);
		map.put("fcode", fcode);
		return map;
	}

	/**
	 * 从服务器获取流量类型
	 */
	private void getFlowType(final int target) {
		// The login number is validated first; if it fails, only the popup appears and no request
		// is sent.
		if (checkPhoneNumber(getLoginPhoneNumber())) {
			BusinessPhone phoneParent = new BusinessPhone();
			phoneParent.setBeans(new ArrayList<BusinessPhone>());
			initAsyncTask(phoneParent, Config.getConfig().FLAGCODELIST,
					getParmater(getLoginPhoneNumber()),
					new BaseXmlDoing<BusinessPhone>() {

						@Override
						public void initXmlPull(XmlPullParser pull) {

						}

						@Override
						public void startTagDo(String name, XmlPullParser pull,
								BusinessPhone object) {
							// The flagcodeList container carries nothing; each flagcode element
							// becomes one item. A blank or bad flow_value leaves the item's
							// default, and failed parses are ignored.
							if (name.equals("flagcodeList")) {
								
							} else if (name.equals("flagcode")) {
								BusinessPhone item = new BusinessPhone();
								item.setPhone(pull.getAttributeValue(null,
										"name"));
								item.setId(pull.getAttributeValue(null, "fcode"));

								String flown = pull.getAttributeValue(null,
										"flow_value");
								try {
									if (!StringUtil.isNullOrWhitespaces(flown)) {
										int num = Integer.parseInt(flown);
										item.setFlow_value(num);
									}
								} catch (Exception e) {

								}

								object.getBeans().add(item);
							}
						}

						@Override
						public void endTagDo(String name, XmlPullParser pull,
								BusinessPhone object) {

						}
					}, new AsyncTaskBack<BusinessPhone>() {

						@Override
						public void nomalBack(BusinessPhone result) {
							// The cache is replaced even by an empty result. showPhoneType is
							// called with start=false, so an empty list cannot trigger another
							// fetch.
							TypeParent = result;
							if(TypeParent == null ||(TypeParent != null && TypeParent.getBeans() == null)
									|| (TypeParent != null && TypeParent.getBeans() != null && TypeParent.getBeans().size() == 0)){
								getToastPop("没有对应信息");
							}else {
								showPhoneType(target, false);
							}
						}

						@Override
						public void errorBack(String error) {
							getToastPop(error);
						}

						@Override
						public void backPress() {

						}
					});
		}
	}

	/**
	 * 获取已转赠过的号码
	 */
	private void getSendedPhone(final int target) {
		if (checkPhoneNumber(getLoginPhoneNumber())) {
			BusinessPhone phoneParent = new BusinessPhone();
			phoneParent.setBeans(new ArrayList<BusinessPhone>());
			initAsyncTask(phoneParent, Config.getConfig().QRYGIFTNUMBER,
					getParmater(getLoginPhoneNumber()),
					new BaseXmlDoing<BusinessPhone>() {

						@Override
						public void initXmlPull(XmlPullParser pull) {

						}

						@Override
						public void startTagDo(String name, XmlPullParser pull,
								BusinessPhone object) {
							// The result container is skipped; each phone element adds one entry
							// with was_gift_no as the number and oper_time as its time.
							if (name.equals("result")) {

							} else if (name.equals("phone")) {
								BusinessPhone item = new BusinessPhone();
								item.setPhone(pull.getAttributeValue(null,
										"was_gift_no"));
								item.setCreateTime(pull.getAttributeValue(null,
										"oper_time"));
								object.getBeans().add(item);
							}
						}

						@Override
						public void endTagDo(String name, XmlPullParser pull,
								BusinessPhone object) {

						}
					}, new AsyncTaskBack<BusinessPhone>() {

						@Override
						public void nomalBack(BusinessPhone result) {
							// Same pattern as the tier list: cache, then show without refetching;
							// null or empty lists show a popup instead.
							sendPhParent = result;
							if(sendPhParent == null ||(sendPhParent != null && sendPhParent.getBeans() == null)
									|| (sendPhParent != null && sendPhParent.getBeans() != null && sendPhParent.getBeans().size() == 0)){
								getToastPop("没有已经记录的用户");
							}else {
								showSendedPhone(target,false);
							}
						}

						@Override
						public void errorBack(String error) {
							getToastPop(error);
						}

						@Override
						public void backPress() {

						}
					});
		}
	}

	private void showSendedPhone(final int target,boolean start) {
		// The repeated tests reduce to a non-null, non-empty list. Otherwise the list is fetched
		// only when start is true, and the fetch callbacks pass false.
		if (sendPhParent != null
				&& (sendPhParent != null && sendPhParent.getBeans() != null)
				&& (sendPhParent != null && sendPhParent.getBeans() != null && sendPhParent
						.getBeans().size() != 0)) {

			List<BusinessPhone> businessPhones = sendPhParent.getBeans();

			final DialogPhone dialogPhone = DialogPhone.newInstance(this,
					businessPhones, "可选号码");
			dialogPhone.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

					// The choice is read when the dialog is cancelled; a null result leaves the
					// fields unchanged.
					BusinessPhone phone = dialogPhone.getBusinessPhone();
					if (phone != null) {
						if(target == 1){
							flow_phone.setText(phone.getPhone());
						}else if(target == 2){
							flow_odphone.setText(phone.getPhone());
						}
					}

				}
			});
			dialogPhone.show();
		} else {
			if (start) {
				getSendedPhone(target);
			}
		}

	}

	private void showPhoneType(final int target,boolean start) {
		if (TypeParent != null
				&& (TypeParent != null && TypeParent.getBeans() != null)
				&& (TypeParent != null && TypeParent.getBeans() != null && TypeParent
						.getBeans().size() != 0)) {
			List<BusinessPhone> businessPhones = TypeParent.getBeans();

			final DialogPhone dialogPhone = DialogPhone.newInstance(this, businessPhones,
					"剩余流量转赠");
			dialogPhone.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

					BusinessPhone phone = dialogPhone.getBusinessPhone();
					if (phone != null) {
						
						// The checks are repeated when a tier is picked. A tier whose flow_value
						// exceeds surplus_flow is rejected: with 300 left, a 500 tier shows
						// "转赠流量不够" and a 100 tier is accepted. The tag keeps the fcode that
						// sendFlow or sendChangeFlow later reads.
						if(-1 == surplus_flow){
							ToastUtils.showToast(FlowMainActivtiy.this, "剩余转赠流量获取失败");
						} else if(flag != 1){
							ToastUtils.showToast(FlowMainActivtiy.this, flagmsg);
						} else {
							if (phone.getFlow_value() > surplus_flow) {
								// 大于被转赠流量  则不让转赠
								ToastUtils
										.showToast(FlowMainActivtiy.this, "转赠流量不够");
							} else {
								if(target == 1){
									flow_type.setText(phone.getPhone());
									flow_type.setTag(phone.getId());
								}else if(target == 2){
									flow_typer.setText(phone.getPhone());
									flow_typer.setTag(phone.getId());
								}
							}					
						}
					}
				}
			});
			dialogPhone.show();
		} else {
			if (start) {
				getFlowType(target);
			}
		}
	}

	/**
	 * 选择需要赠送的手机
	 * 
	 * 
	 * @param view
	 */
	public void setPhone(View view) {
		// Passes only the 4G check; the contact picked here returns with request code 2 and fills
		// flow_phone.
		if (!model.checkIs4g()) {
			simChange();
		}else {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setData(ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 2);
		}}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, so cancelled picks and unverified codes do nothing.
		if (resultCode == RESULT_OK) {
			String fcode;
			switch (requestCode) {
			// The verification screen returns the fcode inside the "bundle" extra. A nonblank
			// value starts the transfer, and the inner break skips the failure toast.
			case 10:
				if(data != null){
					Bundle bundle = data.getBundleExtra("bundle");
					fcode = bundle.getString("fcode");
					if(!StringUtil.isNullOrWhitespaces(fcode)){
						sendrequestCode(fcode);
						break;
					}
				}
				ToastUtils.showToast(this, "请求失败，请重新试试！");
				break;
			// Same as case 10, but a valid fcode starts the change request.
			case 11:
				if(data != null){
					Bundle changeBundle = data.getBundleExtra("bundle");
					fcode = changeBundle.getString("fcode");
					if(!StringUtil.isNullOrWhitespaces(fcode)){
						changerequestCode(fcode);
						break;
					}
				}
				ToastUtils.showToast(this, "请求失败，请重新试试！");
				break;
			
			// The picked contact's _id is read from its row; it stays "-1" if the cursor is empty,
			// and that id is then used to query its phone numbers.
			case 1:
			case 2:
				//从通讯录选择的联系人号码
				ContentResolver reContentResolverol = getContentResolver();
				Uri contactData = data.getData();

				Cursor cursor = reContentResolverol.query(contactData, null,
						null, null, null);
				String contactId = "-1";
				if (cursor != null) {
					cursor.moveToFirst();
					if (!cursor.isAfterLast()) {
						contactId = cursor.getString(cursor
								.getColumnIndex("_id"));
					}
					cursor.close();
				}
				Cursor phone = reContentResolverol.query(
						CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?",
						new String[] { String.valueOf(contactId) }, null);
				if (phone != null) {

					/** 取得电话号码 */
					while (phone.moveToNext()) {
						String contactPhone = phone
								.getString(phone
										.getColumnIndex(CommonDataKinds.Phone.NUMBER));
						if (contactPhone != null) {
							contactPhone = contactPhone.replace(" ", "");// 将空格去掉
							switch (requestCode) {
							case 1:
								if (flow_newphone == null) {
									ToastUtils.showToast(this,
											"请重新选择[" + 2 + "]" + requestCode);
									continue;
								}
								flow_newphone.setText(contactPhone);
								flow_newphone.setSelection(contactPhone.length());
								continue;
								
							case 2:
								if (flow_phone == null) {
									ToastUtils.showToast(this,
											"请重新选择[" + 3 + "]" + requestCode);
									continue;
								}
								flow_phone.setText(contactPhone);
								flow_phone.setSelection(contactPhone.length());
								continue;
								
							default:
								continue;
							}
						
						} else {
							ToastUtils.showToast(this, "请重新选择[" + 1 + "]");
						}
						break;

					}
					// The phone-number cursor is closed after the loop, whether the loop ended
					// normally or at the break.
					if (!phone.isClosed()) {
						phone.close();
					}
				}
				break;
			case 0:
				initSetNum();
				break;
			}
		}
	}
	
	

	/**
	 * 转赠
	 * @param view
	 */
	public void sendFlow(View view) {
		if(!model.checkIs4g()){
			simChange();
		}else {
			// The tag holds the fcode chosen in showPhoneType; it is null until a tier is picked,
			// which makes checkisTemp ask for an amount.
			String fcode = (String) flow_type.getTag();
			
			if (!checkisTemp(fcode, "请选择转赠数量")) {
				// The recipient must pass checkPhoneNumber before the confirmation popup appears.
				if (checkPhoneNumber(flow_phone.getText().toString())) {				
					ToastSend(fcode);				
				}			
			}

		}
	}
	
	
	/**
	 * 变更转增号码
	 * @param view
	 */
	public void sendChangeFlow(View view) {
		if(!model.checkIs4g()){
			simChange();
		}else {
			// The change form needs a tier, two nonblank valid numbers and two different numbers,
			// in that order; only then does the confirmation popup appear.
			String fcode = (String) flow_typer.getTag();
			if (!checkisTemp(fcode, "请选择转赠数量")) {
				if (StringUtil.isNullOrWhitespaces(flow_odphone.getText()
						.toString())) {
					getToastPop("请输入原被赠号码");
				} else if (StringUtil.isNullOrWhitespaces(flow_newphone.getText()
						.toString())) {
					getToastPop("请输入新被赠号码");
				} else if (checkPhoneNumber(flow_odphone.getText()
						.toString()) && checkPhoneNumber(flow_newphone.getText()
								.toString())) {
					if (flow_odphone.getText().toString()
							.equalsIgnoreCase(flow_newphone.getText().toString())) {
						getToastPop("原号码和新号码一样");
					} else {
						ToastSendChange(fcode);
					}
				}
			}
		}
	}
	
	/**
	 * 验证码验证
	 */
	private void checkCode(int requestCode,String fcode){
		// The fcode goes to CodeCheckResultActivity inside a "bundle" extra, the same layout
		// onActivityResult reads back.
		Intent i = new Intent(FlowMainActivtiy.this, CodeCheckResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("fcode", fcode);
		i.putExtra("bundle", bundle);
		startActivityForResult(i, requestCode);
	}
	
	/**
	 * 提示流量转赠
	 * @param fcode
	 */
	private void ToastSend(final String fcode) {		
		String msg = "您确定%s给%s吗？";
		// The tier name and recipient number fill the two %s slots of the confirmation question.
		String rmg = String.format(msg, flow_type.getText().toString(),flow_phone.getText().toString());

		popup = new Popup(this, "温馨提示", rmg,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The popup is dismissed before verification starts so it is not still
						// showing when the screen returns.
						popup.cancel();
						checkCode(10, fcode);
					}
				}, "确定");
		popup.show();
	}
	
	/**
	 * 请求流量转赠
	 */
	private void sendrequestCode(String fcode) {
		// setCode("0") presets the result before parsing; the parser then stores the result
		// element's code attribute through setmCode.
		ResultPhone phone = new ResultPhone();
		phone.setCode("0");
		// Posts DONATION with the login number, the recipient from flow_phone as wastel, and the
		// verified fcode.
		initAsyncTask(phone, Config.getConfig().DONATION,
				getParmaterSend(getLoginPhoneNumber(), flow_phone.getText()
						.toString(), fcode),
				new BaseXmlDoing<ResultPhone>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							ResultPhone object) {

						if (name.equals("result")) {

							object.setmCode(pull.getAttributeValue(null, "code"));
						}
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							ResultPhone object) {

					}
				}, new AsyncTaskBack<ResultPhone>() {

					@Override
					public void nomalBack(ResultPhone result) {

						// The server message is always shown as a toast. The screen closes when
						// the code is "0"; otherwise the same message is shown again in a popup.
						ToastUtils.showToast(FlowMainActivtiy.this, result.getMessage());

						if (result.getmCode().equalsIgnoreCase("0")) {
							FlowMainActivtiy.this.finish();
						} else {
							getToastPop(result.getMessage());
						}
					}

					@Override
					public void errorBack(String error) {
						getToastPop(error);
					}

					@Override
					public void backPress() {
					}
				});
	}
	
	/**
	 * 变更
	 */
	private void changerequestCode(String fcode) {
		ResultPhone phone = new ResultPhone();
		phone.setCode("0");
		// Posts CHANGE with the original recipient as change_tel and the new number as wastel; the
		// result is handled the same way as in sendrequestCode.
		initAsyncTask(phone, Config.getConfig().CHANGE,
				getParmaterChangeSend(getLoginPhoneNumber(),
						flow_odphone.getText().toString(), flow_newphone
								.getText().toString(), fcode),
				new BaseXmlDoing<ResultPhone>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							ResultPhone object) {

						if (name.equals("result")) {

							object.setmCode(pull.getAttributeValue(null, "code"));
						}
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							ResultPhone object) {

					}
				}, new AsyncTaskBack<ResultPhone>() {

					@Override
					public void nomalBack(ResultPhone result) {

						ToastUtils.showToast(FlowMainActivtiy.this, result.getMessage());

						if (result.getmCode().equalsIgnoreCase("0")) {
							FlowMainActivtiy.this.finish();
						} else {
							getToastPop(result.getMessage());
						}
					}

					@Override
					public void errorBack(String error) {
						getToastPop(error);
					}

					@Override
					public void backPress() {
					}
				});
	}
	
	/**
	 * 提示修改转赠
	 * @param fcode
	 */
	private void ToastSendChange(final String fcode) {		
		String msg = "您确定将%s变更为%s,并选择%s吗？每修改一个号码将收取功能费10元/笔。";
		// The original number, new number and tier name fill the three %s slots; the text also
		// states the fixed per-change fee.
		String rmg = String.format(msg, flow_odphone.getText().toString(),flow_newphone.getText().toString(),flow_typer.getText().toString());

		popup = new Popup(this, "温馨提示", rmg,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						popup.cancel();
						checkCode(11, fcode);
					}
				}, "确定");
		popup.show();
	}
	
	/**
	 * 转增历史
	 * @param view
	 */
	public void historyFlow(View view) {
		// History is gated only by the 4G check, not by the allowance or flag checks.
		if (!model.checkIs4g()) {
			simChange();
		}else {
			Intent i = new Intent();
			i.setClass(this, FlowHistoryActivity.class);
			startActivity(i);
		}
	}
}
