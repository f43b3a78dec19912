/*
 * Shows the logged-in user's tariff by requesting data for their phone number and parsing the XML
 * reply into a TariffBean. The result fills a plain list of used services and an expandable list
 * of brands with their services. createData must run before each request, because the parser
 * appends into the lists it creates; the refresh hook rebuilds them and repeats the request.
 * Parsing is stateful across tags: a "used_service" tag starts a bean that the next "content" tag
 * completes, and a "brand" tag opens the list that later "service" tags join. Tapping any row
 * opens MyTariffDetailActivity with that item.
 */
package com.mirono.newmobilestore.tariff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.AchieveTime;
import com.mirono.newmobilestore.util.ToastUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MyTariffActivity extends BaseActivity {

	private List<TariffServiceItemBean> serviceItemBeans;
	private TariffBean tariffBean;
	private List<BrandBean> brandBeans;
	private List<TariffServiceItemBean> serviceBeans;
	private TariffServiceItemBean bean;
	private ListView myTarifflist;
	private ExpandableListView mytariff_expandable;
	private TextView mytariff_TitleText;
	private TextView mytariff_TitleTime;
	private TextView mytariff_status;
	private Map<String, String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytariff);
		setTitleText(R.string.my_tariff);
		// createData comes first so tariffBean and its lists exist before the request's parser
		// writes into them.
		createData();
		initView();
		initData();
		setFlushClick(new PopClass.FlushDo() {

			@Override
			public void flush() {
				// New lists on refresh keep a second response from being appended onto the first
				// one's entries.
				createData();
				initData();
			}
		});
	}

	private void createData() {
		tariffBean = new TariffBean();
		brandBeans = new ArrayList<BrandBean>();
		serviceBeans = new ArrayList<TariffServiceItemBean>();
		tariffBean.setBrandBeans(brandBeans);
		tariffBean.setUseServiceBeans(serviceBeans);
	}

	private void initView() {
		myTarifflist = (ListView) findViewById(R.id.mytarifflistview);
		mytariff_expandable = (ExpandableListView) findViewById(R.id.mytarifflist);
		mytariff_TitleText = (TextView) findViewById(R.id.mytariff_TitleText);
		String name = getIntent().getStringExtra("name");
		mytariff_TitleText.setText(name);
		mytariff_TitleTime = (TextView) findViewById(R.id.mytariff_TitleTime);
		mytariff_TitleTime.setText(AchieveTime.gettime());
		mytariff_status = (TextView) findViewById(R.id.mytariff_status);
	}

	private void initData() {
		getMyTariffAsyncTask();
	}

	private void getMyTariffAsyncTask() {
		map = new HashMap<>();
		// This needs logged-in user info; the phone number is the only request parameter.
		map.put("tel", LoginModel.getInstance().getUserInfo().getLoginPhone());
		initAsyncTask(tariffBean, Config.getConfig().SM_OLD, map,
				new BaseXmlDoing<TariffBean>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							TariffBean object) {
						// Every start tag is routed to dataParser, which ignores element names it
						// does not recognise.
						dataParser(pull);
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							TariffBean object) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<TariffBean>() {

					@Override
					public void nomalBack(TariffBean result) {
						if (result == null) {
							ToastUtils.showToast(getApplicationContext(),
									R.string.httpNoData);
						} else {
							createList(result);
							createExpandableList(result);
						}

					}

					@Override
					public void errorBack(String error) {
						mytariff_status.setText(error);
					}

					@Override
					public void backPress() {

					}
				});
	}

	private void dataParser(XmlPullParser pull) {
		// At a start tag, getName() is the element name, and attributes are read from that
		// element.
		if (pull.getName().equals("account")) {
			tariffBean.setCust_name(pull.getAttributeValue(null, "cust_name"));
			tariffBean.setSm_code(pull.getAttributeValue(null, "sm_code"));
			tariffBean.setMoney(pull.getAttributeValue(null, "money"));
			tariffBean.setStatus(pull.getAttributeValue(null, "status"));
		} else if (pull.getName().equals("used_service")) {
			// The bean stays in a field until its "content" tag arrives, so a "content" tag is
			// expected only after a "used_service" tag.
			bean = new TariffServiceItemBean();
			bean.setId(pull.getAttributeValue(null, "id"));
			bean.setName(pull.getAttributeValue(null, "name"));
			bean.setDeturl(pull.getAttributeValue(null, "deturl"));
			bean.setType(pull.getAttributeValue(null, "type"));
		} else if (pull.getName().equals("content")) {
			try {
				// nextText reads the element's text. If reading fails, the trace is printed and
				// the bean is still added without content.
				bean.setContent(pull.nextText());
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A used service is listed only when its content tag is reached; one without a content
			// tag is never added.
			serviceBeans.add(bean);
		} else if (pull.getName().equals("brand")) {
			BrandBean brandBean = new BrandBean();
			// The field now points at the newest brand's list, so each following service tag goes
			// to that brand. For example, brand A, service 1, brand B, service 2 gives A=[1] and
			// B=[2].
			serviceItemBeans = new ArrayList<TariffServiceItemBean>();
			brandBean.setServiceItemBeans(serviceItemBeans);
			brandBean.setName(pull.getAttributeValue(null, "name"));
			brandBeans.add(brandBean);
		} else if (pull.getName().equals("service")) {
			TariffServiceItemBean tariffServiceItemBean = new TariffServiceItemBean();
			tariffServiceItemBean.setId(pull.getAttributeValue(null, "id"));
			tariffServiceItemBean.setName(pull.getAttributeValue(null, "name"));
			tariffServiceItemBean.setType(pull.getAttributeValue(null, "type"));
			tariffServiceItemBean.setDeturl(pull.getAttributeValue(null,
					"deturl"));
			// Until the first brand tag has been seen, the field is null and service tags are
			// skipped.
			if (serviceItemBeans != null) {
				serviceItemBeans.add(tariffServiceItemBean);
			}
		}
	}

	private void createList(final TariffBean result) {
		MyTariffAdapter adapter = new MyTariffAdapter(
				result.getUseServiceBeans(), MyTariffActivity.this);
		myTarifflist.setAdapter(adapter);
		myTarifflist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes straight into the used-service list, and the detail type is
				// always "main" for this list.
				List<TariffServiceItemBean> serviceItemBeans = result
						.getUseServiceBeans();
				Intent intent = new Intent(MyTariffActivity.this,
						MyTariffDetailActivity.class);
				intent.putExtra("type", "main");
				intent.putExtra("bean", serviceItemBeans.get(position));
				startActivity(intent);
			}
		});
	}

	private void createExpandableList(TariffBean result) {
		final MyTariffExpandableListAdapter tariffExpandableListAdapter = new MyTariffExpandableListAdapter(
				tariffBean.getBrandBeans(), MyTariffActivity.this);
		mytariff_expandable.setAdapter(tariffExpandableListAdapter);
		// This replaces any earlier error text with the account status.
		mytariff_status.setText(result.getStatus());
		mytariff_expandable.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(MyTariffActivity.this,
						MyTariffDetailActivity.class);
				// Unlike the plain list, the detail type is taken from the tapped child's own type
				// attribute.
				intent.putExtra("type",
						tariffBean.getBrandBeans().get(groupPosition)
								.getServiceItemBeans().get(childPosition)
								.getType());
				intent.putExtra("bean",
						(Serializable) tariffBean.getBrandBeans()
								.get(groupPosition).getServiceItemBeans()
								.get(childPosition));
				startActivity(intent);
				// Returning false reports the click as not consumed.
				return false;
			}
		});
		mytariff_expandable
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						// This keeps only one group open. With groups 0 to 3, expanding group 2
						// collapses groups 0, 1 and 3.
						for (int i = 0; i < tariffExpandableListAdapter
								.getGroupCount(); i++) {
							if (groupPosition != i) {
								mytariff_expandable.collapseGroup(i);
							}
						}
					}
				});
	}

}
