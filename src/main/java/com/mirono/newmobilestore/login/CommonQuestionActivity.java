/*
 * Shows a refreshable list of common questions fetched from the server for the logged-in phone
 * number, and opens a detail screen for a tapped entry. Loading starts in onCreate, and again on
 * pull-to-refresh, on a tap of the empty view or through searchHistory. Each load goes through
 * startLoad, whose XML handler fills a MessageBack root with one child per feedback element. The
 * result callback either rebinds the list with those children or falls back to listTemp, which
 * installs an empty adapter and the clickable empty view.
 */
package com.mirono.newmobilestore.login;

import android.content.Context;
import android.content.Intent;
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
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.view.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class CommonQuestionActivity extends BaseActivity implements
		RefreshableView.RefreshListener {

	private ListView detialList;
	RefreshableView refreshview;
	/**
	 * Replaced by a new instance on every showPhone call, so it always wraps the latest result
	 * list.
	 */
	ListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_question_list);
		initView();
		// Installs the empty adapter and empty view before the first request, so the empty view is
		// shown while the first load runs.
		listTemp();
		startLoad();

	}

	private void initView() {
		detialList = (ListView) findViewById(R.id.detialList);
		initViewTitel();
	}

	private void initViewTitel() {
		setTitleText("常见问题");
		refreshview = (RefreshableView) findViewById(R.id.refreshView);
		refreshview.setRefreshEnabled(true);
		refreshview.setRefreshListener(this, this.getClass().getSimpleName());

	}

	private void startLoad() {
		// A fresh root is built for each request; its list starts empty and collects one
		// MessageBack per feedback tag, so entries from earlier loads never carry over.
		MessageBack phoneParent = new MessageBack();
		phoneParent.setCode("0");
		ArrayList<MessageBack> lists = new ArrayList<MessageBack>();
		phoneParent.setList(lists);
		initAsyncTask(phoneParent, Config.getConfig().getFQ,
				getParmater(getLoginPhoneNumber()), new BaseXmlDoing<MessageBack>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							MessageBack object) {

						// The result element only supplies the status code that nomalBack checks;
						// each feedback element becomes one list entry with its time, r_cont and
						// f_cont attributes, the text later shown in the detail screen.
						if (name.equals("result")) {
							object.setmCode(pull.getAttributeValue(null, "code"));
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
						// The refresh indicator is stopped first on both the success and error
						// paths, so it does not keep spinning after either outcome.
						refreshview.finishRefresh();

						if (result == null || result.getList() == null
								|| result.getList().size() == 0) {
							// An empty list alone is not reported: a message is toasted only when
							// the server sent a code other than "0" (compared ignoring case), e.g.
							// code "0" with no feedback shows the empty view silently.
							if (result != null && result.getmCode() != null
									&& !"0".equalsIgnoreCase(result.getmCode())) {
								getToastPop(result.getMessage());
							}
							// Resets to the empty adapter so entries from an earlier successful
							// load are cleared.
							listTemp();
						} else {
							showPhone(result.getList());
						}

					}

					@Override
					public void errorBack(String error) {
						refreshview.finishRefresh();
						getToastPop(error);
					}

					@Override
					public void backPress() {

					}

				});
	}

	private void showPhone(List<MessageBack> list) {
		adapter = new ListAdapter(this, list);
		detialList.setAdapter(adapter);
		detialList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The item comes from the adapter, so it matches the tapped row;
				// QuestionDetailActivity reads it back from the "bean" extra with
				// getSerializableExtra.
				MessageBack item = (MessageBack) parent.getAdapter().getItem(
						position);
				Intent intent = new Intent(CommonQuestionActivity.this,
						QuestionDetailActivity.class);
				intent.putExtra("bean", item);
				startActivity(intent);
			}

		});

	}

	public void searchHistory(View view) {

		startLoad();
	}

	private Map<String, String> getParmater(String phoneNumber) {
		Map<String, String> mPMap = new HashMap<String, String>();
		mPMap.put("tel", phoneNumber);
		return mPMap;
	}

	/**
	 * Binds an empty list and registers the empty view, which the ListView shows while the adapter
	 * has no rows; tapping that view retries the load.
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
	public void onRefresh(RefreshableView refreshableView) {
		startLoad();

	}

	private class ListAdapter extends ArrayAdapter<MessageBack> {
		private Context mContext;

		public ListAdapter(Context context, List<MessageBack> objects) {
			super(context, 0, objects);
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MessageBack item = getItem(position);
			ViewHolder holder = null;
			// Holder reuse: a row is inflated and its TextView looked up only when no recycled
			// view is offered, and a recycled row brings its holder back as the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.user_message_item, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();
			// f_cont is rendered as HTML; a null or blank value leaves the TextView untouched.
			if( !StringUtil.isNullOrWhitespaces(item.getF_cont())){
				holder.title.setText(Html.fromHtml(item.getF_cont()));
			}
			return convertView;
		}

	}

	static final class ViewHolder {
		TextView title;

	}
}
