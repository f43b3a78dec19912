/*
 * Shows a confirmation page for a number order and submits that order. launchActivity packs an
 * AffirmIndentBean into the intent, onCreate unpacks it, and initView fills the text views from
 * its getters and wires the submit button. A click copies nineteen bean fields into a request map
 * and posts it to the configured phone-shop order path through initAsyncTask. The reply's message,
 * or the error string, is then shown in a Popup dialog. The bean and the popup are instance state
 * shared by onCreate, the click handler and the async callbacks.
 */
package com.mirono.newmobilestore.entrynum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class AffirmIndentActivity extends BaseActivity {
	private static String TAG = AffirmIndentActivity.class.getName();
	/**
	 * Set once in onCreate from the intent extra. Every view and every request value reads from
	 * it, so it must be non-null before initView runs.
	 */
	private AffirmIndentBean affirmIndentBean;
	/**
	 * Kept as a field so the dialog's own button listener can reach the same instance and cancel
	 * it. Each reply replaces it with a new Popup.
	 */
	private Popup popup;

	private TextView affirmind_text;// 归属区域
	private TextView affirmind_text1;// 服务号码
	private TextView affirmind_text2;// 合约承诺费用
	private TextView affirmind_text3;// 客户姓名
	private TextView affirmind_text4;// 身份
	private TextView affirmind_text5;// 预存款金额
	private TextView affirmind_text6;// 套餐服务
	private TextView affirmind_text8;// 电话归属地
	private Button affirmind_button;
	/**
	 * Extra key shared by launchActivity, which writes it, and onCreate, which reads it. Both must
	 * use the same string or the bean arrives as null.
	 */
	public static String AFFIRMINDENT_KEY = "affirmIndent";

	/**
	 * Replaced on every click and handed to initAsyncTask as the object for the reply.
	 */
	private BaseBean baseBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, since findViewById looks up the ids in it.
		setContentView(R.layout.activity_affirmindent);
		setTitleText("提交订单");
		affirmIndentBean = (AffirmIndentBean) getIntent().getSerializableExtra(
				AFFIRMINDENT_KEY);
		initView();
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		affirmind_text = (TextView) findViewById(R.id.affirmind_text);
		affirmind_text1 = (TextView) findViewById(R.id.affirmind_text1);
		affirmind_text2 = (TextView) findViewById(R.id.affirmind_text2);
		affirmind_text3 = (TextView) findViewById(R.id.affirmind_text3);
		affirmind_text4 = (TextView) findViewById(R.id.affirmind_text4);
		affirmind_text5 = (TextView) findViewById(R.id.affirmind_text5);
		affirmind_text6 = (TextView) findViewById(R.id.affirmind_text6);
		affirmind_text8 = (TextView) findViewById(R.id.affirmind_text8);
		affirmind_button = (Button) findViewById(R.id.affirmind_button);

		String area = affirmIndentBean.getArea();
		affirmind_text.setText(area);
		String pn = affirmIndentBean.getPn();
		affirmind_text1.setText(pn);
		String prepay = affirmIndentBean.getPrepay();
		// Amounts get the yuan suffix for display only, e.g. a prepay of "100" shows as "100元",
		// while the request sends the bare "100".
		affirmind_text2.setText(prepay + "元");
		String cn = affirmIndentBean.getCn();
		affirmind_text3.setText(cn);
		String cid = affirmIndentBean.getCid();
		affirmind_text4.setText(cid);
		String prepay1 = affirmIndentBean.getPrepay();
		affirmind_text5.setText(prepay1 + "元");
		String offerName = affirmIndentBean.getOfferName();
		affirmind_text6.setText(offerName);
		String phoneDetailArea = affirmIndentBean.getPhoneDetailArea();
		affirmind_text8.setText(phoneDetailArea);

		affirmind_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				baseBean = new BaseBean();
				// The request parameters are exactly these keys, each matching its bean field
				// name, so renaming a key changes what is sent.
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("pn", affirmIndentBean.getPn());
				hashMap.put("psw", affirmIndentBean.getPsw());
				hashMap.put("obid", affirmIndentBean.getObid());
				hashMap.put("cid", affirmIndentBean.getCid());
				hashMap.put("cn", affirmIndentBean.getCn());
				hashMap.put("mp", affirmIndentBean.getMp());
				hashMap.put("mcid", affirmIndentBean.getMcid());
				hashMap.put("mtel", affirmIndentBean.getMtel());
				hashMap.put("madd", affirmIndentBean.getMadd());
				hashMap.put("oid", affirmIndentBean.getOid());
				hashMap.put("prepay", affirmIndentBean.getPrepay());
				hashMap.put("idadd", affirmIndentBean.getIdadd());
				hashMap.put("cp", affirmIndentBean.getCp());
				hashMap.put("cadd", affirmIndentBean.getCadd());
				hashMap.put("cper", affirmIndentBean.getCper());
				hashMap.put("cpn", affirmIndentBean.getCpn());
				hashMap.put("conadd", affirmIndentBean.getConadd());
				hashMap.put("cmadd", affirmIndentBean.getCmadd());
				hashMap.put("iog", affirmIndentBean.getIog());

				// The URL is read from the shared Config at click time, not cached in onCreate.
				String url = Config.getConfig().PHONESHOP_ORDER_PATH;

				// All three XML parsing hooks are empty, so this screen reads nothing
				// order-specific from the reply. Afterwards only t.getMessage() is used.
				initAsyncTask(baseBean, url, hashMap,
						new BaseXmlDoing<BaseBean>() {
							@Override
							public void startTagDo(String nodeName,
									XmlPullParser pull, BaseBean t) {
							}

							@Override
							public void initXmlPull(XmlPullParser pull) {
							}

							@Override
							public void endTagDo(String nodeName,
									XmlPullParser pull, BaseBean t) {
							}

						}, new NewBaseAsyncTask.AsyncTaskBack<BaseBean>() {

							@Override
							public void nomalBack(BaseBean t) {
								// A null result means no data came back, so the user gets the
								// httpNoData toast instead of a dialog.
								if (t == null) {
									ToastUtils.showToast(
											getApplicationContext(),
											R.string.httpNoData);
								} else {
									// On the success path the reply message appears in a dialog
									// whose single button only closes it. The screen stays open.
									popup = new Popup(
											AffirmIndentActivity.this,
											"温馨提示", t.getMessage(),
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													popup.cancel();
												}
											}, "确定");
									popup.show1();
								}
							}

							@Override
							public void errorBack(String e) {
								// The error text from the task is shown as given, through the
								// Popup constructor that takes no click listener.
								popup = new Popup(AffirmIndentActivity.this,
										"温馨提示", e, "确定");
								popup.show1();
							}

							// Pressing back during the request gets no extra handling here.
							@Override
							public void backPress() {
							}
						});
			}
		});
	}

	/**
	 * Entry point for callers. It stores the bean as a Serializable extra, which is why
	 * AffirmIndentBean carries a fixed serialVersionUID.
	 */
	public static void launchActivity(Context c,
			AffirmIndentBean affirmIndentBean) {
		Intent intent = new Intent(c, AffirmIndentActivity.class);
		intent.putExtra(AFFIRMINDENT_KEY, affirmIndentBean);
		c.startActivity(intent);
	}

}
