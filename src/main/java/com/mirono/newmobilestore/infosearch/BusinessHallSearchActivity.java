/*
 * Finds business halls for a chosen city and town. Choosing a place, either the default one or one
 * from the city and town picker, stores the codes, shows the names in selectText and runs a search
 * at once. getWebResult posts the codes, the login phone and a fixed page number, then parses the
 * halls XML into a BusinessHallBean. On success, flushList hands the hall list and the locate flag
 * to a single adapter that is reused for later results.
 */
package com.mirono.newmobilestore.infosearch;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.ClickTypeInterface;
import com.mirono.newmobilestore.citymanager.TownInfoBean;
import com.mirono.newmobilestore.citymanager.TownManager;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.cityselect.NetCityPop;
import com.mirono.newmobilestore.infosearch.bean.BusinessHallBean;
import com.mirono.newmobilestore.infosearch.bean.BusinessHallItem;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 营业厅查询页面
 */
public class BusinessHallSearchActivity extends BaseActivity {
	
	/** 营业厅查询结果页码 */
	private static final String PAGE_NUMBER = "1";

	/** 营业厅查询结果列表 */
	private BusinessHallAdapter adapter;

	/** 显示地址TextView */
	private TextView selectText;

	/** 查询按钮 */
	private TextView search;

	/** 结果列表 */
	private ListView listView;

	/** 当前城市code */
	private String citycode = "";

	/** 当前乡、镇code */
	private String towncode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_search_businesshallsearch);
		setTitleText(R.string.businesshall_title);
		initView();
		// Views and listeners are set before defultInit, which may already start a search through
		// setSelectText.
		ShowNetCityPopWindow();
		defultInit();
	}

	/**
	 * Title: defultInit. <br/>
	 * Description: 进入页面的默认设置，取默认地点进行显示；<br/>
	 * void<br/>
	 */
	private void defultInit() {
		// The default city comes from the application's location model, and the first town
		// TownManager lists for that city becomes the default town.
		citycode = BaseApplication.getBaseApplication().getLocationModel()
				.getCityCode(getApplicationContext());
		if (!StringUtil.isNullOrEmpty(citycode)) {
			// citycode must be an integer string here; Integer.parseInt throws
			// NumberFormatException otherwise.
			List<TownInfoBean> beans = TownManager.getTownInstance(Integer
					.parseInt(citycode));
			// With no towns for the city, towncode stays empty and no search is started.
			if (beans != null && beans.size() != 0) {
				TownInfoBean bean = TownManager.getTownInstance(
						Integer.parseInt(citycode)).get(0);
				towncode = String.valueOf(bean.getTownCode());
				String temp1 = BaseApplication.getBaseApplication()
						.getLocationModel().getCityName(getApplicationContext());
				String temp2 = bean.getTownName();
				setSelectText(temp1, temp2);
			}
		}
	}

	/**
	 * Title: flushList. <br/>
	 * Description: 刷新列表; void<br/>
	 */
	private void flushList(List<BusinessHallItem> clist, boolean islocate) {
		// The adapter is created on the first result and updated in place afterwards, so the
		// ListView keeps the same adapter.
		if (adapter == null) {
			adapter = new BusinessHallAdapter(getApplicationContext(), clist,
					islocate);
			listView.setAdapter(adapter);
		} else {
			adapter.setLocate(islocate);
			adapter.setList(clist);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化页面所需控件
	 */
	private void initView() {
		selectText = (TextView) findViewById(R.id.businesshall_choosecity_textlayout);
		search = (TextView) findViewById(R.id.businesshall_search_bt);
		listView = (ListView) findViewById(R.id.businesshall_elist);
	}

	/**
	 * Title: ShowNetCityPopWindow. <br/>
	 * Description: 显示城市、乡、镇选择列表，PopupWindow显示，显示地点后自动提交搜索 ;<br/>
	 * void<br/>
	 */
	private void ShowNetCityPopWindow() {

		selectText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NetCityPop.showPopWindow(BusinessHallSearchActivity.this, v,
						new NetCityPop.CityTownBack() {

							@Override
							public void getCode(String cityCode,
									String cityName, String townCode,
									String townName) {
								// The picker's codes replace both fields before setSelectText
								// searches with them.
								citycode = cityCode;
								towncode = townCode;
								setSelectText(cityName, townName);

							}
						});
			}
		});

		// The search button re-runs the request with the current city and town codes.
		search.setOnClickListener(new BaseClick(new ClickTypeInterface() {

			@Override
			public void doClick() {
				getWebResult();
			}

		}) {
		});
	}

	/**
	 * Title: setSelectText. <br/>
	 * Description: 显示所选地点并提交搜索<br/>
	 * 
	 * @param temp1
	 * @param temp2
	 *            void<br/>
	 */
	private void setSelectText(String temp1, String temp2) {
		selectText.setText(temp1 + " " + temp2 + " ");
		// Each change of the shown place starts a search at once.
		getWebResult();
	}

	/**
	 * Title: getWebResult. <br/>
	 * Description: 请求营业厅查询结果<br/>
	 * void<br/>
	 */
	private void getWebResult() {
		// No request is sent until a town code is known.
		if (!StringUtil.isNullOrEmpty(towncode)) {
			BusinessHallBean baseBean = new BusinessHallBean();
			// The parser appends to this list, so each request needs a fresh empty list.
			baseBean.setHalllist(new ArrayList<BusinessHallItem>());
			String webServiceUrl = Config.getConfig().BUSINESSHALLRESULTURL;
			initAsyncTask(
					baseBean,
					webServiceUrl,
					getParmater(),
					new BaseXmlDoing<BusinessHallBean>() {

						@Override
						public void initXmlPull(XmlPullParser pull) {

						}

						@Override
						public void startTagDo(String name,
								XmlPullParser pull, BusinessHallBean object) {
							// The halls element carries paging data and the islocate flag;
							// nextPageURL and isHasNext are stored, but getParmater always asks
							// for page PAGE_NUMBER.
							if (name.equals("halls")) {
								object.setNextpageurl(pull.getAttributeValue(
										null, "nextPageURL"));
								object.setIsHasNext(pull.getAttributeValue(
										null, "isHasNext"));
								object.setIslocate(pull.getAttributeValue(null,
										"islocate"));
							}
							if (name.equals("hall_information")) {
								BusinessHallItem item = new BusinessHallItem();
								item.setHall_name(pull.getAttributeValue(null,
										"hall_name"));
								item.setHall_address(pull.getAttributeValue(
										null, "hall_address"));
								item.setHall_tel(pull.getAttributeValue(null,
										"hall_tel"));
								item.setCcode(pull
										.getAttributeValue(null, "ccode"));
								item.setDcode(pull
										.getAttributeValue(null, "dcode"));
								item.setLongitude(pull.getAttributeValue(null,
										"longitude"));
								item.setLatitude(pull.getAttributeValue(null,
										"latitude"));
								object.getHalllist().add(item);
							}
						}

						@Override
						public void endTagDo(String name, XmlPullParser pull,
								BusinessHallBean object) {

						}
					}, new NewBaseAsyncTask.AsyncTaskBack<BusinessHallBean>() {

						@Override
						public void nomalBack(BusinessHallBean result) {
							// A reply without an islocate attribute counts as no data even if hall
							// entries were parsed, and only a toast is shown.
							if (result == null || result.getIslocate() == null) {
								ToastUtils.showToast(
										getApplicationContext(),
										R.string.httpNoData);
							} else {
								// islocate "1" turns on the map links in the adapter; any other
								// value turns them off.
								flushList(result.getHalllist(), getIsLocate(result.getIslocate()));
							}
						}

						// The error and back-press callbacks do nothing, so the previous list
						// stays on screen.
						@Override
						public void errorBack(String error) {

						}

						@Override
						public void backPress() {

						}
					});
		}
	}

	/**
	 * Title: getParmater. <br/>
	 * Description: 设置http请求所需参数；<br/>
	 * MapString,String<br/>
	 */
	private Map<String, String> getParmater() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("districtCode", towncode);
		map.put("cityCode", citycode);
		map.put("tel", getLoginPhoneNumber());
		map.put("currentPage", PAGE_NUMBER);
		return map;
	}
	
	/**
	 * Returns true only for exactly "1"; null or any other value gives false.
	 */
	private boolean getIsLocate(String temp) {
		boolean isLocate = false;
		if (temp != null && "1".equals(temp)) {
			isLocate = true;
		}

		return isLocate;
	}
}
