/*
 * Shows the PUK codes for the logged-in phone number. onCreate sets the layout and title, binds
 * the three text views, and then starts a request that sends the login number as the tel
 * parameter. The XML reply is parsed into a PukSearch: each info start tag builds an Info from its
 * attributes and stores it on the result. On success the callback writes the number and both PUK
 * values into the views.
 */
package com.mirono.newmobilestore.infosearch;

import android.os.Bundle;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.infosearch.bean.Info;
import com.mirono.newmobilestore.infosearch.bean.PukSearch;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 类描述： PUK码查询
 */
public class PukSearchActivity extends BaseActivity {
	private TextView number;
	private TextView puk1;
	private TextView puk2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_search_puk_layout);
		setTitleText(R.string.puk_title);
		init();
		// init must run first, because the callback ends in flushText, which writes into the views
		// that init binds.
		getInfo();
	}

	// 控件实例化只须调用一次
	private void init() {
		number = (TextView) findViewById(R.id.number);
		puk1 = (TextView) findViewById(R.id.number2);
		puk2 = (TextView) findViewById(R.id.number3);

	}

	// 存储请求参数
	private Map<String, String> getParmater() {
		Map<String, String> map = new HashMap<String, String>();
		// tel is the only request parameter and carries the logged-in number.
		map.put("tel", getLoginPhoneNumber());
		return map;
	}

	// 处理
	private void getInfo() {
		final PukSearch bean = new PukSearch();
		initAsyncTask(bean, Config.getConfig().PUKSEARCH, getParmater(),
				new BaseXmlDoing<PukSearch>() {

					public void initXmlPull(XmlPullParser pull) {

					}

					public void startTagDo(String name, XmlPullParser pull,
							PukSearch object) {
						// Only info tags are read. If several appear, each one replaces the
						// previous Info, so the last one wins.
						if (name.equals("info")) {
							Info bean = new Info();
							// getAttributeValue with a null namespace returns null for an
							// attribute the tag lacks, so such fields stay null.
							bean.setSim_No(pull.getAttributeValue(null, "SIM_No"));
							bean.setPuk(pull.getAttributeValue(null, "PUK"));
							bean.setPuk2(pull.getAttributeValue(null, "PUK2"));
							bean.setLoginAccept(pull.getAttributeValue(null,
									"LoginAccept"));
							bean.setoPinNo1(pull.getAttributeValue(null,
									"oPinNo1"));
							bean.setoPinNo2(pull.getAttributeValue(null,
									"oPinNo2"));
							object.setInfo(bean);
						}

					}

					public void endTagDo(String name, XmlPullParser pull,
							PukSearch object) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<PukSearch>() {

					public void nomalBack(PukSearch result) {
						// A null result means no data came back. A toast reports it, and the views
						// keep their layout defaults.
						if (result == null) {
							ToastUtils.showToast(getApplicationContext(),
									R.string.httpNoData);
						} else {
							flushText(result);
						}
					}

					public void errorBack(String error) {

					}

					public void backPress() {

					}
				});
	}

	private void flushText(PukSearch result) {
		// The number shown is the login number, not the SIM_No attribute parsed into Info.
		number.setText(getLoginPhoneNumber());
		puk1.setText(result.getInfo().getPuk());
		puk2.setText(result.getInfo().getPuk2());
	}
}
