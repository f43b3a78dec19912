/*
 * Shows the logged-in user's opened services as two tabbed lists, one for base services and one
 * for value-added services. onCreate binds the views and calls initData, which requests the base
 * services using the login phone number; XML parser callbacks fill a bean, and on code "0" the
 * base list is rebuilt, then the value-added request starts and the tab clicks are wired. Each
 * value-added row has a cancel button whose id is its row index, and confirming in a dialog
 * requests that item's cancel URL. A successful cancel reloads the value-added list. The refresh
 * callback reruns the whole chain from the base request.
 */
package com.mirono.newmobilestore.serve;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.LocationBean;
import com.mirono.newmobilestore.bean.LocationServiceBean;
import com.mirono.newmobilestore.bean.LocationServiceItemBean;
import com.mirono.newmobilestore.bean.ResultBean;
import com.mirono.newmobilestore.bean.ValueAddBean;
import com.mirono.newmobilestore.bean.ValueAddServiceBean;
import com.mirono.newmobilestore.bean.ValueAddServiceItemBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class OpenedServiceActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout location_layout;
	private RelativeLayout value_add_layout;
	private TextView local;
	private TextView add;
	/**
	 * Container into which one inflated serviceitem row per base service is added; it is emptied
	 * before each rebuild.
	 */
	public LinearLayout locationservice_listview;
	public  LinearLayout valueaddservice_listview;
	/**
	 * Confirmation dialog for cancelling a service, kept in a field so the confirm button and the
	 * later result callback can both cancel it.
	 */
	public Popup popup;

	/**
	 * Result dialog after a cancel request, kept in a field so its own button listener can reach
	 * and close it.
	 */
	public Popup pop;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.openedservice);
		setTitleText("已办业务");
		location_layout = (RelativeLayout) findViewById(R.id.location_service);
		value_add_layout = (RelativeLayout ) findViewById(R.id.value_add_service);
		local = (TextView) findViewById(R.id.localname);
		// The base-services tab starts out selected, which matches the state the location_service
		// case of onClick sets.
		local.setSelected(true);
		add = (TextView) findViewById(R.id.value_add_name);
		locationservice_listview = (LinearLayout) findViewById(R.id.openedservice_listview1);
		valueaddservice_listview = (LinearLayout) findViewById(R.id.openedservice_listview2);
		initData();




		// Refreshing calls initData again, which reloads both lists because the value-added
		// request is chained from the base request's success.
		setFlushClick(new PopClass.FlushDo() {

			@Override
			public void flush() {
				initData();

			}
		});
	}




	/**
	 * Only starts the base request; the value-added list is loaded from that request's success
	 * branch, so it never loads if the base request fails.
	 */
	public void initData(){

		getLocationService();
	}

	public void getLocationService(){
		LocationBean bean = new LocationBean();
		bean.setCode("0");

		initAsyncTask(bean, Config.getConfig().LOCATIONSERVICEURL, getParmater(getLoginPhoneNumber()), new BaseXmlDoing<LocationBean>() {

			@Override
			public void initXmlPull(XmlPullParser pull) {

			}

			@Override
			public void startTagDo(String item, XmlPullParser pull, LocationBean object) {
				// A "result" tag supplies code and message, an "infos" tag creates the container,
				// and each "info" is appended only once a container exists, so an info that comes
				// before any infos is dropped.
				if(item.equals("result")){
					object.setMcode(pull.getAttributeValue(null, "code"));
					object.setMessage(pull.getAttributeValue(null, "msg"));
				}else if(item.equals("infos")){
					LocationServiceBean locationservicebean = new LocationServiceBean();
					object.setLocationservicebean(locationservicebean);
				}else if(item.equals("info")){
					LocationServiceItemBean locationServiceItemBean = new LocationServiceItemBean();
					locationServiceItemBean.setName(pull.getAttributeValue(null, "function_name"));
					locationServiceItemBean.setPrice(pull.getAttributeValue(null, "function_fee"));
					locationServiceItemBean.setStarttime(pull.getAttributeValue(null, "op_time"));
					if(object.getLocationservicebean() !=null){

						object.getLocationservicebean().getLocationlist().add(locationServiceItemBean);
					}

				}

			}

			@Override
			public void endTagDo(String item, XmlPullParser pull, LocationBean object) {

			}
		}, new NewBaseAsyncTask.AsyncTaskBack<LocationBean>() {

			@Override
			public void nomalBack(final LocationBean obj) {


				// A null result only shows a retry toast and leaves the current rows in place.
				if(obj==null ){

					ToastUtils.showToast(OpenedServiceActivity.this,"没有对应数据，请重试");

				}else{
					// Code "-1" empties the list, while any code other than "-1" or "0" leaves the
					// previously drawn rows untouched.
					if("-1".equals(obj.getMcode())){
						locationservice_listview.removeAllViews();
					}

					// Only on code "0" is the list rebuilt, the value-added request started and
					// the tab listeners wired.
					if("0".equals(obj.getMcode())){

						locationservice_listview.removeAllViews();
						// One row is inflated per parsed info, in the order the infos appeared in
						// the XML.
						for(int i=0;i<obj.getLocationservicebean().getLocationlist().size();i++){
							View itemlayout =  getLayoutInflater().inflate(R.layout.serviceitem, null);
							TextView name = (TextView) itemlayout.findViewById(R.id.serviceitem_name);
							TextView price = (TextView) itemlayout.findViewById(R.id.service_price);
							TextView time = (TextView) itemlayout.findViewById(R.id.service_time);
							Button cancelbtn = (Button) itemlayout.findViewById(R.id.serviceitem_btn);
							// Base services cannot be cancelled here, so the button is hidden; its
							// listener would only show a notice.
							cancelbtn.setVisibility(View.GONE);
							cancelbtn.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									ToastUtils.showToast(OpenedServiceActivity.this, "尊敬的用户，基础业务不能退订！详情请询问营业厅！");
								}
							});

							name.setText(obj.getLocationservicebean().getLocationlist().get(i).getName());
							// The price is shown as received, with a per-month unit appended and
							// no number formatting.
							price.setText(obj.getLocationservicebean().getLocationlist().get(i).getPrice()+"元/月");

							// start time comes as yyyyMMdd
							String t = obj.getLocationservicebean().getLocationlist().get(i).getStarttime();
							// The start time needs at least eight characters or substring throws;
							// characters 1–4, 5–6 and 7–8 become year, month and day joined by
							// hyphens.
							String year = t.substring(0, 4);
							String month = t.substring(4, 6);
							String day  = t.substring(6, 8);

							time.setText(year+"-"+month+"-"+day);
							locationservice_listview.addView(itemlayout);
						}
						// init runs after the first successful base load, so the tabs cannot be
						// switched before then.
						getValueaddService();
						init();
					}


				}

			}

			// Failures of the base request are ignored with no message to the user.
			@Override
			public void errorBack(String error) {

			}

			@Override
			public void backPress() {

			}
		});

	}


	/**
	 * Builds the request parameters with the phone number as the single "tel" entry.
	 */
	private Map<String, String> getParmater(String phonenum) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", phonenum);
		return map;
	}


	/**
	 * Follows the same request pattern as the base list; it is called after the base list is drawn
	 * and again after a successful cancel.
	 */
	public void getValueaddService(){
		ValueAddBean bean = new ValueAddBean();
		bean.setCode("0");

		initAsyncTask(bean, Config.getConfig().VALUEADDSERVICEURL, getParmater(getLoginPhoneNumber()), new BaseXmlDoing<ValueAddBean>() {


			@Override
			public void initXmlPull(XmlPullParser pull) {


			}

			@Override
			public void startTagDo(String item, XmlPullParser pull,  ValueAddBean object) {

				if(item.equals("result")){
					object.setMcode(pull.getAttributeValue(null, "code"));
					object.setMessage(pull.getAttributeValue(null, "msg"));
				}else if(item.equals("infos")){
					// The infos tag gets a fresh empty list here so that the info tags that follow
					// can be appended to it.
					ValueAddServiceBean valueaddservicebean = new ValueAddServiceBean();
					valueaddservicebean.setNum(pull.getAttributeValue(null, "num"));
					valueaddservicebean.setPhone(pull.getAttributeValue(null, "phone"));
					ArrayList<ValueAddServiceItemBean> list
					= new ArrayList<ValueAddServiceItemBean>();
					valueaddservicebean.setList(list);
					object.setValueAddServiceBean(valueaddservicebean);

				}else if(item.equals("info")){
					ValueAddServiceItemBean valueAddServiceItemBean = new ValueAddServiceItemBean();
					valueAddServiceItemBean.setName(pull.getAttributeValue(null, "opername"));
					// The price shown in the row is taken from the "billingtype" attribute.
					valueAddServiceItemBean.setPrice(pull.getAttributeValue(null, "billingtype"));
					valueAddServiceItemBean.setStarttime(pull.getAttributeValue(null, "begintime"));
					// The cancel URL of each item is kept so that the confirm dialog can request
					// it.
					valueAddServiceItemBean.setUrl(pull.getAttributeValue(null, "cancel_url"));
					// Info tags that arrive before any infos container are dropped, as in the base
					// parser.
					if(object.getValueAddServiceBean() !=null && object.getValueAddServiceBean().getList() !=null){
						object.getValueAddServiceBean().getList().add(valueAddServiceItemBean);

					}
				}


			}

			@Override
			public void endTagDo(String item, XmlPullParser pull, ValueAddBean object) {


			}
		}, new NewBaseAsyncTask.AsyncTaskBack<ValueAddBean>() {

			@Override
			public void nomalBack(final ValueAddBean obj1) {


				if(obj1==null ){

					ToastUtils.showToast(OpenedServiceActivity.this,"没有对应数据，请重试");

				}else{
					// As with the base list, "-1" empties the list and other codes apart from "0"
					// keep the old rows.
					if("-1".equals(obj1.getMcode())){
						valueaddservice_listview.removeAllViews();
					}

					if("0".equals(obj1.getMcode())){

						valueaddservice_listview.removeAllViews();
						for(int i=0;i<obj1.getValueAddServiceBean().getList().size();i++){
							View itemlayout =  getLayoutInflater().inflate(R.layout.serviceitem, null);
							TextView name = (TextView) itemlayout.findViewById(R.id.serviceitem_name);
							TextView price = (TextView) itemlayout.findViewById(R.id.service_price);
							TextView time = (TextView) itemlayout.findViewById(R.id.service_time);
							Button cancelbtn = (Button) itemlayout.findViewById(R.id.serviceitem_btn);
							cancelbtn.setVisibility(View.VISIBLE);
							// the button id holds the list index of its item
							cancelbtn.setId(i);
							cancelbtn.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The index is copied to a final local because the dialog's
									// listener receives its own View v, which hides this one.
									final int id = v.getId();
									popup = new Popup(OpenedServiceActivity.this, "提醒", "是否退订"+obj1.getValueAddServiceBean().getList().get(v.getId()).getName()+"此项业务？", new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											if(popup != null){
												popup.cancel();
											}
											// Sends the item's cancel URL and passes its name
											// along so the success message can name the service.
											getUnsubscribeResultBean(obj1.getValueAddServiceBean().getList().get(id).getUrl().toString(),obj1.getValueAddServiceBean().getList().get(id).getName());
										}
									}, "确定");
									popup.show();
								}
							});
							name.setText(obj1.getValueAddServiceBean().getList().get(i).getName());
							price.setText(obj1.getValueAddServiceBean().getList().get(i).getPrice()+"元/月");

							// start time comes as yyyyMMdd
							String t = obj1.getValueAddServiceBean().getList().get(i).getStarttime();
							String year = t.substring(0, 4);
							String month = t.substring(4, 6);
							String day  = t.substring(6, 8);

							time.setText(year+"-"+month+"-"+day);
							valueaddservice_listview.addView(itemlayout);
						}
					}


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
	 * Requests the cancel URL as given, through an initAsyncTask overload that takes no parameter
	 * map.
	 */
	private void getUnsubscribeResultBean(String url,final String servicename) {
		ResultBean bean = new ResultBean();
		bean.setCode("0");

		initAsyncTask(bean, url, new BaseXmlDoing<ResultBean>() {

			@Override
			public void initXmlPull(XmlPullParser pull) {

			}

			@Override
			public void startTagDo(String item, XmlPullParser pull,
					 ResultBean object) {
				// Code and msg are each copied into two fields, so getCode/getMcode and
				// getMmsg/getMessage hold the same values.
				if(item.equals("result")){
					object.setCode(pull.getAttributeValue(null, "code"));
					object.setMcode(pull.getAttributeValue(null, "code"));
					object.setMmsg(pull.getAttributeValue(null, "msg"));
					object.setMessage(pull.getAttributeValue(null, "msg"));
					object.setPhone(pull.getAttributeValue(null, "phone"));
				}
			}

			@Override
			public void endTagDo(String item, XmlPullParser pull,
					 ResultBean object) {

			}
		}, new NewBaseAsyncTask.AsyncTaskBack<ResultBean>() {

			@Override
			public void nomalBack(ResultBean obj) {

				// A null result does nothing, so the confirmation dialog stays open unless it was
				// already cancelled.
				if(obj!= null){
					// On "-1" the confirmation is closed and the server's message is shown in the
					// result dialog.
					if("-1".equals(obj.getMcode())){
						if(popup != null){
							popup.cancel();
						}
						pop = new Popup(OpenedServiceActivity.this, "提醒", obj.getMmsg(), new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								pop.cancel();
							}
						}, "确定");
						pop.show1();
					}
					// On "0" the value-added list is requested again so that the cancelled item
					// can disappear, then a success message naming the service is shown.
					if("0".equals(obj.getMcode())){
						if(popup != null){
							popup.cancel();
						}
						getValueaddService();
						pop = new Popup(OpenedServiceActivity.this, "提醒", servicename+"退订成功！", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								pop.cancel();
							}
						}, "确定");
						pop.show1();
					}
				}
			}

			@Override
			public void errorBack(String error) {
				// Unlike the list requests, a failure here is shown to the user.
				getToastPop(error);
			}

			@Override
			public void backPress() {

			}
		});



	}


	/**
	 * Builds a two-entry map in which psw joins the phone number and the password with "~"; for
	 * tel "A" and psw "B" it holds tel=A and psw=A~B.
	 */
	private Map<String, String> getParmater(String tel, String psw) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel",tel);
		map.put("psw",tel+"~"+psw);
		return map;
	}


	/**
	 * Points both tab headers at this activity's onClick.
	 */
	private void init() {

		location_layout.setOnClickListener(this);
		value_add_layout.setOnClickListener(this);

	}
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		// Selecting a tab swaps the two background drawables, shows its list and hides the other,
		// and updates the selected state of the two labels.
		switch (v.getId()) {
		case R.id.location_service:
			location_layout.setBackgroundResource(R.drawable.tab_select_pic);
			value_add_layout.setBackgroundResource(R.drawable.tab_unselect_pic);
			locationservice_listview.setVisibility(View.VISIBLE);
			valueaddservice_listview.setVisibility(View.GONE);
			local.setSelected(true);
			add.setSelected(false);
			
			break;
		case R.id.value_add_service:
			location_layout.setBackgroundResource(R.drawable.tab_unselect_pic);
			value_add_layout.setBackgroundResource(R.drawable.tab_select_pic);
			locationservice_listview.setVisibility(View.GONE);
			valueaddservice_listview.setVisibility(View.VISIBLE);
			local.setSelected(false);
			add.setSelected(true);
			break;

		// Other ids fall through without effect; the cancel buttons use their own listeners, not
		// this one.
		default:
			break;
		}

	}

}
