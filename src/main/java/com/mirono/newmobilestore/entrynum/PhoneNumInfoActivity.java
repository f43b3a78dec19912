/*
 * Collects the customer details needed to order a chosen phone number, then forwards them to the
 * order confirmation screen. launchActivity passes area, number, fee, obid, cid and igid as intent
 * extras; onCreate reads them and shows area, number and fee. Tapping the hall field fetches halls
 * for obid as XML and shows a picker, and tapping the tariff field opens a tariff picker keyed by
 * igid; each picker writes its choice into fields when it is cancelled. The submit button checks
 * the inputs in a fixed order and, once all pass, fills an AffirmIndentBean and opens
 * AffirmIndentActivity.
 */
package com.mirono.newmobilestore.entrynum;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.util.StringUntil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PhoneNumInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private static String TAG = PhoneNumInfoActivity.class.getName();
	/**
	 * Intent extra keys; launchActivity writes and getIntentInfo reads each value under the same
	 * key, so renaming one side alone loses that value.
	 */
	private static String NUM_KEY = "num";
	private static String PRE_KEY = "money";
	private static String AREA_KEY = "area";
	private static String OBID_KEY = "obid";
	private static String CID_KEY = "cid";
	// 地区标识
	private static String AREACODE_KEY = "igid";

	/**
	 * Read-only labels that show the area, the number and the fee with a 元 suffix.
	 */
	private TextView phonenum_InfoText, phonenum_InfoText1, phonenum_InfoText2;
	/**
	 * Input fields in form order; Edit4 (hall) and Edit5 (tariff) are filled by picker dialogs
	 * when tapped.
	 */
	private EditText phonenum_InfoEdit, phonenum_InfoEdit1, phonenum_InfoEdit2,
			phonenum_InfoEdit3, phonenum_InfoEdit4, phonenum_InfoEdit5,
			phonenum_InfoEdit6, phonenum_InfoEdit7, phonenum_InfoEdit8,
			phonenum_InfoEdit9, phonenum_InfoEdit10, phonenum_InfoEdit11,
			phonenum_InfoEdit12, phonenum_InfoEdit13;

	private Button phonenum_Button;
	// 手机号码
	private String phoneNum;
	// 归属地
	private String phoneArea;
	// 开户费用
	private String phonePre;
	// 地区标识
	private String igid;
	// 用户姓名
	private String phoneName;
	// 用户证件号
	private String phoneCid;
	// 支局-标识客户所在的行政区 obid
	private String obid;
	// 证件号码
	private String cid;
	// 开户收费
	private String phonePri;
	// 开户收费的对应id
	private String offerID;
	/**
	 * Name of the chosen tariff, written into Edit5; affirmThis later reads that text back as
	 * phonePri.
	 */
	private String offerName;
	// 调配收费营业厅
	private String phoneHall;

	/**
	 * Hall ID; set only when a hall is picked in showHallDialog, so it stays null until then.
	 */
	private String phoneHallCode;
	// 身份证地址
	private String phoneCidArea;
	/**
	 * Service password; affirmThis requires it to equal phonePwdAfirm exactly after trimming.
	 */
	private String phonePwd;
	/**
	 * Customer password; it must equal phonePwd1Afirm, checked after the service password.
	 */
	private String phonePwd1;
	private String phonePwd1Afirm;
	private String phonePwdAfirm;
	// 客户地址
	private String phoneClientArea;
	// 联系人
	private String phoneLinkman;
	/**
	 * Contact number; it must be non-empty and pass StringUntil.isMobileNO.
	 */
	private String phoneContactNum;
	private String phoneContactLoc;
	/**
	 * Contact mail; it must be non-empty and pass StringUntil.isEmail.
	 */
	private String phoneContactMail;

	private PhoneNumInfosBean phoneNumInfosBean;

	private BusinessHall businessHall;
	/**
	 * List that the last hall dialog was built from, taken from the parsed response.
	 */
	private List<BusinessHall> businessHalls;
	/**
	 * Last tariff returned by the tariff dialog; only its offerID and offerName are copied out.
	 */
	private BankchargesBean bankchargesBean;
	private AffirmIndentBean affirmIndentBean;
	/**
	 * Replaced with a new Popup for each validation message.
	 */
	private Popup popup;
	// 将营业厅区域编码传递到确认页面
	private String phoneDetailArea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before getIntentInfo, which writes the cid into Edit1, and initData
		// must run last because it shows the fields that getIntentInfo sets.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonenuminfo);
		setTitleText("号码订单");
		initView();
		getIntentInfo();
		initData();
	}

	private void initData() {
		phonenum_InfoText.setText(phoneArea);
		phonenum_InfoText1.setText(phoneNum);
		// The fee is shown as text with 元 appended, so "50" shows as "50元".
		phonenum_InfoText2.setText(phonePre + "元");
	}

	/**
	 * Single entry point that packs all six string values under the keys above; starting this
	 * screen any other way leaves the missing extras null.
	 */
	public static void launchActivity(Context c, String area, String num,
			String pre, String obid, String cid, String igid) {
		Intent intent = new Intent(c, PhoneNumInfoActivity.class);
		intent.putExtra(AREA_KEY, area);
		intent.putExtra(NUM_KEY, num);
		intent.putExtra(PRE_KEY, pre);
		intent.putExtra(OBID_KEY, obid);
		intent.putExtra(CID_KEY, cid);
		intent.putExtra(AREACODE_KEY, igid);
		c.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Only the submit button and the Edit4 and Edit5 fields register this listener in
		// initView, so only they reach this method.
		if (v.getId() == R.id.phonenum_Button) {
			affirmThis();
		} else if (v.getId() == R.id.phonenum_InfoEdit4) {
			Log.e(TAG, "phonenum_InfoEdit4");
			getHall();
		} else if (v.getId() == R.id.phonenum_InfoEdit5) {
			showPriceDialog();
		}
	}

	private void affirmThis() {
		// Every field is trimmed first, so input made only of spaces counts as empty in the checks
		// below.
		phoneName = phonenum_InfoEdit.getText().toString().trim();
		phoneCid = phonenum_InfoEdit1.getText().toString().trim();
		phonePwd = phonenum_InfoEdit2.getText().toString().trim();
		phonePwdAfirm = phonenum_InfoEdit3.getText().toString().trim();
		phoneHall = phonenum_InfoEdit4.getText().toString().trim();
		phonePri = phonenum_InfoEdit5.getText().toString().trim();
		phoneCidArea = phonenum_InfoEdit6.getText().toString().trim();
		phonePwd1 = phonenum_InfoEdit7.getText().toString().trim();
		phonePwd1Afirm = phonenum_InfoEdit8.getText().toString().trim();
		phoneClientArea = phonenum_InfoEdit9.getText().toString().trim();
		phoneLinkman = phonenum_InfoEdit10.getText().toString().trim();
		phoneContactNum = phonenum_InfoEdit11.getText().toString().trim();
		phoneContactLoc = phonenum_InfoEdit12.getText().toString().trim();
		phoneContactMail = phonenum_InfoEdit13.getText().toString().trim();

		// Checks run top to bottom and only the first failure is shown. For example, a name "Li"
		// with service password "1234" and confirmation "1243" stops at the mismatch message and
		// never reaches the hall check.
		if (phoneName.length() == 0) {
			getPopupWindow("请填写用户姓名");
		} else if (phonePwd.length() == 0) {
			getPopupWindow("请填写用户密码");
		} else if (!phonePwd.equals(phonePwdAfirm)) {
			getPopupWindow("服务密码输入不一致");
		} else if (phoneHall.length() == 0) {
			getPopupWindow("请选择调配营业厅");
		} else if (phonePri.length() == 0) {
			getPopupWindow("请选择开户资费");
		} else if (phoneCidArea.length() == 0) {
			getPopupWindow("请填写身份证地址");
		} else if (phonePwd1.length() == 0) {
			getPopupWindow("请填写用户密码");
		} else if (!phonePwd1.equals(phonePwd1Afirm)) {
			getPopupWindow("客户密码输入不一致");
		} else if (phoneClientArea.length() == 0) {
			getPopupWindow("请填写客户地址");
		} else if (phoneLinkman.length() == 0) {
			getPopupWindow("请填写联系人");
		} else if (phoneContactNum.length() == 0
				|| !StringUntil.isMobileNO(phoneContactNum)) {
			// The contact number fails here when it is empty or when isMobileNO rejects its
			// format.
			getPopupWindow("请填写正确联系电话");
		} else if (phoneContactLoc.length() == 0) {
			getPopupWindow("请填写联系地址");
		} else if (phoneContactMail.length() == 0
				|| !StringUntil.isEmail(phoneContactMail)) {
			getPopupWindow("请填写正确联系邮箱");
		} else {
			// 订单确认页面
			affirmIndentBean = new AffirmIndentBean();
			// 手机号
			affirmIndentBean.setPn(phoneNum);
			// 服务密码
			affirmIndentBean.setPsw(phonePwd);
			// 支局ID--obid
			affirmIndentBean.setObid(obid);
			// 证件号码--cid
			affirmIndentBean.setCid(cid);
			// 客户名称--用户姓名
			affirmIndentBean.setCn(phoneName);
			// 用户名称
			affirmIndentBean.setMp(phoneName);
			// 证件号码
			affirmIndentBean.setMcid(cid);
			// 联系方式
			affirmIndentBean.setMtel(phoneContactNum);
			// 用户地址
			affirmIndentBean.setMadd(phoneContactLoc);
			// 资费信息
			affirmIndentBean.setOid(offerID);
			// 资费信息名称
			affirmIndentBean.setOidName(phonePri);
			// 开户费用
			affirmIndentBean.setPrepay(phonePre);
			// 身份证地址
			affirmIndentBean.setIdadd(phoneCidArea);
			// 客户密码
			affirmIndentBean.setCp(phonePwd1);
			// 客户地址
			affirmIndentBean.setCadd(phoneClientArea);
			// 联系人
			affirmIndentBean.setCper(phoneLinkman);
			// 联系电话
			affirmIndentBean.setCpn(phoneContactNum);
			// 联系地址
			affirmIndentBean.setConadd(phoneContactLoc);
			// 邮箱
			affirmIndentBean.setCmadd(phoneContactMail);
			// 营业厅编码
			affirmIndentBean.setIog(phoneHallCode);
			// 地区
			affirmIndentBean.setArea(phoneArea);
			// 营业厅
			affirmIndentBean.setOfferName(phoneHall);
			// 营业厅区域编码
			affirmIndentBean.setPhoneDetailArea(phoneDetailArea);
			// Reached only when every check passes. The hall code and area come from the hall
			// dialog, offerID comes from the tariff dialog, and the tariff name comes from the
			// Edit5 text.
			AffirmIndentActivity.launchActivity(this, affirmIndentBean);
		}
	}

	/**
	 * Each call starts from a new bean with an empty hall list, so the parser below can append to
	 * it and earlier lookups never carry over.
	 */
	private void getHall() {
		phoneNumInfosBean = new PhoneNumInfosBean();
		phoneNumInfosBean.setBusinessHalls(new ArrayList<BusinessHall>());
		String url = Config.getConfig().PHONESHOP_TELCOM_PATH;

		HashMap<String, String> map = new HashMap<String, String>();
		// The hall lookup sends only obid, the branch ID taken from the launching intent.
		map.put("obid", obid);

		this.initAsyncTask(phoneNumInfosBean, url, map,
				new BaseXmlDoing<PhoneNumInfosBean>() {

					@Override
					public void startTagDo(String tag, XmlPullParser xmlPull,
							PhoneNumInfosBean t) {
						// Each businesshall start tag becomes one BusinessHall, read from its
						// oobjectId, oobjectName and omanageArea attributes; other tags are
						// ignored.
						if (tag.equals("businesshall")) {
							BusinessHall businessHall = new BusinessHall();
							businessHall.setOobjectId(xmlPull.getAttributeValue(
									null, "oobjectId"));
							businessHall.setOobjectName(xmlPull
									.getAttributeValue(null, "oobjectName"));
							businessHall.setOmanageArea(xmlPull
									.getAttributeValue(null, "omanageArea"));
							t.getBusinessHalls().add(businessHall);
						}
					}

					@Override
					public void initXmlPull(XmlPullParser xmlPull) {

					}

					@Override
					public void endTagDo(String tag, XmlPullParser xmlPull,
							PhoneNumInfosBean t) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<PhoneNumInfosBean>() {
					@Override
					public void nomalBack(PhoneNumInfosBean result) {
						// No dialog is shown when the task returns null.
						if (result != null) {
							showHallDialog(result);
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

	private void initView() {
		phonenum_InfoText = (TextView) findViewById(R.id.phonenum_InfoText);
		phonenum_InfoText1 = (TextView) findViewById(R.id.phonenum_InfoText1);
		phonenum_InfoText2 = (TextView) findViewById(R.id.phonenum_InfoText2);
		phonenum_InfoEdit = (EditText) findViewById(R.id.phonenum_InfoEdit);
		phonenum_InfoEdit1 = (EditText) findViewById(R.id.phonenum_InfoEdit1);
		phonenum_InfoEdit2 = (EditText) findViewById(R.id.phonenum_InfoEdit2);
		phonenum_InfoEdit3 = (EditText) findViewById(R.id.phonenum_InfoEdit3);
		phonenum_InfoEdit4 = (EditText) findViewById(R.id.phonenum_InfoEdit4);
		phonenum_InfoEdit5 = (EditText) findViewById(R.id.phonenum_InfoEdit5);
		phonenum_InfoEdit6 = (EditText) findViewById(R.id.phonenum_InfoEdit6);
		phonenum_InfoEdit7 = (EditText) findViewById(R.id.phonenum_InfoEdit7);
		phonenum_InfoEdit8 = (EditText) findViewById(R.id.phonenum_InfoEdit8);
		phonenum_InfoEdit9 = (EditText) findViewById(R.id.phonenum_InfoEdit9);
		phonenum_InfoEdit10 = (EditText) findViewById(R.id.phonenum_InfoEdit10);
		phonenum_InfoEdit11 = (EditText) findViewById(R.id.phonenum_InfoEdit11);
		phonenum_InfoEdit12 = (EditText) findViewById(R.id.phonenum_InfoEdit12);
		phonenum_InfoEdit13 = (EditText) findViewById(R.id.phonenum_InfoEdit13);

		// Only these two edit fields react to taps; the rest are plain text inputs.
		phonenum_InfoEdit4.setOnClickListener(this);
		phonenum_InfoEdit5.setOnClickListener(this);
		phonenum_Button = (Button) findViewById(R.id.phonenum_Button);
		phonenum_Button.setOnClickListener(this);
	}

	/**
	 * getStringExtra returns null for any key the launching intent lacks.
	 */
	private void getIntentInfo() {
		// 归属地
		phoneArea = this.getIntent().getStringExtra(AREA_KEY);
		// 手机号
		phoneNum = this.getIntent().getStringExtra(NUM_KEY);
		// 开户费用
		phonePre = this.getIntent().getStringExtra(PRE_KEY);
		// 支局--标识客户所在的行政区
		obid = this.getIntent().getStringExtra(OBID_KEY);
		// 证件号码
		cid = this.getIntent().getStringExtra(CID_KEY);
		// 地区标识
		igid = this.getIntent().getStringExtra(AREACODE_KEY);
		Log.i(TAG, "CID" + cid);
		// Prefills the certificate field with the cid passed in.
		phonenum_InfoEdit1.setText("" + cid);
	}

	private void showHallDialog(PhoneNumInfosBean result) {
		businessHalls = new ArrayList<BusinessHall>();
		// The new empty list is replaced at once by the list parsed in getHall.
		businessHalls = result.getBusinessHalls();
		final DialogHall dialogHall = DialogHall.newInstance(this,
				businessHalls);
		// The chosen hall is read when the dialog is cancelled; if nothing was chosen, the
		// previous hall values are kept.
		dialogHall.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				BusinessHall businessHall = dialogHall.getBusinessHall();
				if (businessHall != null) {
					phoneHall = businessHall.getOobjectName();
					phoneDetailArea = businessHall.getOmanageArea();
					// Hall name, area code and ID are set together here, and affirmThis sends all
					// three.
					phoneHallCode = businessHall.getOobjectId();
					phonenum_InfoEdit4.setText(businessHall.getOobjectName());
				}
			}
		});
		dialogHall.show();
	}

	private void showPriceDialog() {
		final DialogAccountTariff dialogAccountTariff = DialogAccountTariff
				.newInstance(this, igid);

		dialogAccountTariff.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// The tariff is applied only when the dialog returns a bean with a non-null
				// offerID; otherwise the earlier choice and Edit5 text remain.
				bankchargesBean = dialogAccountTariff.getBankchargesBean();
				if (bankchargesBean != null) {
					if (bankchargesBean.getOfferID() != null) {
						offerID = bankchargesBean.getOfferID();
						offerName = bankchargesBean.getOfferName();
						phonenum_InfoEdit5.setText(offerName);
					}
				}
			}
		});
		dialogAccountTariff.show();

	}

	/**
	 * Shows a one-button notice with the given message.
	 */
	private void getPopupWindow(String content) {
		popup = new Popup(this, "温馨提示", content, "确定");
		popup.show1();
	}

}
