/*
 * Drives the mobile phone-bill recharge screen. It shows a grid of preset amounts from mList, a
 * free amount field, a target phone field and an optional banner from adBean. setmList, setAdBean
 * and setType must all be called before onActivityCreated, because initView and the adapter read
 * those fields only then. On confirm, checkInput validates the phone and amount, and a
 * NewBaseAsyncTask posts them to the RECHARGE endpoint. The XML reply yields a result code and a
 * pay URL, which is then opened through CenterInetnt.startPage. The contact picker and
 * onActivityResult can fill the phone field when the number is not locked to the login number.
 */
package com.mirono.newmobilestore.recharge;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.home.freeflow.BaseFragment;
import com.mirono.newmobilestore.infosearch.PayHistoryActivity;
import com.mirono.newmobilestore.linkurl.ParameterName;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.querydetaillist.ViewHolder;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.StringUntil;
import com.mirono.newmobilestore.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class RechageFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private GridView mGridView;
	private AmountAdapter mAdapter;
	private List<RechargeMount> mList;
	private LayoutInflater mInflater;
	private TextView mTextView;
	private EditText moneyNum;
	private TextView confirm;
	private Context context;
	private EditText phonenum;
	private String loginNum;
	private LinearLayout adview_layout;
	private ImageView lodingimage;
	private ImageView listImg;
	private String contactPhone;
	private View parent;
	private RechargeBean adBean;
	SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * A value of 1 means recharging the logged-in number, so the phone field is filled and
	 * disabled. Any other value leaves the field editable and shows the contacts icon.
	 */
	private int type=1;
	

	public RechargeBean getAdBean() {
		return adBean;
	}

	public void setAdBean(RechargeBean adBean) {
		this.adBean = adBean;
	}

	/**
	 * AmountAdapter and both selection loops read this list directly, so it must be non-null
	 * before the view is created.
	 */
	public List<RechargeMount> getmList() {
		return mList;
	}

	public void setmList(List<RechargeMount> mList) {
		this.mList = mList;
	}

	/**
	 * This only takes effect when called before onActivityCreated, since initView reads type once.
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		parent = inflater.inflate(R.layout.fragment_mobile_recharge, null);
		return parent;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		initView();
	}

	private void initView() {
		// Moving initial focus to an empty view keeps the amount EditText from taking focus at
		// start. Focusing that field would fire its clearing listener.
		parent.findViewById(R.id.empty_view).setFocusable(true);
		parent.findViewById(R.id.empty_view).requestFocus();
		// The banner stays hidden unless an adBean was supplied. Its click is handled by the
		// adview_layout case in onClick.
		if (adBean != null) {
			adview_layout = (LinearLayout) parent
					.findViewById(R.id.adview_layout);
			lodingimage = (ImageView) parent.findViewById(R.id.lodingimage);
			adview_layout.setVisibility(View.VISIBLE);
			ImageUtil.display(adBean.getPictureUrl(), lodingimage);
			adview_layout.setOnClickListener(this);
		}
		mGridView = (GridView) parent.findViewById(R.id.recharge_amounts);
		// A transparent selector leaves the per-item backgrounds set in getView as the only
		// selection highlight.
		mGridView.setSelector(new ColorDrawable(0));
		mAdapter = new AmountAdapter();
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		mTextView = (TextView) parent.findViewById(R.id.showhistory);
		mTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mTextView.setText("查看缴费历史");
		mTextView.setTextColor(Color.parseColor("#1182f6"));
		mTextView.setOnClickListener(new BaseClick(new ActivityJumpClick(
				PayHistoryActivity.class)) {
		});
		moneyNum = (EditText) parent.findViewById(R.id.moneynum);
		moneyNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Typing a custom amount clears the field and deselects every preset, so the grid
				// never highlights an amount that differs from the text.
				if (hasFocus) {
					moneyNum.setText("");

					for (int i = 0; i < mList.size(); i++) {
						mList.get(i).setSelected(false);
					}

					mAdapter.notifyDataSetChanged();
				}

			}
		});
		confirm = (TextView) parent.findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		phonenum = (EditText) parent.findViewById(R.id.phonenum);
		listImg = (ImageView) parent.findViewById(R.id.tongxunlu);
		loginNum = LoginModel.getInstance().getUserInfo().getLoginPhone();
		// For type 1 the phone is fixed to the login number. Otherwise the contacts icon becomes
		// visible and routes to the tongxunlu case in onClick.
		if (type==1) {
			phonenum.setText(loginNum);
			phonenum.setEnabled(false);
		}else {
			listImg.setVisibility(View.VISIBLE);
			listImg.setOnClickListener(this);
		}
		
		

	}

	@Override
	public void loaddata(Object params) {

	}

	/**
	 * Copies the tapped preset's name into the amount field with the cursor at the end. It then
	 * keeps exactly one item selected before redrawing the grid.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		moneyNum.setText("");
		moneyNum.setText(mList.get(position).getName());
		moneyNum.setSelection(mList.get(position).getName().length());
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).setSelected(false);
		}
		mList.get(position).setSelected(true);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Renders mList items as amount buttons. Any selection change must be followed by
	 * notifyDataSetChanged to restyle them.
	 */
	private class AmountAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and only a missing row is inflated. ViewHolder.get looks
			// up the amount TextView inside the row.
			if(null == convertView) {
				convertView = mInflater.inflate(R.layout.fragment_mobile_item,
						null);
			}
			String s = mList.get(position).getName();
			TextView btn = (TextView) ViewHolder.get(convertView,
					R.id.amount);
			// A preset named "50" is shown as "50元".
			btn.setText(s + "元");
			// The selected item gets the selected background with white text, and all others get
			// the normal background with black text.
			if (mList.get(position).isSelected()) {
				btn.setBackgroundResource(R.drawable.recharge_item_selected);
				btn.setTextColor(Color.parseColor("#ffffff"));

			} else {
				btn.setBackgroundResource(R.drawable.recharge_item_normal);
				btn.setTextColor(Color.parseColor("#000000"));
			}
			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.adview_layout:
			// The ad's URL is passed in two argument positions, alongside its type id, title,
			// share icon and share info.
			CenterInetnt.startPage(context, adBean.getTypeId(), adBean.getUrl(),
					adBean.getTitle(), adBean.getUrl(), adBean.getShareIcon(),
					adBean.getShareInfo());
			break;
		case R.id.confirm:
			if (checkInput()) {
				// The loading dialog shown here is dismissed in both nomalBack and errorBack.
				Loading.showloading(context);
				RechargeBean reBean = new RechargeBean();
				// The request carries the login phone, the entered target phone and the amount
				// text, built by getParmater.
				NewBaseAsyncTask baseAsyncTask = new NewBaseAsyncTask<RechargeBean>(
						true, reBean, Config.getConfig().RECHARGE,
						getParmater(LoginModel.getInstance().getUserInfo()
								.getLoginPhone(), phonenum.getText().toString(),
								moneyNum.getText().toString()),
						new BaseXmlDoing<RechargeBean>() {

							@Override
							public void initXmlPull(XmlPullParser pull) {

							}

							@Override
							public void startTagDo(String name,
									XmlPullParser pull, RechargeBean object) {

								// Only two tags are read: the code attribute of "result" and the
								// payurl attribute of "info". Other tags are ignored.
								if (pull.getName().equals("result")) {
									object.setmCode(pull.getAttributeValue(
											null, "code"));
								}
								if (pull.getName().equals("info")) {
									object.setUrl(pull.getAttributeValue(null,
											"payurl"));
								}
							}

							@Override
							public void endTagDo(String name,
									XmlPullParser pull, RechargeBean object) {

							}
						},
						new NewBaseAsyncTask.AsyncTaskBack<RechargeBean>() {

							@Override
							public void nomalBack(RechargeBean result) {
								Loading.dismissDialog();
								// Success requires code "0" and a non-empty pay URL. Either
								// failure shows the same recharge-failed toast.
								if (result != null
										&& result.getmCode().equalsIgnoreCase(
												"0")) {

									if (!TextUtils.isEmpty(result.getUrl())) {
										// Opens the returned pay URL with type id "0", using the
										// bank-card recharge title.
										CenterInetnt.startPage(context, "0",
												result.getUrl(), "银行卡充值",
												result.getUrl(), null, null);
									} else {
										ToastUtils.showToast(context, "充值失败");
									}
								} else {
									ToastUtils.showToast(context, "充值失败");
								}
							}

							@Override
							public void errorBack(String error) {
								Loading.dismissDialog();
								ToastUtils.showToast(context, error);
							}

							@Override
							public void backPress() {

							}
						});
				baseAsyncTask.execute();
			}
			break;
		case R.id.tongxunlu:
			// Launches the system contact picker with request code 0. The picked contact is read
			// back in onActivityResult.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setData(ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}

	}

	/**
	 * Checks run in order: phone format, empty amount, then the amount pattern. Only the first
	 * failure is toasted, and true is returned only when all pass.
	 */
	public boolean checkInput() {
		boolean flag = false;
		String num = moneyNum.getText().toString();
		// Accepts integers 1 to 500 with no leading zero. For example, "8", "99" and "500" pass,
		// while "0", "050" and "501" fail.
		String matchStr = "^([1-9]|[1-9][0-9]|[1-4][0-9][0-9]|500)$";
		if (!StringUntil.isMobileNO(phonenum.getText().toString())) {
			ToastUtils.showToast(context, "请输入正确的手机号码");
		} else if (TextUtils.isEmpty(num)) {
			ToastUtils.showToast(context, "请输入充值金额");
		} else if (!Pattern.compile(matchStr).matcher(num).matches()) {
			ToastUtils.showToast(context, "请输入1元-500元的金额");
		} else if (Integer.parseInt(num) > 500) {
			ToastUtils.showToast(context, "每笔最多充值500元");
		} else {
			flag = true;
		}
		return flag;
	}

	private Map<String, String> getParmater(String phone, String tel,
			String price) {
		Map<String, String> map = new HashMap<String, String>();
		// The "tel" key carries the logged-in phone, while the target number and amount go under
		// the ParameterName keys.
		map.put("tel", phone);
		map.put(ParameterName.RECHARGE_TEL, tel);
		map.put(ParameterName.RECHARGE_PRICE, price);
		return map;

	}
	
	@Override
	     public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        // Resolves the picked contact in two queries. The first reads the contact's _ID from
	        // the returned URI, and the second lists that contact's phone rows.
	        if (resultCode == getActivity().RESULT_OK) {
	           ContentResolver reContentResolverol = context.getContentResolver();
	           Uri contactData = data.getData();
	           Cursor cursor = reContentResolverol.query(contactData, null, null, null, null); 
	           
	           if (cursor!=null) { 
	            // If the first cursor has no row, the id stays "-1" for the phone query.
	            String contactId = "-1";
	            if (cursor!=null) {
	               cursor.moveToFirst();
	                            if (!cursor.isAfterLast()) {
	                                contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
	                            }
	                            cursor.close();
	                       }
	            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + contactId, null, null); 
	                        // Each phone row overwrites the field, so the contact's last listed
	                        // number ends up shown.
	                        while (phone.moveToNext()) {

	                            contactPhone = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
	                            phonenum.setText(contactPhone);
	                            phonenum.setSelection(contactPhone.length());
	                        }
	                       phone.close(); 
	          }
	        }
	    }
}
