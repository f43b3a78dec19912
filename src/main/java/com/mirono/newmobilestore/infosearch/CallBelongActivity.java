/*
 * Looks up the home area of a mobile number. A text watcher echoes what is typed. When the input
 * reaches 11 characters and passes StringUntil.isMobileNO, it clears the old result, sends the
 * lookup, stores the number in tempString and empties the input. The reply's sOutHomeArea is then
 * shown with colons turned into spaces, under the stored number.
 */
package com.mirono.newmobilestore.infosearch;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.infosearch.bean.CallBelongBean;
import com.mirono.newmobilestore.util.StringUntil;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 号码归属地查询页面
 */

public class CallBelongActivity extends BaseActivity {

	/** 搜索手机号码输入框 */
	private EditText editText;
	
	/** 显示号码归属地信息 */
	private TextView resultText;
	
	/** editText自动清空后显示查询结果的main号码 */
	private TextView numberText;
	
	/** 最近一次查询的手机号码 */
	private String tempString = new String();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_search_callbelong_layout);

		initTitle();
		initSearch();
	}

	/**
	 * Title: initSearch. <br/>
	 * Description: 初始化页面控件，设置搜索及查询结果显示规则； void<br/>
	 */
	private void initSearch() {
		editText = (EditText) findViewById(R.id.search_et);
		resultText = (TextView) findViewById(R.id.belong_text);
		numberText = (TextView) findViewById(R.id.mess);

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Only at exactly 11 characters is the text checked as a mobile number; any other
				// length just updates numberText.
				if (s.length() == 11) {
					if (StringUntil.isMobileNO(String.valueOf(s))) {
						cleanResultText();
						searchPhoneLocal(editText.getText().toString());
						tempString = editText.getText().toString();
						// Clearing the field fires onTextChanged again with length 0, which resets
						// numberText to the default label; getSearchResult later puts the number
						// back.
						editText.setText("");
					} else {
						numberText.setText("请输入正确的手机号码");
					}

				} else if (s.length() <= 1) {
					numberText.setText("号码归属地信息");

				} else {
					// Lengths 2 to 10, and anything over 11, are echoed as typed.
					numberText.setText(s);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
	}

	/**
	 * Title: searchPhoneLocal. <br/>
	 * Description: 请求归属地信息； void<br/>
	 * 
	 * @param string
	 *            void<br/>
	 */
	private void searchPhoneLocal(String string) {
		String webServiceUrl = Config.getConfig().CALLBELONG;

		CallBelongBean baseBean = new CallBelongBean();
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", string);
		initAsyncTask(baseBean, webServiceUrl, map,
				new BaseXmlDoing<CallBelongBean>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							CallBelongBean object) {
						// Only the info element is read; all five attributes are stored, but only
						// sOutHomeArea is shown on this screen.
						if (name.equals("info")) {

							object.setsOutProvCode(pull
									.getAttributeValue(null, "sOutProvCode"));
							object.setsOutProvName(pull
									.getAttributeValue(null, "sOutProvName"));
							object.setsOutLongCode(pull
									.getAttributeValue(null, "sOutLongCode"));
							object.setsOutCityName(pull
									.getAttributeValue(null, "sOutCityName"));
							object.setsOutHomeArea(pull
									.getAttributeValue(null, "sOutHomeArea"));
						}
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							CallBelongBean object) {
					}
				}, new NewBaseAsyncTask.AsyncTaskBack<CallBelongBean>() {

					@Override
					public void nomalBack(CallBelongBean result) {
						// A reply without a home area shows a toast, and resultText stays empty
						// because cleanResultText ran before the request.
						if (result == null || result.getsOutHomeArea() == null) {
							ToastUtils.showToast(getApplicationContext(),
									R.string.httpNoData);
						} else {
							getSearchResult(result.getsOutHomeArea());
						}
					}

					@Override
					public void errorBack(String error) {

					}

					@Override
					public void backPress() {
					}
				});
	}

	/**
	 * Title: getSearchResult. <br/>
	 * Description: 结果处理并展示; 
	 * void<br/>
	 * 
	 * @param string
	 *            void<br/>
	 */
	private void getSearchResult(String string) {
		numberText.setText(tempString);
		// Swaps each colon for a space, so "A:B" is shown as "A B".
		String temp = string.replaceAll(":", " ");
		resultText.setText(temp);
	}

	/**
	 * Title: cleanResultText. <br/>
	 * Description: 清空搜索结果; void<br/>
	 */
	private void cleanResultText() {
		resultText.setText(new String());
	}

	/**
	 * Title: initTitle. <br/>
	 * Description: 设置页面顶部标题栏;  void<br/>
	 */
	private void initTitle() {
		setTitleText(R.string.callbelong_title);
	}

}
