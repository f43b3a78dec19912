/*
 * Shows the received text messages from one phone number whose body contains any of a set of
 * keywords, all taken from the MessageBean passed in the intent. On creation it records a
 * timestamp, sets the title and the empty view, then starts the first load. Every load goes
 * through startLoad, which shows a loading dialog and runs loadSmsAsy. That task queries the SMS
 * provider off the main thread through getSmsInPhone, then binds the rows to the list.
 * Pull-to-refresh, tapping the empty view, the flush callback and searchHistory all start the same
 * reload.
 */
package com.mirono.newmobilestore.message;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.click.impl.SmsClick;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.login.model.LoginModelSharePreference;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.view.RefreshableView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageItemActivity extends BaseActivity implements
		View.OnClickListener, RefreshableView.RefreshListener {

	private ListView detialList;

	ListAdapter adapter;

	RefreshableView refreshview;

	/**
	 * Gives the query its phone number and keyword string, and gives each result row its name and
	 * image id.
	 */
	MessageBean pbean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_itemlist);
		initView();
		// Without a "bean" extra the activity closes before anything reads pbean, so the later
		// methods can assume it is non-null.
		pbean = (MessageBean) getIntent().getSerializableExtra("bean");
		if (pbean == null) {
			finish();
		} else {
			// Saves the current epoch-millisecond time through LoginModelSharePreference, with
			// pbean.getTimeLong() as the first argument.
			LoginModelSharePreference.setLongTime(this, pbean.getTimeLong(), new Date().getTime());
			setTitleText(pbean.getName());
			listTemp();
			startLoad();
			setFlushClick(new PopClass.FlushDo() {

				@Override
				public void flush() {
					startLoad();
				}
			});
		}
	}

	/**
	 * Runs on loadSmsAsy's background thread and returns rows newest first. It returns null only
	 * when the provider gives no cursor. No match, or a caught exception, gives an empty or
	 * partial list.
	 */
	public List<MessageBean> getSmsInPhone() {
		List<MessageBean> beans = new ArrayList<MessageBean>();
		Cursor cur = null;
		try {
			ContentResolver cr = getContentResolver();
			// Received messages (type 1) from this address whose body matches any "#"-separated keyword
			String selection = " address =? and type = ?  and ( %s ) ";
			String boyend = "";
			String[] projection = new String[] { "_id", "address", "body",
					"date", "type" };
			String[] trp;
			// Example: "a#b" splits to ["a","b"], so trp is [phone, "1", "%a%", "%b%"] and the
			// brackets hold "body like ? or body like ?". String.split drops trailing empty
			// pieces, so "a#" yields a single pattern.
			if (pbean.getContentlike().contains("#")) {
				String[] tr = pbean.getContentlike().split("#");
				trp = new String[2 + tr.length];
				trp[0] = pbean.getPhone();
				trp[1] = "1";
				for (int i = 0; i < tr.length; i++) {
					trp[i + 2] = "%" + tr[i] + "%";
					if (i != tr.length - 1) {
						boyend += " body  like ? or ";
					} else {
						boyend += " body  like ? ";
					}
				}
				selection = String.format(selection, boyend);
			} else {
				trp = new String[3];
				trp[0] = pbean.getPhone();
				trp[1] = "1";
				trp[2] = "%" + pbean.getContentlike() + "%";
				selection = String.format(selection, " body  like ? ");
			}

			Uri uri = Uri.parse("content://sms/");
			// Sorting by date descending puts the newest message first in the list.
			cur = cr.query(uri, projection, selection, trp, "date desc");

			if (null == cur) {
				return null;
			}

			// moveToFirst is false for an empty result, so an empty list is returned.
			if (cur.moveToFirst()) {
				int phoneNumberColumn = cur.getColumnIndex("address");
				int smsbodyColumn = cur.getColumnIndex("body");
				int dateColumn = cur.getColumnIndex("date");
				int typeColumn = cur.getColumnIndex("type");
				do {
					String phoneNumber = cur.getString(phoneNumberColumn);

					String smsbody = cur.getString(smsbodyColumn);
					final SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					// The date column holds epoch milliseconds as text, formatted here in the
					// device's default time zone.
					Date d = new Date(Long.parseLong(cur.getString(dateColumn)));
					final String date = dateFormat.format(d);

					cur.getInt(typeColumn);
					// A null body becomes an empty string before it reaches the bean.
					if (smsbody == null) {
						smsbody = "";
					}
					MessageBean bean = new MessageBean();
					bean.setPhone(phoneNumber);
					bean.setName(pbean.getName());
					bean.setImgId(pbean.getImgId());
					bean.setBody(smsbody);
					bean.setTime(date);
					beans.add(bean);
				} while (cur.moveToNext());
			}

		} catch (SQLiteException ex) {
			Log.d("SQLiteException in getSmsInPhone", ex.getMessage());
		} catch (Exception e) {
		} finally {
			// The finally block closes the cursor on every path, including after an exception.
			if (cur != null) {
				cur.close();
			}
		}
		return beans;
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

	/**
	 * Each trigger shows the dialog and starts a fresh task; the task's onPostExecute dismisses
	 * it.
	 */
	private void startLoad() {
		Loading.showloading(this);
		new loadSmsAsy().execute();
	}

	/**
	 * A new adapter replaces the previous list on every successful load.
	 */
	private void showPhone(List<MessageBean> list) {
		adapter = new ListAdapter(this, list);
		detialList.setAdapter(adapter);
	}

	public void searchHistory(View view) {
		startLoad();
	}

	/**
	 * The list shows this view while it has no adapter or no rows, and tapping it reloads.
	 */
	private void listTemp() {
		View finger = findViewById(R.id.empty);
		detialList.setEmptyView(finger);
		finger.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoad();
			}
		});
	}

	private class ListAdapter extends ArrayAdapter<MessageBean> {

		private Context mContext;

		public ListAdapter(Context context, List<MessageBean> objects) {
			super(context, 0, objects);
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			MessageBean item = getItem(position);

			// Row views are inflated once and their child views are cached in the tag, so recycled
			// rows skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.message_itemitem, null);
				ViewHolder holder = new ViewHolder();
				holder.arrowImg = (ImageView) convertView
						.findViewById(R.id.arrowImg);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.body = (TextView) convertView.findViewById(R.id.body);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.send = (TextView) convertView.findViewById(R.id.send);
				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.name.setText(item.getName());
			holder.body.setText(item.getBody());
			holder.time.setText(item.getTime());
			holder.arrowImg.setImageResource(item.getImgId());
			// The phone number rides on the send button's tag and is read back at click time. A
			// recycled row therefore sends to its current item's number, and a blank tag does
			// nothing.
			holder.send.setTag(item.getPhone());
			holder.send.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String tag = (String) v.getTag();
					if (!StringUtil.isNullOrWhitespaces(tag)) {
						new SmsClick(tag, "").doClick();
					}
				}
			});
			return convertView;
		}
	}

	static final class ViewHolder {
		ImageView arrowImg;
		TextView name;
		TextView body;
		TextView time;
		TextView send;
	}

	class loadSmsAsy extends AsyncTask<Void, Void, List<MessageBean>> {

		@Override
		protected List<MessageBean> doInBackground(Void... params) {
			return getSmsInPhone();
		}

		@Override
		protected void onPostExecute(List<MessageBean> result) {
			super.onPostExecute(result);
			// A null or empty result leaves the current adapter in place, but the dialog and the
			// refresh indicator are cleared in either case.
			if (result != null && result.size() > 0) {
				showPhone(result);
			}
			Loading.dismissDialog();
			refreshview.finishRefresh();
		}
	}

	@Override
	public void onRefresh(RefreshableView view) {
		startLoad();
	}
}
