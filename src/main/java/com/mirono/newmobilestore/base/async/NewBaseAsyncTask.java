/*
 * Runs one HTTP GET through FinalHttp, parses the XML reply on a background thread and reports the
 * outcome to an AsyncTaskBack. execute() calls init(), which builds a UTF-8 query string from
 * upMap. It then appends that string to path and sends the request. The shared ajaxCallBack passes
 * the response text to stateOKPaser. That method starts a ManagerAsyncTask, which hands the text
 * to NewBaseWebInterface together with the BaseXmlDoing given to the constructor. onPostExecute
 * then picks nomalBack, errorBack or clearing local URLs from the parsed bean's code. Static
 * members collect error-log entries in memory and write them to the crash report file.
 */
package com.mirono.newmobilestore.base.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.linkurl.UrlModel;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

@SuppressWarnings("rawtypes")
public class NewBaseAsyncTask<T> {

	private Activity mActivity = null;
	private AsyncTaskBack back = null;
	private String path = null;
	private String data = null;
	private Map<String, String> upMap = null;
	private BaseXmlDoing xmlDoing = null;
	/**
	 * When true, init shows no loading dialog and the background parse runs even if the activity
	 * is finishing; constructors that go through getInfo leave it false.
	 */
	private boolean onDialog = false;

	private final Properties mCrashProperties = new Properties();
	private FinalHttp mFinalHttp;
	/**
	 * Null means stateOKPaser passes the response text on unchanged.
	 */
	private String mEncoding;

	/**
	 * Result code that onPostExecute treats as success.
	 */
	public static final String SCUESS = "0";

	public <T> NewBaseAsyncTask(BaseBean bean, Activity mActivity,
			String mLoadingUrl, Map<String, String> upMap,
			BaseXmlDoing<T> doing, AsyncTaskBack<T> back) {

		getInfo(bean, mActivity, mLoadingUrl, upMap, doing, back);
	}

	/**
	 * Uses the top activity of ActivityStack for dialogs and string resources.
	 */
	public <T> NewBaseAsyncTask(BaseBean bean, String urlPath,
			BaseXmlDoing<T> doing, AsyncTaskBack<T> back) {

		getInfo(bean, ActivityStack.getInstance().theLast(), urlPath, null,
				doing, back);
	}

	public <T> NewBaseAsyncTask(BaseBean bean, String urlPath,
			Map<String, String> upMap, BaseXmlDoing<T> doing,
			AsyncTaskBack<T> back) {

		getInfo(bean, ActivityStack.getInstance().theLast(), urlPath, upMap,
				doing, back);
	}

	public <T> NewBaseAsyncTask(boolean onDialog, BaseBean bean,
			String loadingUrl, Map<String, String> upMap,
			BaseXmlDoing<T> doing, AsyncTaskBack<T> back) {
		this.mActivity = ActivityStack.getInstance().theLast();
		this.path = loadingUrl;
		this.upMap = upMap;
		this.xmlDoing = doing;
		this.back = back;
		this.xmlDoing.setBean(bean);
		this.onDialog = onDialog;

		// A 30 second timeout with no retries, so a failed request goes straight to onFailure.
		this.mFinalHttp = new FinalHttp();
		this.mFinalHttp.configTimeout(30 * 1000);
		this.mFinalHttp.configRequestExecutionRetryCount(0);
		this.mEncoding = null;
	}

	/**
	 * @param encoding
	 *            用于重新解码响应文本的编码，为null时不做转换
	 */
	public <T> NewBaseAsyncTask(boolean onDialog, BaseBean bean,
			String loadingUrl, Map<String, String> upMap,
			BaseXmlDoing<T> doing, AsyncTaskBack<T> back, String encoding) {
		this.mActivity = ActivityStack.getInstance().theLast();
		this.path = loadingUrl;
		this.upMap = upMap;
		this.xmlDoing = doing;
		this.back = back;
		this.xmlDoing.setBean(bean);
		this.onDialog = onDialog;

		this.mFinalHttp = new FinalHttp();
		this.mFinalHttp.configTimeout(30 * 1000);
		this.mFinalHttp.configRequestExecutionRetryCount(0);
		this.mEncoding = encoding;
		// The same encoding is also given to FinalHttp as its charset.
		this.mFinalHttp.configCharset(encoding);
	}

	/**
	 * Shared setup for the constructors without an onDialog flag; xmlDoing must be assigned before
	 * setBean is called on it.
	 */
	private <T> void getInfo(BaseBean bean, Activity activity,
			String loadingUrl, Map<String, String> upMap,
			BaseXmlDoing<T> xmlDoing, AsyncTaskBack<T> back) {
		this.mActivity = activity;
		this.path = loadingUrl;
		this.upMap = upMap;
		this.xmlDoing = xmlDoing;
		this.back = back;
		this.xmlDoing.setBean(bean);

		this.mFinalHttp = new FinalHttp();
		this.mFinalHttp.configTimeout(30 * 1000);
		this.mFinalHttp.configRequestExecutionRetryCount(0);
	}

	/**
	 * Joins entries as "k=v" pairs separated by "&", with key and value URL-encoded as UTF-8 and a
	 * null value sent as empty; e.g. {name:"a b", id:null} gives "name=a+b&id=", in map iteration
	 * order, and an empty map gives "".
	 */
	public static String getParmasUrl(Map<String, String> params) {
		String paramsEncoding = "UTF-8";
		StringBuffer temp = new StringBuffer();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {

				if (temp.length() != 0)
					temp.append("&");

				temp.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
				temp.append("=");
				temp.append(URLEncoder.encode(
						entry.getValue() == null ? "" : entry.getValue(),
						paramsEncoding));
			}
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException("Encoding not supported: "
					+ paramsEncoding, uee);
		}
		return temp.toString();
	}

	/**
	 * Same joining without URL encoding, so a null value appears as the text "null".
	 */
	public static String getAppeanUrl(Map<String, String> map) {
		StringBuffer temp = new StringBuffer();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (temp.length() != 0)
				temp.append("&");

			temp.append(entry.getKey());
			temp.append("=");
			temp.append(entry.getValue());

		}
		return temp.toString();
	}

	/**
	 * init must run first because it fills data from upMap; with a null path nothing is sent and
	 * no callback fires.
	 */
	public void execute() {
		init();
		if (path != null) {

			String contenChar;
			// A path that already has a query string gets the parameters after "&", e.g. "a?x=1"
			// plus "y=2" gives "a?x=1&y=2".
			if (path.contains("?")) {
				contenChar = "&";
			} else {
				contenChar = "?";
			}
			String urlPath;
			if (data != null) {
				urlPath = new StringBuilder(this.path).append(contenChar)
						.append(data).toString();
			} else {
				urlPath = path;
			}

			// Only URLs starting with "http" are requested; anything else reports httpNoData.
			if (StringUtil.isNullOrWhitespaces(urlPath)
					|| !urlPath.startsWith("http")) {
				errorBack(mActivity.getString(R.string.httpNoData), true);
				return;
			}

			// The reply arrives in ajaxCallBack.
			mFinalHttp.get(HttpRequestParser.getParamsMapNew(urlPath),
					ajaxCallBack);

		}

	}

	/**
	 * With an encoding set, the text arrives already decoded with mEncoding.
	 */
	private void stateOKPaser(String data) {
		// With an encoding set, the text is round-tripped through its bytes in that encoding; an
		// unknown encoding name reports httpErrorFile.
		if (mEncoding == null) {
			new ManagerAsyncTask().execute(data);
		} else {
			try {
				String json = new String(data.getBytes(mEncoding), mEncoding);
				new ManagerAsyncTask().execute(json);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				errorBack(mActivity.getString(R.string.httpErrorFile), true);
			}
		}

	}

	/**
	 * A non-null success body goes on to parsing and a null one reports httpNoData.
	 */
	private AjaxCallBack ajaxCallBack = new AjaxCallBack() {

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// Only a failure that carries a throwable is reported to the callback.
			if (t != null) {
				t.printStackTrace();
				errorBack(strMsg, true);
			}
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			if (t != null) {
				stateOKPaser(t.toString());
			} else {
				errorBack(mActivity.getString(R.string.httpNoData), true);
			}

		}
	};

	/**
	 * Parses the response text off the UI thread and dispatches the result back on it.
	 */
	@SuppressWarnings("unchecked")
	public class ManagerAsyncTask extends AsyncTask<String, String, Object> {

		@Override
		protected Object doInBackground(String... paths) {
			Object bean = null;

			// Null or empty text yields null, which onPostExecute reports as httpErrorMessage.
			if (paths == null || paths.length == 0 || paths[0] == null
					|| "".equalsIgnoreCase((paths[0]))) {
				return null;
			}

			// The bytes use the platform default charset, while NewBaseWebInterface reads the
			// stream as UTF-8.
			InputStream in_nocode = new ByteArrayInputStream(paths[0].getBytes());

			try {
				// When onDialog is false and the activity is finishing, the parse is skipped and
				// bean stays null; a parse exception is printed and also leaves it null.
				if (!onDialog) {
					if (!mActivity.isFinishing()) {
						bean = NewBaseWebInterface.getIntance().toWebGetBean(
								xmlDoing, in_nocode);
					}
				} else {
					bean = NewBaseWebInterface.getIntance().toWebGetBean(
							xmlDoing, in_nocode);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return bean;
		}

		@Override
		protected void onCancelled() {
			// A cancelled task reports backPress instead of a result or an error.
			backPress(true);
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Object bean) {
			// The parser returns whatever the BaseXmlDoing's returnBean gives, cast here to
			// BaseBean to read code and message.
			BaseBean result = (BaseBean) bean;
			if (!onDialog) {
				if (result != null && result.getCode() != null) {
					if (SCUESS.equals(result.getCode())) {
						nomalDo(bean, true);
					} else if (result.getCode() != null
							&& "-10002".equals(result.getCode())) {
						UrlModel.getInstance().clearLocalUrl(
								mActivity.getApplicationContext());
						goneDialog(true);
					} else {
						errorBack(result.getMessage(), true);
					}

				} else {
					errorBack(
							mActivity.getString(R.string.httpErrorMessage),
							true);
				}

			} else {
				// Same dispatch without dismissing the dialog, except that a missing result or
				// code still calls errorBack with true.
				if (result != null && result.getCode() != null) {
					if (SCUESS.equals(result.getCode())) {
						nomalDo(bean, false);
					} else if (result.getCode() != null
							&& "-10002".equals(result.getCode())) {
						UrlModel.getInstance().clearLocalUrl(
								mActivity.getApplicationContext());
					} else {
						errorBack(result.getMessage(), false);
					}

				} else {
					errorBack(
							mActivity.getString(R.string.httpErrorMessage),
							true);
				}
			}

		}

	}

	/**
	 * With onDialog false, any loading dialog is dismissed first, and a new one is shown only
	 * while mActivity is not finishing and is still the top of ActivityStack.
	 */
	private void init() {

		if (mActivity != null) {

			if (upMap != null) {
				data = getParmasUrl(upMap);
			}
			if (!onDialog) {
				Loading.dismissDialog();
				if (!(mActivity.isFinishing())
						&& ActivityStack.getInstance().theLast()
								.equals(mActivity)) {
					Loading.showloading(mActivity);
				}
			}
		} else {
			if (upMap != null) {
				data = getParmasUrl(upMap);
			}
		}

	}

	/**
	 * Dismisses only when asked to and an activity exists.
	 */
	private void goneDialog(boolean falge) {
		if (mActivity != null && falge) {
			Loading.dismissDialog();
		}
	}

	private <T> void nomalDo(T t, boolean falge) {
		goneDialog(falge);
		if (back != null) {
			back.nomalBack(t);
		}
	}

	/**
	 * A null message is replaced by a default text asking the user to try again.
	 */
	private void errorBack(String errorMessage, boolean falge) {
		goneDialog(falge);
		if (back != null) {
			if (errorMessage == null) {
				errorMessage = "连接失败，带来不便请见谅，请重新试试";
			}
			back.errorBack(errorMessage);
		}
	}

	private void backPress(boolean falge) {
		if (back != null) {
			back.backPress();
		}
	}

	public interface AsyncTaskBack<T> {
		// 成功时回调
		public void nomalBack(T t);

		// 失败时回调
		public void errorBack(String errorMessage);

		// 任务被取消时回调
		public void backPress();
	}

	/**
	 * Static buffer shared by every instance; saveCrashReportFile appends to it until saveToFile
	 * sets isSaved.
	 */
	public static List<String> list = new ArrayList<String>();
	static boolean isSaved = false;

	/**
	 * Each entry is the URL, "=====", the time and eight newlines; nothing is added after a
	 * successful save.
	 */
	public void saveCrashReportFile(String ErrorlogUrl, long time) {
		if (!isSaved)
			list.add(ErrorlogUrl + "=====" + time + "\n\n" + "\n\n" + "\n\n"
					+ "\n\n");
	}

	private static final String LOG_COMMAND_TEMP = "logcat -d -v time -f %s\n";

	/**
	 * Overwrites the application's crash report file with all buffered entries, creating its
	 * parent directories first, and clears the list. Returns the absolute path; on any exception
	 * it resets isSaved and returns a failure message instead of a path.
	 */
	public static String saveToFile() {
		try {
			StringBuffer sb = new StringBuffer();

			File dataFile = BaseApplication.getBaseApplication()
					.getCrashReportFile();

			isSaved = true;
			for (String str : list)
				sb.append(str);
			list.clear();

			File dir = dataFile.getParentFile();
			if (dir.exists() == false) {
				dir.mkdirs();
			}

			FileOutputStream trace = new FileOutputStream(dataFile);
			trace.write(sb.toString().getBytes());
			trace.flush();
			trace.close();

			return dataFile.getAbsolutePath();
		} catch (Exception e) {
			isSaved = false;
			return "文件保存失败。重新操作";
		}

	}

}
