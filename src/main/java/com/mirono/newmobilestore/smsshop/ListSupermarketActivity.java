/*
 * Shows a tappable list of SmsType entries and lets the user drill down through nested levels of
 * them. When started with a "beans" extra it shows that list directly; otherwise it builds a
 * request URL from the logged-in phone number plus the application's tracking query string and
 * fetches the list with SmsTypeManager, whose callbacks drive the loading dialog, the refresh
 * indicator and the list. Tapping a row starts another instance of this same activity carrying
 * that row's child list, so each level is its own activity on the back stack. Pull-to-refresh, the
 * empty view and the title-bar flush action all go through startLoad.
 */
package com.mirono.newmobilestore.smsshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.smsshop.bean.SmsType;
import com.mirono.newmobilestore.smsshop.bean.SmsTypeManager;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.ToastUtil;
import com.mirono.newmobilestore.view.AbstractWebLoadManager;
import com.mirono.newmobilestore.view.RefreshableView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ListSupermarketActivity extends BaseActivity implements
		View.OnClickListener, RefreshableView.RefreshListener {
	private ListView detialList;
	/**
	 * The list supplied for this level. It stays null at the top level because a loaded result is
	 * only handed to setUpView and never stored here, so every reload at the top level fetches
	 * again.
	 */
	List<SmsType> beans;
	ListAdapter adapter ;
	RefreshableView refreshview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_main_list);
		// initView must run before listTemp and startLoad, because both use detialList and
		// refreshview.
		initView();
		setTitleText("短信超市");
		beans = (List<SmsType>) getIntent().getSerializableExtra("beans");	
		listTemp();
		startLoad();
		setFlushClick(new PopClass.FlushDo() {
			
			@Override
			public void flush() {
				startLoad();
			}
		});
	}
	private Map<String, String> getParmater()
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", getLoginPhoneNumber());

		return map;
	}
	private void startLoad() {
		// With a supplied list there is nothing to fetch, so the refresh indicator is ended at
		// once and the same list is shown again.
		if (beans!=null) {
			refreshview.finishRefresh();
			setUpView(beans);
		}else {
			SmsTypeManager manager = new SmsTypeManager(this, 
					getSameUrl(Config.getConfig().MESSAGEURL, getParmater()));
			manager.setManagerListener(mListener);
			manager.startManager();
		}
	}
	
	/**
	 * Appends the encoded parameters and then the tracking string, choosing ? or & by whether path
	 * already has a query. Example: path "/a" with tel=123 gives "/a?tel=123&" followed by the
	 * tracking string, while "/a?x=1" gives "/a?x=1&tel=123&" plus the tracking string. A null
	 * path yields an empty string.
	 */
	public static String getSameUrl(String path, Map<String, String> upMap) {

		String data = getParmasUrl(upMap);// 参数列表

		String urlPath = "";// 路径

		if (null == path) {
			return "";
		}

		String contenChar;
		if (path.contains("?")) {
			contenChar = "&";
		} else {
			contenChar = "?";
		}

		if (null != data) {
			urlPath = path + contenChar + data + "&" + BaseApplication.getBaseApplication().getTongji();
		} else {
			urlPath = path + contenChar + BaseApplication.getBaseApplication().getTongji();
		}

		return urlPath;
	}
	/**
	 * Percent-encodes every key and value as UTF-8 and joins them as key=value pairs with &, in
	 * the map's iteration order, which a HashMap does not fix. A null value becomes an empty one
	 * ("tel="), and an empty map gives "" rather than null; null comes back only for a null map or
	 * an encoding failure.
	 */
	public static String getParmasUrl(Map<String, String> map) {
		if (map == null) {
			return null;
		}
		String paramsEncoding = "UTF-8";
		StringBuffer encodedParams = new StringBuffer();
		try {
			Iterator iterator = map.entrySet().iterator();
			while (true) {
				Map.Entry<String, String> entry;
				if (iterator.hasNext()) {
					entry = (Map.Entry<String, String>) iterator.next();

					if (encodedParams.length() != 0) {
						encodedParams.append("&");
					}
					encodedParams.append(URLEncoder.encode(
							entry.getKey(), paramsEncoding));
					encodedParams.append("=");

					encodedParams.append(URLEncoder.encode(entry.getValue() == null
							? "" : entry.getValue(), paramsEncoding));

				} else {
					return encodedParams.toString();
				}
			}

		} catch (UnsupportedEncodingException e) {
		}

		return null;

	}
	/**
	 * Callbacks from SmsTypeManager. Each error or completion ends the pull-to-refresh state so
	 * the view can be pulled again.
	 */
	AbstractWebLoadManager.OnWebLoadListener<List<SmsType>> mListener = new AbstractWebLoadManager.OnWebLoadListener<List<SmsType>>() {

		@Override
		public void OnStart() {

			Loading.showloading(ListSupermarketActivity.this);

		}

		@Override
		public void OnCancel() {
			refreshview.finishRefresh();
		}

		@Override
		public void OnError(String error) {
			ToastUtil.showMessage(ListSupermarketActivity.this, error);
			Loading.dismissDialog();
			refreshview.finishRefresh();
		}

		@Override
		public void OnPaserComplete(List<SmsType> beans) {
			Loading.dismissDialog();
			refreshview.finishRefresh();
			// This parameter shadows the field, so the loaded list is shown but not kept. A null
			// or empty result only shows a message and leaves the current rows in place.
			if (beans!=null&&beans.size()!=0) {
				setUpView(beans);
			}else {
				ToastUtil.showMessage(ListSupermarketActivity.this, "没有对应的邮寄公司");
			}
			
		}
	};
	/**
	 * Builds a fresh adapter on every call, replacing whatever the list showed before.
	 */
	private void setUpView(List<SmsType> beans) {
		ListAdapter adapter=new ListAdapter(ListSupermarketActivity.this, beans);
		detialList.setAdapter(adapter);		
		detialList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
              SmsType bean=(SmsType) parent.getAdapter().getItem(position);
              Intent intent=new Intent(ListSupermarketActivity.this, ListSupermarketActivity.class);
              // The child list travels as a Serializable extra, so getBeans() must return a
              // serializable List. It becomes the beans field of the next screen.
              intent.putExtra("beans", (Serializable)bean.getBeans());
              startActivity(intent);
			}
		});

	}

	private void listTemp() {
		View finger = findViewById(R.id.empty);
		// The empty view shows while the list has no rows and doubles as a retry button.
		detialList.setEmptyView(finger);
		finger.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoad();
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	private void initView() {
		detialList = (ListView) findViewById(R.id.detialList);
		initViewTitel();
	}

	private void initViewTitel() {
		refreshview = (RefreshableView) findViewById(R.id.refreshView);
		refreshview.setRefreshEnabled(true);
		refreshview.setRefreshListener(this, getClass().getSimpleName());

	}

	@Override
	public void onRefresh(RefreshableView view) {
		startLoad();
	}

	private class ListAdapter extends ArrayAdapter<SmsType> {
		private Context mContext;

		public ListAdapter(Context context, List<SmsType> objects) {
			// Resource 0 is passed because getView inflates its own row layout instead of relying
			// on ArrayAdapter's.
			super(context, 0, objects);
			this.mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SmsType item = getItem(position);
			// Each row is inflated once and its views are cached in a ViewHolder tag, which
			// recycled rows reuse; every row gets the same icon.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.sms_list_item, null);
				ViewHolder holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.name.setText(item.getName());
			holder.img.setImageResource(R.drawable.message_img1);
			return convertView;
		}
	}

	static final class ViewHolder {
		 TextView name;
		 ImageView img;
		 TextView dis;
	}
}
