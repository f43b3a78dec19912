/*
 * Shows a pageable list of SMS service items fetched as XML from the server, with a keyword
 * search. toWeb runs a request through the inherited initAsyncTask, parses each detailslist tag
 * into an SmsItemBean and reads the next-page URL from the ServiceList tag. flushList then either
 * replaces the adapter data or, while getMore is set, appends to it. Scrolling down to the footer
 * row loads the next page, and an empty next-page URL marks the last page and removes the footer.
 * The title-bar flush action restarts from the first page with a new adapter.
 */
package com.mirono.newmobilestore.smsshop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.ClickTypeInterface;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.smsshop.bean.SmsItemBean;
import com.mirono.newmobilestore.smsshop.bean.SmsResult;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class SmsShopActivity extends BaseActivity 
{
	private EditText editText;
	private TextView search;
	private ListView listView;
	private View footView;
	private SmsShopAdapter adapter = null;
	/**
	 * lastItem is one past the last visible row (first visible plus visible count), and getNumber
	 * is the number of data rows. The footer adds one row, so the bottom is reached when lastItem
	 * == getNumber + 1.
	 */
	private int lastItem;
	private int getNumber;
	/**
	 * Empty means no further page is known; flushList turns a null URL into "".
	 */
	private String nextPageURL = "";
	/**
	 * Set only while a next-page request is pending, which tells flushList to append instead of
	 * replace.
	 */
	private boolean getMore = false;
	private boolean hasFoot = false;//判断是否含有尾布局
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_smsshop);
		setTitleText(R.string.sms_title);
		initView();

		setFlushClick(new PopClass.FlushDo() 
		{

			@Override
			public void flush() 
			{
				// Nulling the adapter makes the next flushList build a new one. The footer is
				// removed first when present, so it is never added twice.
				adapter = null;
				if(hasFoot)
				{
					listView.removeFooterView(footView);
				}
				listView.addFooterView(footView);
				hasFoot = true;
				getMore = false;
				toWeb(null, Config.getConfig().SmsShop);
			}
		});
	}

	private void initView() 
	{
		editText = (EditText)findViewById(R.id.sm_smshop_edit);
		search = (TextView)findViewById(R.id.sm_smshop_search);
		listView = (ListView)findViewById(R.id.sms_listView);
		footView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sms_shop_list_foot_item, null);
		listView.addFooterView(footView);
		hasFoot = true;
		search.setOnClickListener(new BaseClick(new ClickTypeInterface() {

			@Override
			public void doClick() {
				getMore = false;
				seartch();
			}
		}){});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() 
		{

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{
				if(scrollState == SCROLL_STATE_IDLE)
				{
					int position = listView.getFirstVisiblePosition();
				}
				// Example: 10 items plus the footer, with first visible 5 and 6 rows visible,
				// gives lastItem 11 == 10 + 1, so the next page is requested while the footer
				// stays shown.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItem == getNumber+1)
				{

					if(!nextPageURL.equals("") && nextPageURL != null)
					{
						footView.setVisibility(View.VISIBLE);
						
						getMore = true;
						toWeb(null, toUtf8String(nextPageURL));
					}
					else if(nextPageURL.equals(""))
					{
						listView.removeFooterView(footView);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) 
			{
				lastItem = firstVisibleItem + visibleItemCount ;
			}
		});
		// First page load; a null key sends an empty parameter map.
		toWeb(null, Config.getConfig().SmsShop);
	}

	private void seartch() {
		String temp = editText.getText().toString();
		// An empty keyword only shows a prompt and sends no request.
		if(temp.equals(""))
		{
			getToastPop("请输入查询关键字");
		}
		else
		{
			toWeb(toUtf8String(temp), Config.getConfig().SmShopSearch);
		}
	}

	private void toWeb(String key, String url) 
	{

		// The result starts with an empty list because the parser callbacks only add to it.
		SmsResult bean = new SmsResult();
		bean.setList(new ArrayList<SmsItemBean>());
		initAsyncTask(bean, url, getParmater(key), new BaseXmlDoing<SmsResult>() 
		{

			@Override
			public void initXmlPull(XmlPullParser pull) 
			{

			}

			@Override
			public void startTagDo(String name, XmlPullParser pull,
					SmsResult object) 
			{
				// ServiceList carries the next-page URL as an attribute, and each detailslist tag
				// becomes one item in document order.
				if(name.equals("ServiceList"))
				{
					object.setNextPageURL(pull.getAttributeValue(null, "nextPageURL"));
				}
				else if(name.equals("detailslist"))
				{
					SmsItemBean smsbean = new SmsItemBean();
					smsbean.setBrands(pull.getAttributeValue(null, "brands"));
					smsbean.setChinaComm(pull.getAttributeValue(null, "chinaComm"));
					smsbean.setDescription(pull.getAttributeValue(null, "description"));
					smsbean.setDigitalComm(pull.getAttributeValue(null, "digitalComm"));
					smsbean.setEnglishComm(pull.getAttributeValue(null, "englishComm"));
					smsbean.setId(pull.getAttributeValue(null, "id"));
					smsbean.setName(pull.getAttributeValue(null, "name"));
					object.getList().add(smsbean);
				}
			}

			@Override
			public void endTagDo(String name, XmlPullParser pull,
					SmsResult object) 
			{

			}
		}, new NewBaseAsyncTask.AsyncTaskBack<SmsResult>() 
		{

			@Override
			public void nomalBack(SmsResult back) 
			{
				if(back != null &&back.getList() != null)
				{
					flushList(back.getList(),back.getNextPageURL());
				}
				else
				{
					ToastUtils.showToast(getApplicationContext(), R.string.httpNoData);
				}
			}

			@Override
			public void errorBack(String error)
			{
				getToastPop(error);
			}
			@Override
			public void backPress() {

			}
		});
	}
	private void flushList(List<SmsItemBean> list, String nextPageUrl)
	{
		// The first load creates the adapter. Later loads either append to a copy of the current
		// data when getMore is set or replace it, and getNumber is refreshed in both cases so the
		// scroll check compares against the new count.
		if(adapter == null)
		{
			adapter = new SmsShopAdapter(getApplicationContext(), list);
			listView.setAdapter(adapter);
			getNumber = adapter.getData().size();
		}
		else
		{
			if(getMore)
			{
				ArrayList<SmsItemBean> data = new ArrayList<SmsItemBean>();
				data.addAll(adapter.getData());
				data.addAll(list);
				adapter.setData(data);
			}
			else
			{
				adapter.setData(list);
			}
			adapter.notifyDataSetChanged();
			getNumber = adapter.getData().size();
		}
		// A null URL becomes "", and on the last page the footer is dropped and hasFoot cleared.
		nextPageURL = nextPageUrl == null ? "" : nextPageUrl;
		if(nextPageURL.equals(""))
		{
			listView.removeFooterView(footView);
			hasFoot = false;
		}
		getMore = false;
	}

	private Map<String, String > getParmater(String searyKey)
	{
		Map<String, String> map = new HashMap<String, String>();

		// Parameters are sent only for a search; first-page and next-page loads send an empty map.
		if(searyKey != null)
		{
			map.put("tel", getLoginPhoneNumber());
			map.put("param", searyKey);
		}

		return map;
	}
	private String toUtf8String(String s)
	{
		if(s==null || s.equals(""))
		{
			return "";
		}
		StringBuffer sb = new StringBuffer();
		try 
		{
			for (int i = 0; i < s.length(); i++) 
			{
				char c = s.charAt(i);
				// Code units 0 to 255 are copied unchanged. Any other char is UTF-8 encoded and
				// each byte is written as % plus uppercase hex, and empty or null input gives "".
				if (c >= 0 && c <= 255) 
				{
					sb.append(c);
				} 
				else 
				{
					byte[] b;
					b = Character.toString(c).getBytes("utf-8");

					for (int j = 0; j < b.length; j++) 
					{
						// Bytes are signed, so 256 is added to negatives. Example: U+4E2D encodes
						// as E4 B8 AD, the first byte reads as -28, becomes 228 and is written as
						// "%E4", giving "%E4%B8%AD".
						int k = b[j];
						if (k < 0)
							k += 256;
						sb.append("%" + Integer.toHexString(k).toUpperCase());
					}

				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return sb.toString();
	}

	
	

}
