/*
 * Shows the installed non-system apps in a list and reloads them through GetAppInfo on an
 * AsyncTask each time the screen resumes. A loading dialog covers the load. When it finishes, the
 * new list replaces appInfoBeans on the main thread and the row cache is reset before the adapter
 * is notified. Tapping a row starts that app's launch intent, and each row's delete label opens
 * the system uninstall screen for its package.
 */
package com.mirono.newmobilestore.myapp;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.util.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppInfoActivity extends BaseActivity {
	private List<AppInfoBean> appInfoBeans=new ArrayList<AppInfoBean>();
	private MyAdapter myAdapter;
	private ListView listView;
	private GetAppInfo appInfo;
	/**
	 * Caches each inflated row by position, and getView returns these rows instead of the
	 * convertView passed in, so this map must be cleared whenever the list contents change.
	 */
	private HashMap<Integer, View>view_hm=new HashMap<Integer, View>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appinfo);
		setTitleText("我的应用");
		myAdapter=new MyAdapter();
		appInfo=new GetAppInfo();
		listView=(ListView) findViewById(R.id.appinfo_list);
		listView.setAdapter(myAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Ignores positions outside the current list.
				if(appInfoBeans!=null&&appInfoBeans.size()>arg2){
					// getLaunchIntentForPackage gives null for packages without a launcher
					// activity, so tapping such rows does nothing.
					if(appInfoBeans.get(arg2).getIntent()!=null){
					startActivity(appInfoBeans.get(arg2).getIntent());
					}
				}
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		//应用数量影响  即使在前台显示依然需要加载
		new MyAsyncTask().execute("");
	}
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return appInfoBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return appInfoBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A cached row is returned unchanged, so its texts and delete target stay bound to the
			// app that held this position when the row was built.
			if(view_hm.get(position)!=null){
				convertView=view_hm.get(position);
			}else{
				convertView=getLayoutInflater().inflate(R.layout.appinfo_item, null);
				final AppInfoBean appInfoBean=appInfoBeans.get(position);
				ImageView icon=(ImageView)convertView.findViewById(R.id.appinfo_item_image);
				TextView name=(TextView)convertView.findViewById(R.id.appinfo_item_name);
				TextView createtime=(TextView)convertView.findViewById(R.id.appinfo_item_createtime);
				TextView filesize=(TextView)convertView.findViewById(R.id.appinfo_item_filesize);
				TextView versionname=(TextView)convertView.findViewById(R.id.appinfo_item_versionname);
				TextView delete=(TextView)convertView.findViewById(R.id.appinfo_item_delete);
				delete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Builds a package: URI for the row's app; ACTION_DELETE with that URI
						// asks the system to uninstall the package.
						Uri uninstallUri= Uri.fromParts("package", appInfoBean.getPackageName(), null);
						Intent returnIt = new Intent(Intent.ACTION_DELETE,uninstallUri);
						startActivity(returnIt);
					}
				});
				icon.setImageDrawable(appInfoBean.getIcon());
				name.setText(appInfoBean.getAppName().replace("\n", ""));
				createtime.setText("安装时间："+appInfoBean.getCreatetime());
				filesize.setText("大小："+appInfoBean.getFilesize());
				versionname.setText("版本："+appInfoBean.getVersionname());
				view_hm.put(position, convertView);
			}
			return convertView;
		}
		
	}

	class MyAsyncTask extends AsyncTask<String, Integer, String>{
		/**
		 * Holds the loaded list on the task so the background thread never writes appInfoBeans,
		 * which the adapter reads.
		 */
		private List<AppInfoBean> loadedBeans;

		@Override
		protected String doInBackground(String... arg0) {
			loadedBeans=appInfo.getAppInfo(AppInfoActivity.this);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Loading.dismissDialog();
			// This runs on the main thread, so it swaps the list, drops cached rows that would now
			// show other apps, and notifies the adapter in one step.
			appInfoBeans=loadedBeans;
			view_hm=new HashMap<Integer, View>();
			myAdapter.notifyDataSetChanged();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Loading.showloading(AppInfoActivity.this);
		}
		
	}
}
