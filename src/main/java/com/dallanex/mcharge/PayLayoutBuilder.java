/*
 * Builds the payment page in code, inside a scroll view under the title bar, in one of two forms
 * chosen by useBankCard. Both forms share the amount summary, the expiry and code fields, and the
 * pay button.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The payment page: back (4097) and supported banks (4098) in the title; the saved card with a
 * button to use another card (4103), or the card number (4099), holder (4105) and reserved phone
 * (4104) with the SMS code button (4100); then expiry (4114), code (4115) and pay (4101).
 */
class PayLayoutBuilder extends BasePageView {
	PayLayoutBuilder(Activity activity) {
		super(activity);
	}

	View build(String phone, String amountYuan, boolean useBankCard, String cardLast, String bankName) {
		// Back is at index 0, so it sits on the left; the banks button goes right.
		LinearLayout root = createTitleLayout(page, "银行卡支付", createButton(page, "btn_back_on", "btn_back_off", "返回", 4097),
				createButton(page, "btn_on", "btn_off", "支持银行", 4098));
		LinearLayout body = column(page);
		padded(body);
		body.addView(text(page, "充值号码：" + phone + "\n充值金额：" + amountYuan + "元", TextSizes.medium, 0xff333333));
		// true shows the saved card as bank name and last digits, with no card fields; false asks
		// for the card number, holder and reserved phone.
		if (useBankCard) {
			body.addView(text(page, bankName + " 尾号" + cardLast, TextSizes.medium, 0xff333333));
			wide(body, page, "使用其他银行卡", 4103);
		} else {
			field(body, "银行卡号", 4099, "请输入银行卡号");
			field(body, "持卡人", 4105, "请输入持卡人姓名");
			field(body, "预留手机", 4104, "请输入银行预留手机号");
		}
		field(body, "有效期", 4114, "月/年");
		EditText code = field(body, "验证码", 4115, "6位短信验证码");
		// The SMS code button is only added for a new card, on the code field's own row.
		if (!useBankCard)
			((LinearLayout) code.getParent()).addView(createButton(page, "btn_on", "btn_off", "获取验证码", 4100));
		wide(body, page, "确认支付", 4101);
		ScrollView scroll = new ScrollView(page);
		scroll.addView(body);
		root.addView(scroll, new LinearLayout.LayoutParams(-1, -1));
		return root;
	}

	View createView(String phone, String amountYuan, boolean useBankCard, String cardLast, String bankName) {
		// Same as build.
		return build(phone, amountYuan, useBankCard, cardLast, bankName);
	}
}
