/*
 * Shows a searchable list of entries (id, name, content, phone) for a chosen province and city,
 * fetched as XML from a URL passed in the launching intent. On create, a fixed province table is
 * built and the views are wired. setBaseDef then picks a default province and city from the
 * application's location model: for provinces of type "1" it loads entries at once; for the others
 * it first fetches that province's cities and loads entries for the matching one. The province and
 * city pickers share one overlay list, whose adapter and item listener are swapped on each open.
 * Every load appends lpi and lci parameters built from provinecCode and cityCode, which hold the
 * shared selection state, while a resize listener on the root layout records whether it shrank and
 * broadcasts show or hide requests for the bottom fragment.
 */
package com.mirono.newmobilestore.commonnumber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.Location.LocationBean;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.BigBean;
import com.mirono.newmobilestore.bean.restaurant.ProvinceBean;
import com.mirono.newmobilestore.bean.restaurant.RestaurantDataBean;
import com.mirono.newmobilestore.bean.restaurant.RestaurantInfoBean;
import com.mirono.newmobilestore.bean.restaurant.RestaurantInfoListBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.home.unew.BomTempFragment;
import com.mirono.newmobilestore.home.unew.flow.MagnetService;
import com.mirono.newmobilestore.util.ToastUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.webview.ResizeLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 常用号码详情界面；
 * 
 */
public class CommonNumberDetailActivity extends BaseActivity {

	private String title;
	private TextView resutlLine;
	private TextView proSelect,citSelectTitle,citSelect;		//省和市的text，大块右边的text
	private EditText searchText;		//查询框
	private TextView searchBt;		//查询的button
	private ListView selectListView;	//弹出的省/市的列表
	private RelativeLayout showlist;	//显示省和市的RL
	
	private ListView restaurant_list;
	/**
	 * Last result handed to nomalBack; init reads the entry list from it.
	 */
	private RestaurantDataBean data = null;
	/**
	 * Entry list currently bound to restaurant_list, replaced on each successful load.
	 */
	private ArrayList<RestaurantInfoBean> List = null;	//餐厅信息的List
	/**
	 * Built once by makeProList. Its order fixes the indexes stored in provID, and each entry
	 * caches its city list after the first fetch.
	 */
	private ArrayList<ProvinceBean> provinceList = null;	//省的List
	
	private String url;		//URL链接
	/**
	 * An empty string means no province has been chosen yet; the city picker and the search button
	 * both check for it.
	 */
	private String provinecCode = ""; //选择省title的省编号
	/**
	 * Stays empty for type "1" provinces, so their query carries an empty lci value.
	 */
	private String cityCode = "";		//所在的省的城市编号
	/**
	 * Index of the last city whose name starts with the located city; set only in setBaseDef's
	 * callback.
	 */
	private int code = 0;			//匹配到的城市在城市列表中的位置
	/**
	 * Located city and province names, filled by setBaseDef and used for prefix matching against
	 * the tables.
	 */
	String city;
	String province;
	/**
	 * Set true after the root layout shrinks and false after it grows; read through
	 * changeInputListener.
	 */
	boolean isUpinput = false;
	BomTempFragment fragment;
	/**
	 * Whether the bottom fragment was showing at the last shrink, so a show request is only sent
	 * if it had been visible.
	 */
	boolean framShow;
	ResizeLayout layout;
	private final static int MSG_RESIZE = 1;
	private static final int BIGGER = 1;
	private static final int SMALLER = 2;
	InputHandler inputHandler = new InputHandler();
	/**
	 * Index into provinceList of the current province; every city lookup goes through
	 * provinceList.get(provID).
	 */
	private int provID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_numbe_detail);
		setTitleText("常用号码");
		// makeProList and initView must both run before setBaseDef, which scans provinceList and
		// touches citSelect, proSelect and selectListView.
		makeProList();
		initView();
		setBaseDef();
		
		
		// The refresh action re-reads the location and repeats the default selection and load.
		setFlushClick(new PopClass.FlushDo() {
			
			@Override
			public void flush() {
				 setBaseDef();
				
			}
		});
		// Assigns the inherited changeInputListener so callers can query isUpinput.
		changeInputListener=new OnChangeInputListener() {
			
			@Override
			public boolean isUpInput() {
				return isUpinput;
			}
		};
		
		 // The handler reads isShow() from this fragment each time the layout shrinks.
		 fragment = (BomTempFragment) getSupportFragmentManager()
					 .findFragmentById(R.id.BomTempFragment);
		 layout=(ResizeLayout) findViewById(R.id.rzlay);
	        layout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
				
				@Override
				public void OnResize(int w, int h, int oldw, int oldh) {
					// Equal heights count as BIGGER; only a strict decrease is SMALLER. For
					// example, oldh 1200 and h 700 gives SMALLER.
					int change=BIGGER;
		            if(h<oldh){
		                change=SMALLER;
		            }
		            // The direction is passed to inputHandler as a MSG_RESIZE message with arg1
		            // set, rather than being handled inline.
		            Message msg=new Message();
		            msg.what=MSG_RESIZE;
		            msg.arg1=change;
		            inputHandler.sendMessage(msg);	
				}
			});
	}
    
	  /**
	   * Picks the default province and city and starts a load. A province matches when its table
	   * name starts with the located name, so "广东" matches "广东省". For type "1" it loads at once
	   * with an empty lci. Otherwise it posts GCCS with fkey set to the province code, caches the
	   * returned cities on the province entry, and loads data for each city whose name starts with
	   * the located city. If the province is null, empty or unmatched, nothing is loaded.
	   */
	  @SuppressWarnings("deprecation")
	private void setBaseDef() {
		 BaseApplication baseApplication = (BaseApplication) getApplication();
	        city = baseApplication.getLocationModel().getTrueCity(getApplicationContext());
	        province = baseApplication.getLocationModel().getTrueProviceName(getApplicationContext());
	        // When the user selected a location, the city comes from getCityName and the province
	        // is set to the fixed name "黑龙江省".
	        if(BaseApplication.getBaseApplication().getLocationModel().isUserSelect()){
	        	city= baseApplication.getLocationModel().getCityName(getApplicationContext());
	        	province="黑龙江省";
	        }
		  if(province != null && !province.equals("")) {
				// There is no break, so every province whose name starts with the located name
				// starts its own request.
				for(int i = 0; i < provinceList.size(); i++) {
					if(provinceList.get(i).getProvincename().startsWith(province)) {
						provinecCode = provinceList.get(i).getProvincecode();
						provID = i;
						if(provinceList.get(i).getType().equals("1")) {
							cityCode = "";
							citSelect.setVisibility(View.INVISIBLE);
							url = getIntent().getStringExtra("url");
							// The intent url is expected to already hold a query string, since
							// parameters are added with "&"; code "10" yields base +
							// "&lpi=10&lci=".
							url = url + "&lpi=" + provinecCode + "&lci=" + cityCode;
							downLoadRestaurantData(url);
						}else {
							citSelect.setVisibility(View.VISIBLE);
							BigBean bean = new BigBean();
							bean.setCode("0");
							initAsyncTask(bean,Config.getConfig().GCCS,getParmater(provinecCode),new BaseXmlDoing<BigBean>() {

								@Override
								public void initXmlPull(XmlPullParser pull) {
									
								}

								@Override
								public void startTagDo(String name,
										XmlPullParser pull, BigBean object) {
									// Each city element adds one LocationBean from its citycode
									// and cityname attributes; other tags are ignored.
									if(pull.getName().equals("city")) {
										LocationBean bean = new LocationBean();
										bean.setCityCode(pull.getAttributeValue(null,"citycode"));
										bean.setCityName(pull.getAttributeValue(null,"cityname"));
										object.getCityList().add(bean);
									}
									
								}

								@Override
								public void endTagDo(String name,
										XmlPullParser pull, BigBean object) {
									
								}
							}, new NewBaseAsyncTask.AsyncTaskBack<BigBean>() {

								@Override
								public void nomalBack(BigBean result) {
									// Storing the list on the province entry lets a later
									// city-picker click reuse it without a second request.
									if(result != null && result.getCityList() != null) {
										ArrayList<LocationBean> list = result.getCityList();
										proSelect.setText(province);
										provinceList.get(provID).setCityList(list);
										// There is no break, so each city whose name starts with
										// city triggers its own load, and code and cityCode end at
										// the last match. If none match, no data is loaded, but
										// the city adapter is still set.
										for(int j = 0; j < list.size(); j++) {
											if(list.get(j).getCityName().startsWith(city)) {
												code = j;
												cityCode = list.get(j).getCityCode();
												cityCode = provinceList.get(provID).getCityList().get(code).getCityCode();
												citSelect.setText(provinceList.get(provID).getCityList().get(code).getCityName());
												url = getIntent().getStringExtra("url");
												url = url + "&lpi=" + provinecCode + "&lci=" + cityCode;
												downLoadRestaurantData(url);
											}
										}
										// Preloads the overlay with this province's cities while
										// showlist stays hidden.
										SelectListC_Adapter adapter = new SelectListC_Adapter(getApplicationContext(),list);
										selectListView.setAdapter(adapter);
									}else {
										ToastUtil.showMessage(CommonNumberDetailActivity.this, "没有获得到对应的信息，请重新试试！");
									}
								}

								@Override
								public void errorBack(String error) {
									ToastUtils.showToast(CommonNumberDetailActivity.this, error);
								}

								@Override
								public void backPress() {
									
								}
							});
						}
					}
				}
				
			}
	}

/**
 * Builds the one-entry parameter map for the city-list request, mapping fkey to the province code.
 */
private Map<String, String> getParmater(String pcode) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("fkey", pcode);
		return maps;
	}

    /**
     * Binds the views and installs the three click handlers. Both pickers reuse selectListView and
     * reset its adapter and item listener, so a clicked position indexes the list just shown.
     */
    private void initView() {
    	resutlLine = (TextView) findViewById(R.id.resutl_line);
		proSelect = (TextView) findViewById(R.id.chose1);
		citSelectTitle = (TextView) findViewById(R.id.text2);
		citSelect = (TextView) findViewById(R.id.chose2);
		searchText = (EditText) findViewById(R.id.search_edit);
		searchBt = (TextView) findViewById(R.id.search_bt);
		showlist = (RelativeLayout) findViewById(R.id.showlist);
		selectListView = (ListView) showlist.findViewById(R.id.select_listview);
		proSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The province picker always shows the full fixed table, so the clicked position
				// indexes provinceList directly.
				SelectListP_Adapter adapter = new SelectListP_Adapter(getApplicationContext(),provinceList);
				selectListView.setAdapter(adapter);
				showlist.setVisibility(View.VISIBLE);
				selectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						provinecCode = provinceList.get(arg2).getProvincecode();
						provID = arg2;
						showlist.setVisibility(View.GONE);
						proSelect.setText(provinceList.get(arg2).getProvincename());
						// Type "1" provinces load immediately with an empty city code; the others
						// open the city picker by simulating a click on citSelect.
						if(provinceList.get(arg2).getType().equals("1")) {
							cityCode = "";
							citSelect.setVisibility(View.INVISIBLE);
							url = getIntent().getStringExtra("url");
							url = url + "&lpi=" + provinecCode + "&lci=" + cityCode;
							downLoadRestaurantData(url);
						}else {
							citSelect.setVisibility(View.VISIBLE);
							citSelect.performClick();
						}
						// Runs after performClick, so the city label shows the re_all string until
						// a city is picked.
						citSelect.setText(getResources().getString(R.string.re_all));
					}
					
				});
			}
		});
		citSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a cached city list, the list is fetched and cached on the province
				// entry; otherwise the cached list is shown at once.
				if(provinceList.get(provID).getCityList() == null || provinceList.get(provID).getCityList().size() == 0) {
					if(provinecCode.equals("")) {
						ToastUtils.showToast(getApplicationContext(), "请先选择省份！");
						return;
					}
					// The overlay opens before the response arrives; its city adapter is set later
					// in nomalBack.
					showlist.setVisibility(View.VISIBLE);
					BigBean bean = new BigBean();
					bean.setCode("0");
					initAsyncTask(bean,Config.getConfig().GCCS,getParmater(provinecCode),new BaseXmlDoing<BigBean>() {

						@Override
						public void initXmlPull(XmlPullParser pull) {
							
						}

						@Override
						public void startTagDo(String name,
								XmlPullParser pull, BigBean object) {
							if(pull.getName().equals("city")) {
								LocationBean bean = new LocationBean();
								bean.setCityCode(pull.getAttributeValue(null,"citycode"));
								bean.setCityName(pull.getAttributeValue(null,"cityname"));
								object.getCityList().add(bean);
							}
							
						}

						@Override
						public void endTagDo(String name,
								XmlPullParser pull, BigBean object) {
							
						}
					}, new NewBaseAsyncTask.AsyncTaskBack<BigBean>() {

						@Override
						public void nomalBack(BigBean result) {
							if(result != null && result.getCityList() != null) {
								// Once cached, the next click on citSelect for this province takes
								// the else branch.
								provinceList.get(provID).setCityList(result.getCityList());
								SelectListC_Adapter adapter = new SelectListC_Adapter(getApplicationContext(),result.getCityList());
								selectListView.setAdapter(adapter);
							}else {
								ToastUtil.showMessage(CommonNumberDetailActivity.this, "没有获得到对应的信息，请重新试试！");
							}
						}

						@Override
						public void errorBack(String error) {
							
						}

						@Override
						public void backPress() {
							
						}
					});
				}else {
					if(provinecCode.equals("")) {
						ToastUtils.showToast(getApplicationContext(), "请先选择省份！");
					}else {
						showlist.setVisibility(View.VISIBLE);
						SelectListC_Adapter adapter = new SelectListC_Adapter(getApplicationContext(),provinceList.get(provID).getCityList());
						selectListView.setAdapter(adapter);
					}
				}
				
				// Installed on every click, replacing the province listener. The position indexes
				// the current province's cached city list; before the fetch returns that list is
				// null, so a tap only closes the overlay.
				selectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						showlist.setVisibility(View.GONE);
						if(provinceList != null && provinceList.get(provID).getCityList() != null) {
							cityCode = provinceList.get(provID).getCityList().get(position).getCityCode();
							citSelect.setText(provinceList.get(provID).getCityList().get(position).getCityName());
							// Rebuilds url from the intent's base each time, so lpi and lci never
							// pile up across selections.
							url = getIntent().getStringExtra("url");
							url = url + "&lpi=" + provinecCode + "&lci=" + cityCode;
							downLoadRestaurantData(url);
						}
					}
				});
			}
		});
		searchBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A search needs a chosen province and a non-empty keyword. It uses
				// COMMON_NUMBER_DETAIL as the base instead of the intent url, and keeps only the
				// intent url's query string.
				String search = searchText.getText().toString();
				if(provinecCode == ""){
					ToastUtils.showToast(getApplicationContext(), "请先选择省份!");
				}else if(!search.equals("") && search != null){
					String urls = Config.getConfig().COMMON_NUMBER_DETAIL;
					String tmp = getIntent().getStringExtra("url");
					// Takes the text after the first "?"; with no "?", indexOf gives -1 and
					// substring(0) keeps the whole url.
					String str = tmp.substring(tmp.indexOf("?") + 1);
					// The keyword is URL-encoded as UTF-8, so "a b" becomes "a+b". If encoding
					// threw, url would keep its previous value and that value would be downloaded.
					try {
						url = urls + "&" + str + "&lpi=" + provinecCode + "&lci=" + cityCode + "&key="
								+ URLEncoder.encode(search, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					downLoadRestaurantData(url);
				}else {
					ToastUtils.showToast(getApplicationContext(), "请输入关键字!");
				}
			}
		});
	}

	/**
	 * Requests str and parses the XML reply. Each info element adds one entry to a fresh, empty
	 * list, so results never mix with an earlier load. On success init rebinds the list; if the
	 * result or its list is null, the list view is hidden and a "no data" popup is shown.
	 */
	private void downLoadRestaurantData(String str){
    	RestaurantDataBean dataBean = new RestaurantDataBean();
		RestaurantInfoListBean listdata = new RestaurantInfoListBean();
		dataBean.setRestaurantInfoListBean(listdata);
		dataBean.setCode("0");
		initAsyncTask(dataBean,str,new BaseXmlDoing<RestaurantDataBean>() {

			@Override
			public void initXmlPull(XmlPullParser pull) {
				
			}

			@Override
			public void startTagDo(String name, XmlPullParser pull,
					RestaurantDataBean object) {
				if(name.equals("info")) {
					RestaurantInfoBean bean = new RestaurantInfoBean();
					bean.setId(pull.getAttributeValue(null,"id"));
					bean.setName(pull.getAttributeValue(null,"name"));
					bean.setContent(pull.getAttributeValue(null, "content"));
					bean.setPhone(pull.getAttributeValue(null,"phone"));
					object.getRestaurantInfoListBean().getRestaurantInfoBean().add(bean);
				}
			}

			@Override
			public void endTagDo(String name, XmlPullParser pull,
					RestaurantDataBean object) {
				
			}
		}, new NewBaseAsyncTask.AsyncTaskBack<RestaurantDataBean>() {

			@Override
			public void nomalBack(RestaurantDataBean result) {
				
				data = result;
				if(data != null && data.getRestaurantInfoListBean() != null && data.getRestaurantInfoListBean().getRestaurantInfoBean() != null){
					init();
				}else {
					// restaurant_list stays null until init has run once, hence the check before
					// hiding it.
					if(restaurant_list != null){
						restaurant_list.setVisibility(View.GONE);
						
					}
					getToastPop("抱歉,没有对应数据！");
				}
			}

			@Override
			public void errorBack(String error) {
				// Errors only show a message and leave the current list as it was.
				ToastUtil.showMessage(CommonNumberDetailActivity.this, error);
			}

			@Override
			public void backPress() {
				
			}
		});
    }
    /**
     * Publishes data's entry list to List, shows the count as "共N条" (three entries give "共3条"),
     * and binds a new adapter. An empty list is still bound and shown, alongside the "no data"
     * popup.
     */
    private void init(){
		List = data.getRestaurantInfoListBean().getRestaurantInfoBean();
		resutlLine.setText("共" + List.size() + "条");
		if(List == null || List.size() == 0){
			getToastPop("抱歉,没有对应数据！");
		}
		
		// Looked up here rather than in initView, which is why restaurant_list can be null before
		// the first successful load.
		restaurant_list = (ListView) findViewById(R.id.restaurant_list);
    	RestaurantListViewAdapter restaurantListViewAdapter = new RestaurantListViewAdapter(this, List);
    	restaurant_list.setAdapter(restaurantListViewAdapter);
    	restaurant_list.setVisibility(View.VISIBLE);
    }
	/**
	 * 用于外部调用启动此窗口
	 * 
	 */
	public static void launchActivity(Activity startActivity,String u,String t) {
		// u becomes the "url" extra that every province and city load uses as its base, and whose
		// query string the search reuses; t is stored as "title".
		Intent intent = new Intent(startActivity, CommonNumberDetailActivity.class);
		intent.putExtra("url", u);
	    intent.putExtra("title", t);
		startActivity.startActivity(intent);
	}
	
	/**
	 * 制造省份数据
	 */
	private void makeProList() {
		// Runs only while provinceList is null, so the table is built once per instance. Picker
		// positions and provID are indexes into this order. Type "1" marks the four entries that
		// load without a city step; all others fetch cities first.
		if(provinceList == null) {
			provinceList = new ArrayList<ProvinceBean>();
			ProvinceBean bean = new ProvinceBean();
			bean.setProvincecode("10");
			bean.setProvincename("北京市");// 北京市
			bean.setType("1");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("31");
			bean.setProvincename("重庆市");// 重庆市
			bean.setType("1");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("30");
			bean.setProvincename("海南省");// 海南省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("22");
			bean.setProvincename("福建省");// 福建省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("35");
			bean.setProvincename("西藏自治区");// 西藏自治区
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("36");
			bean.setProvincename("陕西省");// 陕西省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("37");
			bean.setProvincename("甘肃省");// 甘肃省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("38");
			bean.setProvincename("青海省");// 青海省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("39");
			bean.setProvincename("宁夏回族自治区");// 宁夏回族自治区
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("40");
			bean.setProvincename("新疆维吾尔自治区");// 新疆维吾尔自治区
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("15");
			bean.setProvincename("辽宁省");// 辽宁省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("17");
			bean.setProvincename("黑龙江省");// 黑龙江省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("11");
			bean.setProvincename("天津市");// 天津市
			bean.setType("1");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("18");
			bean.setProvincename("上海市");// 上海市
			bean.setType("1");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("24");
			bean.setProvincename("山东省");// 山东省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("32");
			bean.setProvincename("四川省");// 四川省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("25");
			bean.setProvincename("河南省");// 河南省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("26");
			bean.setProvincename("湖北省");// 湖北省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("27");
			bean.setProvincename("湖南省");// 湖南省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("28");
			bean.setProvincename("广东省");// 广东省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("29");
			bean.setProvincename("广西壮族自治区");// 广西壮族自治区
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("20");
			bean.setProvincename("浙江省");// 浙江省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("21");
			bean.setProvincename("安徽省");// 安徽省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("23");
			bean.setProvincename("江西省");// 江西省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("33");
			bean.setProvincename("贵州省");// 贵州省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("19");
			bean.setProvincename("江苏省");// 江苏省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("16");
			bean.setProvincename("吉林省");// 吉林省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("12");
			bean.setProvincename("河北省");// 河北省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("13");
			bean.setProvincename("山西省");// 山西省
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("14");
			bean.setProvincename("内蒙古自治区");// 内蒙古自治区
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("41");
			bean.setProvincename("港澳地区");// 港澳地区
			bean.setType("0");
			provinceList.add(bean);
			bean = new ProvinceBean();
			bean.setProvincecode("34");
			bean.setProvincename("云南省");// 云南省
			bean.setType("0");
			provinceList.add(bean);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open picker overlay and only leaves the activity when no overlay is
		// showing.
		if(showlist.getVisibility() == View.VISIBLE) {
			showlist.setVisibility(View.GONE);
		}else {
			super.onBackPressed();
		}
	}
	/**
	 * Handles MSG_RESIZE on the looper it was created on. SMALLER marks input as up and, if the
	 * bottom fragment is showing, broadcasts a hide request tagged with this class name. BIGGER
	 * clears the flag and broadcasts a show request only if the fragment was showing at the last
	 * shrink.
	 */
	private class InputHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case MSG_RESIZE:
				if(msg.arg1==BIGGER){
					isUpinput=false;
					if(framShow){
						Intent i = new Intent("bomtempfragment_action_bom_show");
						i.putExtra(MagnetService.className,CommonNumberDetailActivity.this.getClass().getName());
						sendBroadcast(i);
						}
				}else{
					isUpinput=true;
					// framShow is captured only on a shrink, so the grow branch relies on the
					// value recorded at the previous shrink.
					framShow = fragment.isShow();
					if(framShow){
						Intent i = new Intent("bomtempfragment_action_bom_hint");
						i.putExtra(MagnetService.className,CommonNumberDetailActivity.this.getClass().getName());
						sendBroadcast(i);
						}
				}
				break;
			}
			super.handleMessage(msg);
		}
		
	}
}
