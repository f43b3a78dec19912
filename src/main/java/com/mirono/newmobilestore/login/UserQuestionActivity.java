/*
 * Shows the logged-in user's feedback entries and the replies to them in a pull-to-refresh list.
 * On creation it shows an empty list whose empty view can be tapped, then starts a request.
 * `startLoad` sends the login phone number to the feedback endpoint, and the XML handler fills one
 * parent `MessageBack` with the result code and one child per `feedback` element. The result
 * callback stops the refresh spinner, then either installs a new adapter over the entries or falls
 * back to the empty state. Pull-to-refresh, tapping the empty view and `searchHistory` all run
 * `startLoad` again.
 */
package com.mirono.newmobilestore.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.login.model.MessageBack;
import com.mirono.newmobilestore.view.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class UserQuestionActivity extends BaseActivity implements
		RefreshableView.RefreshListener {
	/**
	 * Replaced by a new instance on every `showPhone` call rather than updated in place.
	 */
	ListAdapter adapter;
	private ListView detialList;
	RefreshableView refreshview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_freeback_list);
		initView();
		// Runs before the request so the empty view is already shown and can be tapped while
		// loading.
		listTemp();
		startLoad();
	}

	private void initView() {
		detialList = (ListView) findViewById(R.id.detialList);
		initViewTitel();
	}

	private void initViewTitel() {
		setTitleText("我的反馈");
		refreshview = (RefreshableView) findViewById(R.id.refreshView);
		refreshview.setRefreshEnabled(true);
		refreshview.setRefreshListener(this, getClass().getSimpleName());
	}

	/**
	 * Each call builds a fresh parent object, so results from earlier loads never pile up in the
	 * list.
	 */
	private void startLoad() {
		MessageBack phoneParent = new MessageBack();
		phoneParent.setCode("0");
		// The list must be non-null because the parser appends to it without checking.
		phoneParent.setList(new ArrayList<MessageBack>());
		initAsyncTask(phoneParent, Config.getConfig().getFeedback,
				getParmater(getLoginPhoneNumber()),
				new BaseXmlDoing<MessageBack>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							MessageBack object) {
						// Attributes are read with no namespace, and a missing attribute gives
						// null. The `result` code goes into `mCode`, which the callback tests.
						// Each `feedback` element adds one child.
						if (name.equals("result")) {
							object.setmCode(pull.getAttributeValue(null,
									"code"));
						} else if (name.equals("feedback")) {
							MessageBack item = new MessageBack();
							item.setTime(pull.getAttributeValue(null, "time"));
							item.setR_cont(pull.getAttributeValue(null,
									"r_cont"));
							item.setF_cont(pull.getAttributeValue(null,
									"f_cont"));
							object.getList().add(item);
						}
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							MessageBack object) {

					}

				}, new NewBaseAsyncTask.AsyncTaskBack<MessageBack>() {

					@Override
					public void nomalBack(MessageBack result) {
						// Stopped first on both the success and error paths, so the spinner ends
						// whatever the outcome.
						refreshview.finishRefresh();
						// A null result or an empty list shows the empty state. A toast appears
						// only when the server code is present and not "0": code "1" with no
						// entries shows the message, while code "0" with no entries just shows the
						// empty view.
						if (result == null || result.getList() == null
								|| result.getList().size() == 0) {
							if (result != null
									&& result.getmCode() != null
									&& !"0".equalsIgnoreCase(result.getmCode())) {
								getToastPop(result.getMessage());
							}
							listTemp();
						} else {
							showPhone(result.getList());
						}
					}

					@Override
					public void errorBack(String error) {
						// On failure the current list is left as it is and only the error text is
						// shown.
						refreshview.finishRefresh();
						getToastPop(error);
					}

					@Override
					public void backPress() {

					}
				});
	}

	private void showPhone(List<MessageBack> list) {
		// A new adapter over the given list, so an empty list leaves the list view empty and its
		// empty view visible.
		adapter = new ListAdapter(this, list);
		detialList.setAdapter(adapter);
		detialList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MessageBack item = (MessageBack) parent.getAdapter().getItem(
						position);

			}
		});
	}

	/**
	 * Takes a `View` so it matches a click-handler signature, and reloads the same way as a
	 * refresh.
	 */
	public void searchHistory(View view) {
		startLoad();
	}

	private Map<String, String> getParmater(String phoneNumber) {
		Map<String, String> map = new HashMap<String, String>();
		// The phone number is sent as the only parameter, as is, even when null.
		map.put("tel", phoneNumber);
		return map;
	}

	/**
	 * Resets to the empty state by installing an adapter over an empty list. The `R.id.empty` view
	 * then shows and retries the load when tapped. Each call sets the listener again, replacing
	 * the previous one.
	 */
	private void listTemp() {
		showPhone(new ArrayList<MessageBack>());
		View finger = findViewById(R.id.empty);
		detialList.setEmptyView(finger);
		finger.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoad();
			}
		});
	}

	@Override
	public void onRefresh(RefreshableView view) {
		startLoad();
	}

	/**
	 * Resource id 0 is passed because `getView` inflates its own row layout and never uses the
	 * default one.
	 */
	private class ListAdapter extends ArrayAdapter<MessageBack> {

		private Context mContext;

		public ListAdapter(Context context, List<MessageBack> objects) {
			super(context, 0, objects);
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MessageBack item = getItem(position);
			// Rows are inflated only when there is no recycled view, and their `TextView`s are
			// cached in a `ViewHolder` tag, so later calls only rebind the text.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.user_freeback_item, null);
				ViewHolder holder = new ViewHolder();
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.title.setText(item.getF_cont());
			holder.time.setText(item.getTime());
			// The reply is put after a fixed label and parsed as HTML, so any markup in the reply
			// text is rendered in the row.
			String startStr = "客服答复：";
			startStr = startStr + item.getR_cont();
			holder.content.setText(Html.fromHtml(startStr));
			return convertView;
		}
	}

	static final class ViewHolder {
		TextView title;
		TextView time;
		TextView content;
	}
}
