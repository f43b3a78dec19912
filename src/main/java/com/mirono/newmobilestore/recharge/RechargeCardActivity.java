/*
 * Redeems a prepaid recharge card for a phone number. Two checkboxes toggle between the user's own
 * number, which prefills both phone fields, and another number, which clears them and allows the
 * contact picker. Submit checks that the phone, its confirmation and the card password are
 * non-empty and that the two phones match. It then sends "tel" and the EncryptUtils-encoded "psw"
 * to CARDCHARGEURL through initAsyncTask. The server's message is shown in a Popup.
 */
package com.mirono.newmobilestore.recharge;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.EncryptUtils;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class RechargeCardActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText cardpsd;
	private Button submitbtn;
	private BaseBean baseBean;
	private String contactPhone;
	private ImageView address;
	private CheckBox myself_box;
	private CheckBox other_box;
	private Popup popup;
	private EditText phoneNo;
	private EditText phoneNoagain;
	/**
	 * The login phone, used to prefill both phone fields initially and when "myself" is chosen.
	 */
	private String userPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechargecard);
		setTitleText("充值卡充值");
		initView();

	}

	private void initView() {

		myself_box = (CheckBox) findViewById(R.id.myself_voucher_checkbox);
		other_box = (CheckBox) findViewById(R.id.other_voucher_checkbox);

		address = (ImageView) findViewById(R.id.cardcharge_edittext_imageview);
		phoneNo = (EditText) findViewById(R.id.cardcharge_edittext1);
		phoneNoagain = (EditText) findViewById(R.id.cardcharge_edittext2);
		cardpsd = (EditText) findViewById(R.id.cardcharge_edittext3);
		submitbtn = (Button) findViewById(R.id.cardcharge_submit_btn);
		userPhone = LoginModel.getInstance().getUserInfo().getLoginPhone();
		phoneNo.setText(userPhone);
		phoneNoagain.setText(userPhone);

		myself_box.setOnClickListener(this);
		other_box.setOnClickListener(this);
		address.setOnClickListener(this);
		submitbtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The two checkboxes behave as a radio pair, since each click sets both checked states
		// explicitly.
		case R.id.myself_voucher_checkbox:
			
			phoneNo.setText(userPhone);
			phoneNoagain.setText(userPhone);
			myself_box.setChecked(true);
			other_box.setChecked(false);
			break;
		case R.id.other_voucher_checkbox:
			phoneNo.setText("");
			phoneNoagain.setText("");
			myself_box.setChecked(false);
			other_box.setChecked(true);
			
			break;
		case R.id.cardcharge_edittext_imageview:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setData(ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 0);
			break;
		case R.id.cardcharge_submit_btn:
			// Validation runs outer to inner: phone, confirmation phone, card password, then phone
			// equality. Only the first failing check shows its popup.
			if (!phoneNo.getText().toString().equals("")) {
				if (!phoneNoagain.getText().toString().equals("")) {
					if (!cardpsd.getText().toString().equals("")) {
						if (phoneNo.getText().toString()
								.equals(phoneNoagain.getText().toString())) {
							baseBean = new BaseBean();

							Map<String, String> map = new HashMap<String, String>();
							map.put("tel", phoneNo.getText().toString());
							// The card password is sent encoded by EncryptUtils, never as typed
							// text.
							map.put("psw", EncryptUtils
									.getInstance().encode(
											cardpsd.getText().toString(), "YOUR_ENCRYPT_KEY"));
							String url = Config.getConfig().CARDCHARGEURL;
							initAsyncTask(baseBean, url, map,

							new BaseXmlDoing<BaseBean>() {
								@Override
								public void initXmlPull(XmlPullParser pull) {

								}

								@Override
								public void startTagDo(String name,
										XmlPullParser pull, BaseBean object) {

								}

								@Override
								public void endTagDo(String name,
										XmlPullParser pull, BaseBean object) {

								}
							},

							new NewBaseAsyncTask.AsyncTaskBack<BaseBean>() {

								@Override
								public void nomalBack(BaseBean result) {
									// A null result shows the no-data toast instead of a popup.
									if (result == null) {
										ToastUtils.showToast(
												getApplicationContext(),
												R.string.httpNoData);
									} else {
										// Only code "0" clears the password field. Every non-null
										// result shows its message in a popup.
										if (StringUtil.isNullOrEmpty(result
												.getCode())
												|| !"0".equalsIgnoreCase(result
														.getCode())) {
										} else {
											cardpsd.setText("");
										}
										popup = new Popup(
												RechargeCardActivity.this,
												"温馨提示", result.getMessage(),
												"确定");
										popup.show1();
									}
								}

								@Override
								public void errorBack(String error) {
									popup = new Popup(
											RechargeCardActivity.this, "温馨提示",
											error, "确定");
									popup.show1();

								}

								@Override
								public void backPress() {

								}
							});
						} else {
							popup = new Popup(
									RechargeCardActivity.this,
									"温馨提示",
									"尊敬的用户，两次输入密码不相同，请重新确认密码！",
									"确定");
							popup.show1();
						}
					} else {
						popup = new Popup(RechargeCardActivity.this, "温馨提示",
								"尊敬的用户，请输入充值卡密码!", "确定");
						popup.show1();
					}
				} else {
					popup = new Popup(RechargeCardActivity.this, "温馨提示",
							"尊敬的用户，请确认手机号码！", "确定");
					popup.show1();
				}
			} else {
				popup = new Popup(RechargeCardActivity.this, "温馨提示",
						"尊敬的用户，请输入手机号码！", "确定");
				popup.show1();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK. The two queries that follow mirror the fragment's contact
		// lookup, with the last phone row winning.
		if (resultCode == -1) {
			ContentResolver reContentResolverol = getContentResolver();
			Uri contactData = data.getData();

			Cursor cursor = reContentResolverol.query(contactData, null, null,
					null, null);

			if (cursor != null) {
				String contactId = "-1";
				if (cursor != null) {
					cursor.moveToFirst();
					if (!cursor.isAfterLast()) {
						contactId = cursor.getString(cursor
								.getColumnIndex(ContactsContract.Contacts._ID));
					}
					cursor.close();
				}
				Cursor phone = reContentResolverol
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null, "contact_id = " + contactId, null, null);
				while (phone.moveToNext()) {

					contactPhone = phone
							.getString(phone
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
					phoneNo.setText(contactPhone);
					phoneNo.setSelection(contactPhone.length());
				}
				phone.close();
			}
		}
	}

}
