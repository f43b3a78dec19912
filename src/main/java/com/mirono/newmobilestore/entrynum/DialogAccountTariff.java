/*
 * Runs a three-step picker inside one dialog and one ListView: a fixed price list, then number
 * types fetched for the chosen price code, then charge offers fetched for the area code and the
 * chosen service number. The LP field decides which list the single adapter reads, which row
 * layout it inflates and what a click does. Each click stores the picked values and calls
 * diaLogShow, which starts the next XML request and advances LP. Each response installs a new
 * adapter so the list redraws from the new data. A click on the last step copies the offer into
 * bankchargesBean and cancels the dialog, so the choice is read back through getBankchargesBean.
 */
package com.mirono.newmobilestore.entrynum;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class DialogAccountTariff extends Dialog {
	private ListView dialog_phoneNumList;
	/**
	 * Current step. initData sets it to FIRST and diaLogShow advances it; the adapter and the
	 * click listener read it to pick the data source and the action.
	 */
	private ListPositon LP;
	private AccountTariffAdapter accountTariffAdapter;
	/**
	 * Static, so it holds the area code from the most recent newInstance call and is shared by
	 * every instance. It is sent as igid in the third-step request.
	 */
	private static String igid;
	private List<PriceList_ParentBean> plpbs;
	private PhoneNumInfosBean phoneNumInfosBean;
	private List<BankchargesBean> bankchargesBeans;
	private PhoneNumTypeBean phoneNumTypeBean;
	private List<PhoneNumTypeBean> phoneNumTypeBeans;
	private PhoneNumTypesBean phoneNumTypesBean;
	/**
	 * Result of the dialog: a fresh copy of the offer clicked on the third step, and null until
	 * then.
	 */
	private BankchargesBean bankchargesBean;
	private String typeCode;
	private String typeName;
	private String serviceNumber;
	private String priceName;
	private int priceCode;

	public BankchargesBean getBankchargesBean() {
		return bankchargesBean;
	}

	public void setBankchargesBean(BankchargesBean bankchargesBean) {
		this.bankchargesBean = bankchargesBean;
	}

	enum ListPositon {
		FIRST, SECOND, THRID
	};

	public DialogAccountTariff(Context context, int customdialogstyle) {
		super(context, customdialogstyle);
	}

	public static DialogAccountTariff newInstance(Context context,
			String phoneAreaCode) {
		igid = phoneAreaCode;
		DialogAccountTariff dialogAccountTariff = new DialogAccountTariff(
				context, R.style.customdialogstyle);
		dialogAccountTariff.setCanceledOnTouchOutside(false);
		dialogAccountTariff.setCancelable(true);
		return dialogAccountTariff;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_area);
		// initData must run before the adapter is attached, since getCount reads both plpbs and
		// LP.
		initData();
		dialog_phoneNumList = (ListView) findViewById(R.id.dialog_phoneNumList);
		accountTariffAdapter = new AccountTariffAdapter();
		dialog_phoneNumList.setAdapter(accountTariffAdapter);
		dialog_phoneNumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the clicked row index, which indexes the list that the current step
				// displays.
				if (LP == ListPositon.FIRST) {
					priceName = plpbs.get(arg2).getPriceName();
					priceCode = plpbs.get(arg2).getPriceCode();
					diaLogShow();
				} else if (LP == ListPositon.SECOND) {
					serviceNumber = phoneNumTypeBeans.get(arg2)
							.getServiceNumber();
					typeCode = phoneNumTypeBeans.get(arg2).getTypecode();
					typeName = phoneNumTypeBeans.get(arg2).getTypename();
					diaLogShow();
				} else if (LP == ListPositon.THRID) {
					// A new bean is built from the list element, so the result holds only the
					// offer ID, name and comments.
					setBankchargesBean(new BankchargesBean());
					getBankchargesBean().setOfferID(
							bankchargesBeans.get(arg2).getOfferID());
					getBankchargesBean().setOfferName(
							bankchargesBeans.get(arg2).getOfferName());
					getBankchargesBean().setOfferComments(
							bankchargesBeans.get(arg2).getOfferComments());
					// Cancelling ends the flow. diaLogShow is not called here, so LP stays at
					// THRID.
					DialogAccountTariff.this.cancel();
				}
			}
		});
	}

	private void initData() {
		plpbs = new ArrayList<PriceList_ParentBean>();
		// Three fixed entries with price codes 21, 23 and 24. The chosen code is later sent as
		// ibid in the second-step request.
		PriceList_ParentBean plp1 = new PriceList_ParentBean(21, "全球通");
		PriceList_ParentBean plp2 = new PriceList_ParentBean(23, "动感地带");
		PriceList_ParentBean plp3 = new PriceList_ParentBean(24, "神州行");
		plpbs.add(plp1);
		plpbs.add(plp2);
		plpbs.add(plp3);
		LP = ListPositon.FIRST;
	}

	private void diaLogShow() {
		// LP advances right after the request starts, not when it answers. Until the response
		// arrives, getCount reads the next step's list, which is still null and gives 0 rows. For
		// example, after a click on the code-21 entry the list is empty until the type list loads.
		if (LP == ListPositon.FIRST) {
			showSecondDialog(priceCode, priceName);
			LP = ListPositon.SECOND;
		} else if (LP == ListPositon.SECOND) {
			showThirdDialog(igid, serviceNumber);
			LP = ListPositon.THRID;
		} else if (LP == ListPositon.THRID) {
			LP = ListPositon.FIRST;
		}
	}

	private void showThirdDialog(String igid, String serviceNumber) {
		phoneNumInfosBean = new PhoneNumInfosBean();
		// The list is created up front because the parser appends each bankcharges element to it.
		phoneNumInfosBean.setBankchargesBeans(new ArrayList<BankchargesBean>());
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("igid", igid);
		hashMap.put("serviceNumber", serviceNumber);
		String url = Config.getConfig().PHONESHOP_PRICE_DETAIL_PATH;
		new NewBaseAsyncTask<PhoneNumInfosBean>(phoneNumInfosBean, url,
				hashMap, new BaseXmlDoing<PhoneNumInfosBean>() {
					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							PhoneNumInfosBean object) {
						// The infos element carries the status: its reCode attribute goes to
						// retCode and its retMsg attribute to retMsg.
						if (name.equals("infos")) {
							object.setRetCode(pull.getAttributeValue(null,
									"reCode"));
							object.setRetMsg(pull.getAttributeValue(null,
									"retMsg"));
						} else if (name.equals("bankcharges")) {
							BankchargesBean bankchargesBean = new BankchargesBean();
							bankchargesBean.setOfferID(pull.getAttributeValue(
									null, "offerID"));
							bankchargesBean
									.setOfferName(pull.getAttributeValue(null,
											"offerName"));
							bankchargesBean
									.setOfferComments(pull.getAttributeValue(
											null, "offerComments"));
							object.getBankchargesBeans().add(
									bankchargesBean);
						}
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							PhoneNumInfosBean object) {
					}
				}, new NewBaseAsyncTask.AsyncTaskBack<PhoneNumInfosBean>() {

					@Override
					public void nomalBack(PhoneNumInfosBean result) {
						// On a null result, or through the empty errorBack, no adapter is
						// installed. LP is already THRID, so bankchargesBeans stays null and
						// getCount reports 0.
						if (result != null) {
							Log.d(DialogAccountTariff.class.getName(),
									"getPhoneNumTypeBeans"
											+ result.getBankchargesBeans()
													.size());
							for (int i = 0; i < result.getBankchargesBeans()
									.size(); i++) {
								Log.e(DialogAccountTariff.class.getName(),
										"getPhoneNumTypeBeans"
												+ result.getBankchargesBeans()
														.get(i).getOfferName());
							}
							bankchargesBeans = result.getBankchargesBeans();
							accountTariffAdapter = new AccountTariffAdapter();
							// A fresh adapter is set rather than only notified, and setAdapter
							// makes the ListView drop its recycled rows. Because of this,
							// step-three getView never receives a row inflated from the one-text
							// layout, whose detile would be null.
							dialog_phoneNumList.setAdapter(accountTariffAdapter);
							accountTariffAdapter.notifyDataSetInvalidated();
						}

					}

					@Override
					public void errorBack(String error) {

					}

					@Override
					public void backPress() {

					}

				}).execute();
	}

	private void showSecondDialog(int priceCode, String priceName) {
		phoneNumTypesBean = new PhoneNumTypesBean();
		String url = Config.getConfig().PHONESHOP_PRICE_PATH;
		phoneNumTypesBean.setPhoneNumTypeBeans(new ArrayList<PhoneNumTypeBean>());
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// priceCode is sent as a decimal string; for example, 23 becomes "23".
		hashMap.put("ibid", String.valueOf(priceCode));
		new NewBaseAsyncTask<PhoneNumTypesBean>(phoneNumTypesBean, url,
				hashMap, new BaseXmlDoing<PhoneNumTypesBean>() {
					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							PhoneNumTypesBean object) {
						// Each type element becomes a new bean appended to the result. The
						// phoneNumTypeBean field only holds the most recently parsed one.
						if (name.equals("type")) {
							phoneNumTypeBean = new PhoneNumTypeBean();
							phoneNumTypeBean.setTypecode(pull.getAttributeValue(
									null, "typecode"));
							phoneNumTypeBean.setTypename(pull.getAttributeValue(
									null, "typename"));
							phoneNumTypeBean.setServiceNumber(pull
									.getAttributeValue(null, "serviceNumber"));
							object.getPhoneNumTypeBeans().add(phoneNumTypeBean);
						}
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							PhoneNumTypesBean object) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<PhoneNumTypesBean>() {
					@Override
					public void nomalBack(PhoneNumTypesBean result) {
						if (result != null) {
							phoneNumTypeBeans = result.getPhoneNumTypeBeans();
							accountTariffAdapter = new AccountTariffAdapter();
							dialog_phoneNumList.setAdapter(accountTariffAdapter);
							accountTariffAdapter.notifyDataSetInvalidated();
						}
					}

					@Override
					public void errorBack(String error) {

					}

					@Override
					public void backPress() {

					}
				}).execute();
	}

	class AccountTariffAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 while the current step's list is still null, which covers the wait for a
			// response.
			int temp = 0;
			if (LP == ListPositon.FIRST) {
				if (plpbs != null) {
					temp = plpbs.size();
				}
			} else if (LP == ListPositon.SECOND) {
				if (phoneNumTypeBeans != null) {
					temp = phoneNumTypeBeans.size();
				}
			} else if (LP == ListPositon.THRID) {
				if (bankchargesBeans != null) {
					temp = bankchargesBeans.size();
				}
			}
			return temp;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not a bean; click handling indexes the lists directly
			// by row.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are inflated with the top activity from ActivityStack as context, not the
			// dialog's own context.
			if (LP == ListPositon.FIRST) {
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = LayoutInflater.from(
							ActivityStack.getInstance().theLast()).inflate(
							R.layout.dialog_phonenumbershop_area_content_listitem,
							parent, false);
					viewHolder.head = (TextView) convertView
							.findViewById(R.id.dpacl_headtv);
					convertView.setTag(viewHolder);
				}
				viewHolder = (ViewHolder) convertView.getTag();
				viewHolder.head.setText(plpbs.get(position).getPriceName());
			} else if (LP == ListPositon.SECOND) {
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = LayoutInflater.from(
							ActivityStack.getInstance().theLast()).inflate(
							R.layout.dialog_phonenumbershop_area_content_listitem,
							parent, false);
					viewHolder.head = (TextView) convertView
							.findViewById(R.id.dpacl_headtv);
					convertView.setTag(viewHolder);
				}
				viewHolder = (ViewHolder) convertView.getTag();
				viewHolder.head.setText(phoneNumTypeBeans.get(position)
						.getTypename());
			} else if (LP == ListPositon.THRID) {
				// The third step uses a two-text layout so the offer comments show under the offer
				// name.
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = LayoutInflater.from(
							ActivityStack.getInstance().theLast()).inflate(
							R.layout.dialog_phonenumbershop_area_content_listitem2,
							parent, false);
					viewHolder.head = (TextView) convertView
							.findViewById(R.id.dpacl_headtv);
					viewHolder.detile = (TextView) convertView
							.findViewById(R.id.dpacl_detile);
					convertView.setTag(viewHolder);
				}
				viewHolder = (ViewHolder) convertView.getTag();
				viewHolder.head.setText(bankchargesBeans.get(position)
						.getOfferName());
				viewHolder.detile.setText(bankchargesBeans.get(position)
						.getOfferComments());
			}
			return convertView;
		}

		class ViewHolder {
			TextView head;
			TextView detile;
		}
	}

}
