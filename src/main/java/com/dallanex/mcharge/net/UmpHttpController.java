package com.dallanex.mcharge.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dallanex.mcharge.HttpResult;
import com.dallanex.mcharge.LogUtil;
import com.dallanex.mcharge.PayRequest;
import com.dallanex.mcharge.PrefsStore;
import com.dallanex.mcharge.SelectAmountActivity;
import com.dallanex.mcharge.UiUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the top-up screens: sends the JSON requests to the payment service, whose address is the
 * setting ump_server_url (a string resource) followed by the request's name, and hands each reply
 * back on the main thread as an HttpResult whose type tells the request: 0 init, 1 SMS code (2 when
 * refused), 3 history, 4 payment, 6 phone info. A caller that started the top-up for a result gets
 * the last payment's code and message back (umpResultCode, umpResultMessage).
 */
public class UmpHttpController extends Activity {
	private ProgressDialog loading;
	private static String resultCode = "", resultMessage = "未支付";

	@Override
	public void finish() {
		if (getCallingActivity() != null)
			setResult(RESULT_OK, new Intent().putExtra("umpResultCode", resultCode).putExtra("umpResultMessage", resultMessage));
		super.finish();
	}

	public void onSuccess(HttpResult result) {
	}

	public void onFailure(HttpResult result) {
		hideLoading();
	}

	public void showLoading(String msg) {
		hideLoading();
		loading = ProgressDialog.show(this, null, msg, true, false);
	}

	public void hideLoading() {
		if (loading != null && loading.isShowing())
			loading.dismiss();
	}

	/** Sends a request built by InitRequest. */
	public void sendRequest(Object request) {
		resultCode = "";
		resultMessage = "未支付";
		post("umpInit", 0, (Map) request);
	}

	public void requestPhoneInfo(String phone) {
		post("umpPhoneInfo", 6, fields("chargePhone", phone));
	}

	public void sendSmsCode(String chargePhone, String payPhone, String amount) {
		Map m = fields("chargePhone", chargePhone);
		m.put("payPhone", payPhone);
		m.put("amount", amount);
		post("umpSmsCode", 1, m);
	}

	public void sendPayRequest(PayRequest request) {
		post("umpPay", 4, request);
	}

	/** Asks for the card last used to pay for the activity's phone. */
	public void startHistoryQuery(SelectAmountActivity activity) {
		post("umpHistory", 3, fields("chargePhone", activity.getIntent().getStringExtra("PhoneNumber")));
	}

	/** Called when a pending query has timed out: its reply is no longer awaited. */
	public void prepareSubmit() {
		runOnUiThread(new Runnable() {
			public void run() {
				hideLoading();
			}
		});
	}

	private Map fields(String key, String value) {
		Map m = new HashMap();
		m.put("terminalId", PrefsStore.get(this, "terminalId"));
		m.put("deviceId", UiUtils.deviceId(this));
		m.put(key, value);
		return m;
	}

	private void post(final String name, final int type, final Map fields) {
		final String url = getString(getResources().getIdentifier("ump_server_url", "string", getPackageName())) + name;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				final HttpResult result = new HttpResult();
				result.type = type;
				boolean ok = false;
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					c.setDoOutput(true);
					c.setConnectTimeout(30000);
					c.setReadTimeout(30000);
					c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
					OutputStream out = c.getOutputStream();
					out.write(new JSONObject(fields).toString().getBytes("UTF-8"));
					out.close();
					InputStream in = c.getInputStream();
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					byte[] b = new byte[4096];
					for (int n; (n = in.read(b)) > 0;)
						buf.write(b, 0, n);
					in.close();
					result.body = buf.toString("UTF-8");
					ok = c.getResponseCode() == 200;
					JSONObject reply = new JSONObject((String) result.body);
					if (type == 1 && !"0000".equals(reply.optString("retCode")))
						result.type = 2;
					if (type == 4) {
						resultCode = reply.optString("retCode");
						resultMessage = reply.optString("retMsg");
					}
				} catch (Exception e) {
					LogUtil.log(name, String.valueOf(e));
					ok = false;
					result.body = String.valueOf(e);
					if (type == 4) {
						resultCode = "-1";
						resultMessage = "网络异常";
					}
				}
				final boolean success = ok;
				handler.post(new Runnable() {
					public void run() {
						if (success)
							onSuccess(result);
						else
							onFailure(result);
					}
				});
			}
		}.start();
	}
}
