/*
 * Lets the user pick a city from a list passed to newInstance, then a town within that city, in
 * one dialog and one ListView. A city click stores the city's code and name and calls initHall,
 * which requests that city's areas as XML. When a non-null result arrives, the list switches to
 * DialogTownAdapter and showingTowns turns true. A town click fills cityInfoBean and areaBean with
 * the chosen city and town and cancels the dialog, so the caller reads the choice through their
 * getters. The city list is static and so shared by all instances.
 */
package com.mirono.newmobilestore.entrynum;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import com.mirono.newmobilestore.citymanager.CityInfoBean;
import com.mirono.newmobilestore.config.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class DialogArea extends Dialog {
	private static String TAG = Dialog.class.getName();
	/**
	 * Static: each newInstance call replaces it for every DialogArea. It must be non-null before
	 * onCreate, since DialogAreaAdapter.getCount calls size() on it.
	 */
	private static List<CityInfoBean> cityInfoBeans;
	/**
	 * False while the city list shows. It is set true only after a town response is installed and
	 * is never reset.
	 */
	private boolean showingTowns = false;
	private int cityCode;
	private String cityName;
	private String townCode;
	private String townName;
	private ListView dialog_phoneNumList;
	private DialogAreaAdapter dialogAreaAdapter;
	private CityInfoBean cityInfoBean;
	private AreaBean areaBean;
	private DialogTownAdapter dialogTownAdapter;
	private CityListBean cityListBean;
	private List<AreaBean> areaBeans;

	public DialogArea(Context context, int customdialogstyle) {
		super(context, customdialogstyle);
	}

	public static DialogArea newInstance(Context context,
			List<CityInfoBean> cityInfoBeans) {
		DialogArea dialogArea = new DialogArea(context, R.style.customdialogstyle);
		setCityInfoBeans(cityInfoBeans);
		dialogArea.setCanceledOnTouchOutside(false);
		dialogArea.setCancelable(true);
		return dialogArea;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_area);
		dialog_phoneNumList = (ListView) findViewById(R.id.dialog_phoneNumList);
		dialogAreaAdapter = new DialogAreaAdapter();
		dialog_phoneNumList.setAdapter(dialogAreaAdapter);
		dialog_phoneNumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Until the town response arrives, showingTowns stays false, so another city click
				// starts a new request and overwrites cityCode and cityName. Whichever response
				// arrives last decides which towns are shown.
				if(showingTowns==false){
					cityCode = cityInfoBeans.get(arg2).getCityCode();
					cityName = cityInfoBeans.get(arg2).getCityName();
					initHall(String.valueOf(cityCode));
				}else{
					townCode = areaBeans.get(arg2).getAreaId();
					townName = areaBeans.get(arg2).getAreaName();
					// New beans are built on each town click, so both getters return null until a
					// town is chosen.
					setCityInfoBean(new CityInfoBean());
					setAreaBean(new AreaBean());
					getCityInfoBean().setCityName(cityName);
					getCityInfoBean().setCityCode(cityCode);
					getAreaBean().setAreaId(townCode);
					getAreaBean().setAreaName(townName);
					DialogArea.this.cancel();
				}
			}
		});
	}

	private void initHall(String cityCode) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The city code is sent as the igid parameter; for example, city code 371 is sent as
		// "371".
		hashMap.put("igid", cityCode);
		cityListBean = new CityListBean();
		// The list must exist before parsing, since startTagDo appends each area element to it.
		cityListBean.setAreaBeans(new ArrayList<AreaBean>());
		String url = Config.getConfig().PHONESHOP_AREA_PATH;
		new NewBaseAsyncTask<CityListBean>(cityListBean, url, hashMap,
				new BaseXmlDoing<CityListBean>() {
					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							CityListBean object) {
						// Each area element yields one AreaBean from its id and name attributes;
						// all other tags are ignored.
						if (name.equals("area")) {
							 AreaBean areaBean = new AreaBean();
							 areaBean.setAreaId(pull.getAttributeValue(null,
							 "id"));
							 areaBean.setAreaName(pull.getAttributeValue(null,
							 "name"));
							 object.getAreaBeans().add(areaBean);
						}
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							CityListBean object) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<CityListBean>() {

					@Override
					public void nomalBack(CityListBean result) {
						// A null result keeps the city list showing and showingTowns false.
						if (result != null) {
							areaBeans = new ArrayList<AreaBean>();	
							areaBeans = result.getAreaBeans();
							dialogTownAdapter=new DialogTownAdapter();
							// A separate adapter replaces the city adapter, so from now on
							// getCount and getView read areaBeans.
							dialog_phoneNumList.setAdapter(dialogTownAdapter);
							dialogTownAdapter.notifyDataSetChanged();
							showingTowns=true;
						}

					}

					// On error nothing changes: the city list stays in place and showingTowns
					// stays false.
					@Override
					public void errorBack(String error) {

					}

					@Override
					public void backPress() {

					}
				}).execute();
	}

	public static List<CityInfoBean> getCityInfoBeans() {
		return cityInfoBeans;
	}

	public static void setCityInfoBeans(List<CityInfoBean> cityInfoBeans) {
		DialogArea.cityInfoBeans = cityInfoBeans;
	}

	class DialogAreaAdapter extends BaseAdapter {

		public DialogAreaAdapter() {
			DialogArea.cityInfoBeans = getCityInfoBeans();
		}

		@Override
		public int getCount() {
			return cityInfoBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Rows inflate with the top activity held by ActivityStack as context. Both
				// adapters use the same one-text row layout.
				convertView = LayoutInflater.from(
						ActivityStack.getInstance().theLast()).inflate(
						R.layout.dialog_phonenumbershop_area_content_listitem,
						parent, false);
				viewHolder.head = (TextView) convertView
						.findViewById(R.id.dpacl_headtv);
				convertView.setTag(viewHolder);
			}
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.head.setText(cityInfoBeans.get(position).getCityName());
			return convertView;
		}

		class ViewHolder {
			TextView head;
		}
	}

	public CityInfoBean getCityInfoBean() {
		return cityInfoBean;
	}

	public void setCityInfoBean(CityInfoBean cityInfoBean) {
		this.cityInfoBean = cityInfoBean;
	}

	public AreaBean getAreaBean() {
		return areaBean;
	}

	public void setAreaBean(AreaBean areaBean) {
		this.areaBean = areaBean;
	}
	
	class DialogTownAdapter extends BaseAdapter{
	
		@Override
		public int getCount() {
			// areaBeans is assigned before this adapter is created, so size() here sees the loaded
			// list.
			return areaBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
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
			viewHolder.head.setText(areaBeans.get(position).getAreaName());
			return convertView;
		}

		class ViewHolder {
			TextView head;
		}
	} 
}
