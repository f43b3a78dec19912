/*
 * Pulls the status code out of a payment result string and keeps it for later reading in the
 * package.
 */
package com.mirono.newmobilestore.home.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The result text a payment returns, "resultStatus={9000};memo={...};result={...}": its status.
 */
public class Result {
	String resultStatus;

	public Result(String text) {
		// Takes the text between the first braces after "resultStatus=":
		// "resultStatus={9000};memo={}" gives "9000". A null text is read as empty, so it does not
		// throw.
		Matcher m = Pattern.compile("resultStatus=\\{([^}]*)\\}").matcher(text == null ? "" : text);
		// With no match, for example on null or on text without braces, resultStatus stays null,
		// and callers must allow for that.
		if (m.find())
			resultStatus = m.group(1);
	}
}
