/*
 * Shows a grid of top-up amounts for the phone number passed in and leads to PayActivity on a
 * choice. A static instance, set in onResume and cleared in onDestroy, lets PayActivity close this
 * page after a payment through finishIfShowing. A query reply turns the chosen yuan amount into
 * hundredths and passes on any card tail and bank name. On failure PayActivity still opens, with
 * empty card data. The cancelled flag and a 30-second timer guard against late replies.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import com.dallanex.mcharge.net.UmpHttpController;

import java.util.Map;
import java.util.Timer;

public class SelectAmountActivity extends UmpHttpController {
	/**
	 * 视图
	 */
	private GridView amountGrid;
	public static Activity instance = null;

	public static void finishIfShowing() {
		// Does nothing when no instance is resumed or it is already finishing.
		if (instance != null && (!instance.isFinishing())) {
			LogUtil.log("", "关闭金额选择Activity");
			instance.finish();
		}
	}

	final void startPayActivity(String phoneNumber, String amount,
			String bankCard, String bankName, String provinceName) {
		String amountReal = amount;
		phoneNumber.replaceAll(" ", "");
		Intent intent = new Intent(SelectAmountActivity.this,
				PayActivity.class);
		intent.putExtra("PhoneNumber", phoneNumber);
		intent.putExtra("AMount", amountReal);

		intent.putExtra("cardLast", bankCard);
		intent.putExtra("bankName", bankName);
		SelectAmountActivity.this.startActivity(intent);
	}

	/**
	 * 视图初始化
	 */
	private void initViews() {
		Button backButton = (Button) findViewById(4097);
		backButton.setOnClickListener(new CloseClickListener(this));
		amountGrid = (GridView) findViewById(8);
		float horizontalSpaceDp = 10.0F;
		int numColumns = 3;
		// The spacing passed to the adapter is 10 dp in pixels, multiplied by the 3 columns.
		int horizontalSpacePixels = DensityUtils.dpToPx(
				SelectAmountActivity.this, horizontalSpaceDp)
				* (numColumns);
		AmountAdapter adapter = new AmountAdapter(SelectAmountActivity.this,
				amounts, horizontalSpacePixels);
		// 配置GridView
		amountGrid.setAdapter(adapter);
		amountGrid.setOnItemClickListener(new BankItemClickListener(this));
	}

	/**
	 * 标记是否已取消
	 */
	protected boolean cancelled = false;

	private Timer timeoutTimer;

	final void startTimeout() {
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new AmountSubmitTask(this), 30000);
	}

	/**
	 * 需要完整信息（包括bankCardLast、bankName）
	 */
	boolean needsCardInfo = false;
	/**
	 * 查询结果Map
	 */
	private Map queryResult;
	String amountYuan;

	String bankName;

	String cardIdLast;

	/**
	 * 处理查询结果
	 * 
	 * @param map
	 *            查询结果
	 */

	private void handleQueryResult(Map map) {
		cardIdLast = (String) queryResult.get("cardIdLast");
		bankName = (String) queryResult.get("bankName");
		if (!TextUtils.isEmpty(cardIdLast) && !TextUtils.isEmpty(bankName)) {
			needsCardInfo = false;
		}
		// Multiplies the yuan string by 100 and truncates to int, so "30" becomes "3000", the
		// AMount form PayActivity parses.
		startPayActivity(phoneNumber.replaceAll(" ", ""), ""
				+ (int) (Double.parseDouble(amountYuan) * 100),
				cardIdLast, bankName, provinceName);
	}

	private void cancelTimeout() {
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
	}

	String phoneNumber;
	String provinceName;

	@Override
	public void onSuccess(HttpResult result) {
		// Replies after finishing or cancellation are dropped. Otherwise the pending timeout is
		// cancelled first, so AmountSubmitTask does not also fire.
		if (!isFinishing() && !cancelled) {
			cancelTimeout();
			String response = (String) result.body;
			queryResult = JsonParser.parse(response);
			handleQueryResult(queryResult);
			super.onSuccess(result);
		}
	}

	@Override
	public void onFailure(HttpResult result) {
		if (!isFinishing() && !cancelled) {
			cancelTimeout();
			startPayActivity(phoneNumber, ""
					+ (int) (Double.parseDouble(amountYuan) * 100), "", "",
					provinceName);
			super.onFailure(result);
		}
	}

	private int[] amounts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// amounts stays null unless both extras are present.
		if (intent.hasExtra("PhoneNumber")
				&& intent.hasExtra("AMount")) {
			phoneNumber = intent.getStringExtra("PhoneNumber");
			amounts = intent.getIntArrayExtra("AMount");
		}
		String prompt = "1、到帐时间：扣款成功后，充值金额正常情况在10分钟左右到帐，如遇到系统处理延时等异常情况，充值请求将在24小时内处理；\n"
				+ "2、充值未到帐：如24小时内未到帐，支付金额将在7个工作日内原路退回至您的银行账户。\n"
				+ "3、因系统对账原因，每日23:30至次日00:30之间可能无法充值，请谅解！";

		AmountView builder = new AmountView(this, prompt, amounts);
		View layout = builder.build();
		setContentView(layout);
		initViews();
	}

	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Set on each resume so finishIfShowing can reach the visible page.
		instance = this;
		super.onResume();
	}
}
