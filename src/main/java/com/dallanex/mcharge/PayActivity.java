/*
 * Collects card payment details for a chosen phone number and amount and reports the outcome.
 * onCreate reads PhoneNumber and AMount from the intent and builds the layout with
 * PayLayoutBuilder; initViews and bindListeners then wire the fields. Both branch on useBankCard,
 * so it must be decided before they run. onSuccess acts by result type: type 1 starts a 60-second
 * SMS cooldown, type 4 records the payment in RecordDatabase and either opens ResultActivity or
 * shows a failure dialog, and types 2 and 5 show retMsg. Request failures are recorded with status
 * 1.
 */
package com.dallanex.mcharge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dallanex.mcharge.net.UmpHttpController;

import java.util.Date;
import java.util.Map;
import java.util.Timer;

public class PayActivity extends UmpHttpController {
	/**
	 * Chooses between the short layout for a known card, with expiry and password only, and the
	 * full form; onCreate sets it before the views are bound.
	 */
	boolean useBankCard = false;
	EditText idInput;
	EditText cardInput;
	EditText expiryInput;
	EditText phoneInput;
	EditText passwordInput;
	private Button nextButton;
	private Button sendSmsButton;
	private Button backButton;
	private Button resendButton;
	private Button payButton;
	String cardLast;
	private ExpiryDatePickerDialog datePicker;
	int startYear;
	int endYear;
	int startMonth;

	/**
	 * One watcher instance, attached to the card field in the full form.
	 */
	private final TextWatcher cardWatcher = new CardTextWatcher(this);

	/**
	 * 换序MMYY为YYMM
	 */
	final String swapPairs(String src) {
		// Reorders an MMYY string to YYMM, so "1225" becomes "2512". Input shorter than 4
		// characters gives an empty string, and characters past the fourth are dropped.
		char[] c = src.toCharArray();
		StringBuffer buffer = new StringBuffer();
		if (c.length >= 4) {
			buffer.append(c[2]).append(c[3]).append(c[0]).append(c[1]);
		}
		return buffer.toString();
	}

	/**
	 * 视图初始化
	 */
	final void initViews() {
		// The id, card, phone and SMS views are looked up only for the full form. In the card
		// layout they stay null, and bindListeners avoids them under the same flag.
		if (!useBankCard) {
			idInput = (EditText) findViewById(4099);
			idInput.setFocusableInTouchMode(true);
			sendSmsButton = (Button) findViewById(4100);
			cardInput = (EditText) findViewById(4105);
			cardInput.addTextChangedListener(cardWatcher);
			phoneInput = (EditText) findViewById(4104);
		} else {
			resendButton = (Button) findViewById(4103);
			resendButton.setOnClickListener(new ResetPayViewListener(this));
		}
		nextButton = (Button) findViewById(4097);
		payButton = (Button) findViewById(4101);
		payButton.setTextSize(TextSizes.buttonSize);
		backButton = (Button) findViewById(4098);
		expiryInput = (EditText) findViewById(4114);
		passwordInput = (EditText) findViewById(4115);
		passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		passwordInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
	}

	final void bindListeners() {
		nextButton.setOnClickListener(new NextClickListener(this));
		if (!useBankCard) {
			idInput.addTextChangedListener(new CardInputFormatter(this, 19,
					idInput).createTextWatcher());
			idInput.setInputType(InputType.TYPE_CLASS_PHONE);
			sendSmsButton.setOnClickListener(new SendCodeClickListener(this));
		}
		backButton
				.setOnClickListener(new SupportedBankClickListener(this));
		passwordInput.addTextChangedListener(new PasswordWatcher(this));
		payButton.setOnClickListener(new PaySubmitListener(this));
		// 点击到期时间输入框弹出dialog
		expiryInput.setInputType(InputType.TYPE_NULL);
		expiryInput.setCursorVisible(false);
		expiryInput.setFocusable(false);
		expiryInput.setOnTouchListener(new ReleaseTouchListener(this));
	}

	/**
	 * 弹出有效期选择框
	 */
	final void showDatePicker() {
		initDate();
		// A new picker is built only when none is showing, so repeated touches do not stack
		// dialogs.
		if (datePicker == null || (!datePicker.isShowing())) {
			datePicker = new ExpiryDatePickerDialog(this, startYear, endYear,
					startMonth, new AmountSelectedListener(this));
			datePicker.setOnDismissListener(new ExpiryDismissListener(this));
			datePicker.show();
		}
	}

	/**
	 * 初始化加载化数据
	 */
	private void initDate() {
		Date date = new Date(System.currentTimeMillis());
		// Date.getYear counts from 1900 and getMonth from 0, so in March startMonth is 3; start
		// and end year are both the current year.
		startYear = date.getYear() + 1900;
		endYear = date.getYear() + 1900;
		startMonth = date.getMonth() + 1;
	}

	final boolean validateInput() {
		boolean isValid = true;
		// Checks run in order and each one runs only while the earlier ones pass, so the first
		// failing field decides the result.
		if (useBankCard) {
			String expiry = expiryInput.getText().toString();
			String password = passwordInput.getText().toString();
			isValid = Validator.validateExpiry(this, expiry);
			if (isValid) {
				isValid = Validator.validatePassword(this, password);
			}
		} else {
			String cardNumber = idInput.getText().toString().replaceAll(" ", "");
			String phone = phoneInput.getText().toString().replaceAll(" ", "");
			String cardHolder = cardInput.getText().toString();
			String expiry = expiryInput.getText().toString();
			String password = passwordInput.getText().toString();

			isValid = Validator.validateCardNumber(this, cardNumber);
			if (isValid) {
				isValid = Validator.validatePhone(this, phone);
			}
			if (isValid) {
				isValid = Validator.validateCardHolder(this, cardHolder);
			}
			if (isValid) {
				isValid = Validator.validateExpiry(this, expiry);
			}
			if (isValid) {
				isValid = Validator.validatePassword(this, password);
			}
		}
		return isValid;
	}

	ProgressDialog progressDialog;

	final void showProgress() {

		progressDialog = new ProgressDialog(this);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("正在支付中，请稍候...");
		progressDialog.show();
	}

	private void openResult() {
		Intent intent = new Intent(this, ResultActivity.class);
		// 获取当前时间并 转换成字符串
		String cTime = UiUtils.currentTime();
		intent.putExtra("c_time", cTime);
		intent.putExtra("c_number", phoneNumber);
		intent.putExtra("amount", amount);
		this.startActivity(intent);
		SelectAmountActivity.finishIfShowing();
		finish();
	}

	boolean canSendSms = true;
	String tradeNo;

	/**
	 * The cooldown task runs 60 seconds later on the Timer's own thread.
	 */
	public void startCountdown() {
		Timer timer = new Timer();
		timer.schedule(new CooldownTask(this), 60000);
	}

	@Override
	public void onSuccess(final HttpResult result) {
		// super.onSuccess runs before the finishing check.
		super.onSuccess(result);
		if (!isFinishing()) {
			RecordDatabase goodDb = RecordDatabase.getInstance(this);
			switch (result.type) {
			case 4: {
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				Log.i("dsy", result.body.toString());
				String body = result.body.toString();
				Map map = JsonParser.parse(body);
				String retCode = (String) map.get("retCode");
				// The saved record gets status "0" for a successful payment and "1" for a failed
				// one; payType stays "0".
				if (retCode.equals("0000")) {
					goodDb.saveRecord(phoneNumber, amount, "0",
							payType);
					openResult();
				} else {
					goodDb.saveRecord(phoneNumber, amount, "1",
							payType);
					showMessageDialog(UiUtils.currentTime(), phoneNumber, UiUtils.formatAmount(amount));
				}

			}
				break;
			case 2: {
				CharSequence msg = (CharSequence) JsonParser.parse(result.body.toString())
						.get("retMsg");
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

			}
				break;
			case 5: {
				CharSequence msg = (CharSequence) JsonParser.parse(result.body.toString())
						.get("retMsg");
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

			}
				break;
			case 1: {
				tradeNo = (String) JsonParser.parse(result.body.toString())
						.get("tradeNo");
				// Keeps the tradeNo from the SMS reply; canSendSms stays false until the cooldown
				// task runs.
				canSendSms = false;
				startCountdown();
				String numberString = phoneInput.getText().toString();
				numberString = numberString.replaceAll(" ", "");
				DialogUtils2
						.showPrompt(
								PayActivity.this,
								"提示",
								"短信验证码已下发至" + numberString + "，请注意查收");
			}
				break;
			}
		}

	}
	
	public void showMessageDialog(String time, String phoneNum, String amount) {
		// The dialog is shown first so its window exists before the MessageView layout replaces
		// the content.
		AlertDialog dialog = new AlertDialog.Builder(PayActivity.this).create();
		dialog.show();
		Window window = dialog.getWindow();
		MessageView m = new MessageView(PayActivity.this,
				time, phoneNum, amount);
		DismissDialogListener l = new DismissDialogListener(PayActivity.this,
				dialog);
		View dialog_layout = m.buildDialog(l);
		window.setContentView(dialog_layout);
	}

	private String payType = "0";

	@Override
	public void onFailure(HttpResult result) {
		if (!isFinishing()) {
			RecordDatabase goodDb = RecordDatabase.getInstance(this);
			// A failed request is recorded as status "1" before the progress dialog is dismissed.
			goodDb.saveRecord(phoneNumber, amount, "1",
					payType);
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			super.onFailure(result);
		}
	}

	String phoneNumber;
	String amount;
	String deviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		// Parsing and joining again normalises the amount string, so "05000" becomes "5000". A
		// missing or non-numeric extra throws NumberFormatException.
		amount = "" + Integer.parseInt(intent.getStringExtra("AMount"));
		phoneNumber = intent.getStringExtra("PhoneNumber");
		cardLast = "";
		deviceId = UiUtils.deviceId(this);
		// With a card tail, the card layout is built and the supported-bank button 4098 is hidden.
		if (!TextUtils.isEmpty(cardLast)) {
			useBankCard = true;
			String amountYuan = UiUtils.formatAmount(amount);
			PayLayoutBuilder builder = new PayLayoutBuilder(this);
			String bankName = intent.getStringExtra("bankName");
			View layout = builder.build(phoneNumber, amountYuan,
					useBankCard, cardLast, bankName);
			setContentView(layout);
			((Button) findViewById(4098))
					.setVisibility(View.GONE);
		} else {
			PayLayoutBuilder builder = new PayLayoutBuilder(this);
			String amountYuan = UiUtils.formatAmount(amount);
			View layout = builder.build(phoneNumber, amountYuan,
					useBankCard, null, null);
			setContentView(layout);
		}
		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		RecordDatabase goodDb = RecordDatabase.getInstance(this);
		// Closes the shared record database when this page goes away.
		goodDb.close();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
