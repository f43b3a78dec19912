/*
 * Shows a flat list of apps fetched from a URL. onCreate reads the title and URL from the bean
 * passed to this screen, finds the ListView, and then starts a fetch. The XML response is parsed
 * so that every app element becomes a DlAppBean in a group bean. The success callback hands that
 * list to ListAdapter, creating the adapter once and swapping its data on later refreshes
 * triggered by the flush action.
 */
package com.mirono.newmobilestore.downloadapp;

import android.os.Bundle;
import android.widget.ListView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.downloadapp.bean.DlAppBean;
import com.mirono.newmobilestore.downloadapp.bean.DlGroupAppBean;
import com.mirono.newmobilestore.downloadapp.bean.DlHotChannelBean;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ListActivity extends BaseActivity{
	private String url;
	private ListView listView;
	private ListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadapp_list_layout);
		// Must run before getInfoFormWeb, which reads url; initView must follow setContentView so
		// the ListView can be found.
		setGetBean();
		initView();
		getInfoFormWeb();
		
		setFlushClick(new PopClass.FlushDo() {
			
			@Override
			public void flush() {
				getInfoFormWeb();
			}
		});
	}
	
	private void initView(){
		listView=(ListView) findViewById(R.id.dlapp_listview);
		
	}
	private void setGetBean(){
		// Expects the passed bean to be a DlHotChannelBean, as HotAdapter's more row builds; any
		// other type fails this cast.
		DlHotChannelBean bean = (DlHotChannelBean) getSerBean();
		this.setTitleText(bean.getTitle());
		this.url=bean.getUrl();
	}
	private void flushList(List<DlAppBean> list){
		// The first successful fetch creates and attaches the adapter. Later fetches replace its
		// list and notify, so the ListView keeps the same adapter.
		if(this.adapter==null){
			adapter=new ListAdapter( getApplicationContext(), list);
			listView.setAdapter(adapter);
		}else{
			adapter.setAppList(list);
			adapter.notifyDataSetChanged();
		}
	}
	
	private void getInfoFormWeb(){
		// A fresh bean with an empty list is built on every call, so a refresh never adds to the
		// apps of the previous fetch.
		DlGroupAppBean bean = new DlGroupAppBean();
		bean.setList(new ArrayList<DlAppBean>());
		initAsyncTask(bean, url, new BaseXmlDoing<DlGroupAppBean>() {

			@Override
			public void initXmlPull(XmlPullParser pull) {

			}

			@Override
			public void startTagDo(String name, XmlPullParser pull,
					DlGroupAppBean object) {
				// Each app element carries all of its data as attributes, and an absent attribute
				// reads as null. Nothing is needed at end tags or before parsing, so those hooks
				// stay empty.
				if (name.equals("app")) {
					DlAppBean appBean = new DlAppBean();
					appBean.setTypeId(pull.getAttributeValue(null, "typeId"));
					appBean.setClick(pull.getAttributeValue(null, "click"));
					appBean.setDownload(pull.getAttributeValue(null, "download"));
					appBean.setDownnumber(pull.getAttributeValue(null, "downnumber"));
					appBean.setGrade(pull.getAttributeValue(null, "grade"));
					appBean.setIcon(pull.getAttributeValue(null, "icon"));
					appBean.setId(pull.getAttributeValue(null, "id"));
					appBean.setIntro(pull.getAttributeValue(null, "intro"));
					appBean.setName(pull.getAttributeValue(null, "name"));
					appBean.setTargetUrl(pull.getAttributeValue(null, "targetUrl"));
					appBean.setPackageName(pull.getAttributeValue(null, "package"));
					appBean.setBusinesstype(pull.getAttributeValue(null, "businesstype"));
					appBean.setBid(pull.getAttributeValue(null, "bid"));
					appBean.setSerchparam(pull.getAttributeValue(null, "serchparam"));
					appBean.setAllUrl(pull.getAttributeValue(null, "allUrl"));
					appBean.setPackageName(pull.getAttributeValue(null,
							"package"));
					appBean.setSize(pull.getAttributeValue(null, "size"));
					object.getList().add(appBean);					
				}
			}

			@Override
			public void endTagDo(String name, XmlPullParser pull,
					DlGroupAppBean object) {

			}


		},new NewBaseAsyncTask.AsyncTaskBack<DlGroupAppBean>() {
			
			@Override
			public void nomalBack(DlGroupAppBean result) {
				// A null result or null list shows the no-data toast; an empty list still reaches
				// flushList and clears the shown rows.
				if(result==null||result.getList()==null){					
					ToastUtils.showToast(getApplicationContext(), R.string.httpNoData);
				}else{
					flushList(result.getList());
				}
			}
			
			@Override
			public void errorBack(String error) {
				// Failures arrive as a message text, which is shown through getToastPop.
				getToastPop(error);
			}

			@Override
			public void backPress() {
				
			}
		});
	}
}
