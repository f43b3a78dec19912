/*
 * Each check shows one alert when it fails and returns its result; chained with &&, only the first
 * failing check alerts.
 */
package com.dallanex.mcharge;

import android.content.Context;

import java.util.Calendar;

/** Checks of the typed values; a failed check tells the user why. */
class Validator {
	private static boolean check(Context c, boolean ok, String msg) {
		if (!ok)
			UiUtils.showAlert(c, "提示", msg);
		return ok;
	}

	static boolean isValidPhone(Context c, String phone) {
		return check(c, UiUtils.isValidPhone(phone), "请输入正确的11位手机号码");
	}

	static boolean validatePhone(Context c, String phone) {
		return isValidPhone(c, phone);
	}

	/** "MM/YY", not before the current month. */
	static boolean isValidExpiry(Context c, String expiry) {
		// Month 01 to 12, a slash, then two year digits; a null expiry throws.
		boolean ok = expiry.matches("(0[1-9]|1[0-2])/\\d\\d");
		if (ok) {
			Calendar now = Calendar.getInstance();
			// Compared as YYMM: "03/27" gives 27*100+3 = 2703; Calendar.MONTH starts at zero,
			// hence the +1 below.
			int ym = Integer.parseInt(expiry.substring(3)) * 100 + Integer.parseInt(expiry.substring(0, 2));
			ok = ym >= (now.get(Calendar.YEAR) % 100) * 100 + now.get(Calendar.MONTH) + 1;
		}
		return check(c, ok, "请选择正确的银行卡有效期");
	}

	static boolean validateExpiry(Context c, String expiry) {
		return isValidExpiry(c, expiry);
	}

	static boolean validatePassword(Context c, String password) {
		// Exactly six digits; null throws.
		return check(c, password.matches("\\d{6}"), "请输入6位数字密码");
	}

	static boolean validateCardNumber(Context c, String card) {
		// Only 13 to 19 digits, with no spaces or dashes.
		return check(c, card.matches("\\d{13,19}"), "请输入正确的银行卡号");
	}

	static boolean validateCardHolder(Context c, String name) {
		// Blank or whitespace-only names fail; null throws.
		return check(c, name.trim().length() > 0, "请输入持卡人姓名");
	}
}
