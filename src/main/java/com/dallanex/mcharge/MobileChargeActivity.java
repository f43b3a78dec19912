/*
 * Drives the first step of a mobile top-up. On create it reads an optional phone number and
 * province code from the launching intent, builds the page and sends an init request. Replies come
 * back through onSuccess, which keeps the init reply in the static responseMap and saves its
 * terminal data, and handles the phone-info reply (result type 6). A valid phone-info reply, after
 * an optional province check, opens SelectAmountActivity with amounts taken from its fee rule. The
 * phone field can also be filled from another activity's result, and the page closes itself when
 * an intent carries a "result" extra.
 */
package com.dallanex.mcharge;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dallanex.mcharge.net.UmpHttpController;

import java.util.Map;

public class MobileChargeActivity extends UmpHttpController {
	private Handler handler = new Handler();
	private ChargePageView chargeLayout;
	EditText phoneInput;
	private Button submitButton;
	/**
	 * Starts empty and is set only when the intent's phoneNum passes UiUtils.isValidPhone; a
	 * non-empty value makes the init success path query that number at once.
	 */
	private String initialPhone = "";

	/**
	 * Parsed phone-info reply; openAmountSelection reads feeRule and timeNotice from it, so a type
	 * 6 response must have set it first.
	 */
	private Map feeRuleMap;
	private ImageView clearImage;
	// 用于保存商户传进来的省份信息
	public static String provinceCode;

	public static String sessionCode;
	// 记录接口返回值的map
	public static Map responseMap;

	/**
	 * 提取字符串尾部的若干数字
	 * 
	 * @param src
	 *            源字符串
	 * @param length
	 *            要提取的尾部字符串长度
	 */
	private String lastDigits(String src, final int length) {
		// Strips every non-digit before counting: for "+86 123 4567 8901" and length 11 the digits
		// are "8612345678901" (13), valid is 2 and the result is "12345678901"; with fewer digits
		// than length, all of them are returned.
		src = src.replaceAll("[^0-9]", "");
		int len = src.length();
		int valid = len - length < 0 ? 0 : len - length;
		return src.substring(valid, len);
	}

	private void showDialog(String title, String defaultTitle, String msg) {
		// The dialog heading is fixed as 提示, the title argument becomes the message, and a null or
		// empty title falls back to the network-error text; the two buttons retry or cancel on
		// this activity.
		defaultTitle = "提示";
		if (TextUtils.isEmpty(title)) {
			title = "网络异常，请稍后再试";
		}
		DialogUtils2.showTwoButtonDialog(MobileChargeActivity.this, defaultTitle, title, new RetryListener(MobileChargeActivity.this),
				new MobileChargeCancelListener(MobileChargeActivity.this));
	}

	private void handleInitResponse(Map map) {
		String key = "retCode";
		String retCode = (String) map.get(key);
		// On 0000 the terminal data is saved, then either the preset number is queried, which
		// keeps the loading indicator up for that query, or loading is hidden.
		if ("0000".equals(retCode)) {
			saveTerminalInfo();
			if (!TextUtils.isEmpty(initialPhone)) {
				queryPhoneInfo(initialPhone);
			} else {
				hideLoading();
			}
		} else {
			hideLoading();
			String defaultContent = "服务端返回初始化失败";
			showDialog(null, defaultContent, (String) map.get(retCode));
		}
	}

	private void saveTerminalInfo() {
		// Reads the static responseMap, not an argument, so onSuccess must assign it before
		// handleInitResponse runs.
		String terminalId = (String) responseMap.get("terminalId");
		if (terminalId != null && !terminalId.equals("")) {
			PrefsStore.put(this, "terminalId", terminalId);

		}
		// A version is written only after its sequence is non-empty and stored, so no version is
		// saved without its sequence.
		if (!TextUtils.isEmpty((CharSequence) responseMap.get("newestUmpSeq"))) {
			PrefsStore.put(this, "newestUmpSeq", (String) responseMap
					.get("newestUmpSeq"));
			if (!TextUtils.isEmpty((CharSequence) responseMap.get("newestUmpVer"))) {
				PrefsStore.put(this, "newestUmpVer", (String) responseMap
					.get("newestUmpVer"));
			}
			
		}
		if (!TextUtils.isEmpty((CharSequence) responseMap.get("newestUpopSeq"))) {
			PrefsStore.put(this, "newestUpopSeq", (String) responseMap
					.get("newestUpopSeq"));
			if (!TextUtils.isEmpty((CharSequence) responseMap.get("newestUpopVer"))) {
				PrefsStore.put(this, "newestUpopVer", (String) responseMap
					.get("newestUpopVer"));
			}
			
		}
	}

	private void submitPhone(Map map) {
		// Removes the spaces inserted by the phone formatter before the number is passed on.
		openAmountSelection(phoneInput.getText().toString().replace(" ", ""));
	}

	private void readIntentExtras() {
		final Intent intent = getIntent();
		// Both extras are read only when present; province code goes into the static field that
		// onSuccess compares against.
		if (intent != null && intent.hasExtra("phoneNum")) {
			String number = intent.getStringExtra("phoneNum");
			if (UiUtils.isValidPhone(number)) {
				initialPhone = number;
			}
		}
		if (intent != null && intent.hasExtra("provinceCode")) {
			provinceCode = intent.getStringExtra("provinceCode");
			LogUtil.log("", "商户传入省份编码:" + provinceCode);
		}
	}

	/**
	 * 
	 * 打开面值选择界面
	 */

	private void openAmountSelection(String phone) {
		Intent intent = new Intent(this, SelectAmountActivity.class);
		intent.putExtra("PhoneNumber", phone);
		if (feeRuleMap.get("feeRule") == null) {
			UiUtils.showAlert(
					this,
					"提示",
					"不支持您的手机号码充值，请确认您输入的手机号是否正确！");
		} else {

			// feeRule has the form type#amounts, with the amounts split by |. Only type 2 starts
			// the amount page; for example "2#1000|5000" gives amounts 10 and 50 after dividing by
			// 100. Any other type does nothing.
			String[] feeRule = ((String) feeRuleMap.get("feeRule"))
					.split("#");
			if ("2".equals(feeRule[0])) {
				String[] array = feeRule[1].split("\\|");
				int[] amount = new int[array.length];
				for (int i = 0; i < amount.length; i++) {
					amount[i] = Integer.parseInt(array[i]) / 100;
				}
				intent.putExtra("AMount", amount);
				String prompt = "";
				if (!TextUtils.isEmpty((String) feeRuleMap
						.get("timeNotice"))) {
					prompt = (String) feeRuleMap
							.get("timeNotice");
				}
				intent.putExtra("prompt", prompt);
				startActivity(intent);
			}
		}

	}

	final void queryPhoneInfo(String phoneNumber) {
		showLoading("正在查询号码品牌信息，请稍等...");
		requestPhoneInfo(phoneNumber);
	}

	/**
	 * 初始化方法
	 */
	private boolean initData() {
		sendRequest(new InitRequest(this).build());
		return true;
	}

	/**
	 * 视图初始化
	 */
	private void initViews() {
		chargeLayout = new ChargePageView(this);
		setContentView(chargeLayout.buildContentView());
		// Views are found by the numeric ids in the tree that ChargePageView builds.
		submitButton = (Button) findViewById(24);
		submitButton.setOnClickListener(new SubmitClickListener(this));
		phoneInput = (EditText) findViewById(7);
		if (!TextUtils.isEmpty(initialPhone)) {
			String formatted = CardNumberFormatter.formatWithSpaces(initialPhone);
			phoneInput.setText(formatted);
			Editable editable = phoneInput.getEditableText();
			// Puts the cursor after the preset, formatted number.
			Selection.setSelection(editable, editable.length());
		}
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		CardNumberFormatter formatter = new CardNumberFormatter(this, phoneInput);
		// The watcher is attached after the preset text is set.
		phoneInput.addTextChangedListener(formatter.createTextWatcher());
		clearImage = (ImageView) findViewById(3);
		clearImage.setOnClickListener(new ClearClickListener(this));
		// 初始化提示语
		CharSequence initMsg = Html
				.fromHtml("1、充值范围：该服务适用于中国移动：全球通、动感地带、神州行号码充值；<br/>2、充值成功后，交易无法取消，已充话费无法退回或者转存到其他手机号码；<br/>3、如需交费发票，请于三个月内持机主本人身份证和服务密码到本省范围内移动自有营业厅柜台办理。<br/>");
		chargeLayout.setNoteText(initMsg);
		((Button) findViewById(1))
				.setOnClickListener(new RecordsClickListener(this));
		((Button) findViewById(85))
				.setOnClickListener(new PhoneSubmitListener(this));
	}

	@Override
	public void onSuccess(HttpResult result) {
		// Replies that arrive after finish() are ignored.
		if (!isFinishing()) {
			String response = (String) result.body;
			// Type 6 is the phone-info reply; every other type is treated as the init reply.
			switch (result.type) {
			case 6: {
				hideLoading();
				feeRuleMap = JsonParser.parse(response);
				if ("0000".equals((String) feeRuleMap.get("retCode"))) {
					if (TextUtils.isEmpty(provinceCode)) {
						LogUtil.log("", "没有指定省份则进入金额页面");
						hideLoading();
						submitPhone(feeRuleMap);

					} else {
						LogUtil.log("", "先获取该手机号对应的省份编码，以判断是否允许该手机支付");
						String queriedCode = (String) feeRuleMap.get("provCode");
						LogUtil.log("", "查询到的省份:" + queriedCode + "传入的省份："
								+ provinceCode);
						// provinceCode is the receiver of equals, so a reply without provCode
						// simply fails the match and shows the unsupported-province dialog.
						if (provinceCode.equals(queriedCode)) {
							LogUtil.log("", "支持该省份,进入金额选择页面");
							submitPhone(feeRuleMap);
						} else {
							showDialog("不支持该省份的手机号码充值，请确认您输入的手机号是否正确！",
									"", "");
							// The early returns here and below skip super.onSuccess.
							return;
						}
					}
				} else {
					hideLoading();
					showDialog("不支持您的手机号码充值，请确认您输入的手机号是否正确！", "", "");
					return;
				}
			}
				break;
			default:
				responseMap = JsonParser.parse(response);
				handleInitResponse(responseMap);
				break;
			}
			super.onSuccess(result);
		}
	}

	@Override
	public void onFailure(HttpResult result) {
		if (!isFinishing()) {
			showDialog("网络异常，请稍后再试", "网络错误", "");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		switch (keyCode) {
		// Back hides the keyboard before closing, so it does not stay open over the previous
		// screen.
		case KeyEvent.KEYCODE_BACK:
			UiUtils.hideKeyboard(this);
			finish();
			isHandled = true;
			break;
		default:
			isHandled = super.onKeyDown(keyCode, event);
			break;
		}
		return isHandled;
	}

	protected boolean isReady() {
		return RecordDatabase.getInstance(this).isOpen();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// ResultActivity relaunches this class with CLEAR_TOP and a result extra. A fresh instance
		// closes here, and a reused one is closed by onNewIntent.
		if (getIntent().hasExtra("result")) {
			LogUtil.log("", "结果页面调用，关闭当前页面");
			finish();
		} else {
			readIntentExtras();
			initViews();
			showLoading("正在初始化数据，请稍候...");
			// 执行初始化方法
			initData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (data == null) {
				Toast.makeText(this, "Data为空！", Toast.LENGTH_LONG).show();
				return;
			}
			String phone = "";
			Uri result = data.getData();
			if (result != null) {
				Cursor cursor = this.getContentResolver().query(result, null,
						null, null, null);
				// The number is read from the data1 column of the first row.
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					// 取得电话号码
					phone = cursor.getString(cursor.getColumnIndex("data1"));
				} else {
					Toast.makeText(this, "cursor为空！", Toast.LENGTH_LONG).show();
				}
			} else {
				Bundle b = data.getExtras();
				phone = b.get("data1") == null ? null : b.get("data1")
						.toString();

				if (phone == null) {
					Toast.makeText(this, "Uri为空！", Toast.LENGTH_LONG).show();
					return;
				}

				// When the data1 extra is present, a numbers array with more than one entry clears
				// the field and stops.
				String[] items = (String[]) b.get("numbers");

				if (items.length > 1) {
					Toast.makeText(this, "暂时不支持同时为多个号码充值！",
							Toast.LENGTH_LONG).show();
					phoneInput.setText("");
					return;
				}
			}

			String nPhone = lastDigits(phone, 11);
			phoneInput.setText(nPhone);
			// The cursor moves one place further for more than 3 digits and two for 8 or more, so
			// 11 digits put it at 13. This relies on the watcher from initViews having lengthened
			// the text by that much.
			if (nPhone.length() >= 8) {
				phoneInput.setSelection(nPhone.length() + 2);
			} else if (nPhone.length() > 3) {
				phoneInput.setSelection(nPhone.length() + 1);
			} else {
				phoneInput.setSelection(nPhone.length());
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			String str = intent.getStringExtra("result");
			// Only a "success" result closes the page; an intent without that extra leaves it
			// open.
			if ("success".equals(str)) {
				finish();
			}
		} else {
			LogUtil.log("", "intent为空关闭页面");
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
