/*
 * Shows one topic page fetched as XML. onCreate picks a layout from the "type" extra, and
 * xMLAsyncTask parses the response into a SubjectDetailBean1 through BaseXmlDoing tag callbacks.
 * nomalBack then fills in the title, time, linked content and icon. In the list layout,
 * recommended apps follow a header row, and each row either opens an installed app or asks to
 * download it. The fields pop and softID are shared between a row's click and the confirm
 * listener, so only the latest download prompt is tracked.
 */
package com.mirono.newmobilestore.subject;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.SoftBean;
import com.mirono.newmobilestore.bean.SubjectDetailBean;
import com.mirono.newmobilestore.bean.SubjectDetailBean1;
import com.mirono.newmobilestore.push.KeyBean;
import com.mirono.newmobilestore.util.AppUtil;
import com.mirono.newmobilestore.util.DownLoadUtil;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.linkTextUtil.LinkModule;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SubjectDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Assigned only in nomalBack after a non-null result; the Adapter reads it on every call, so
	 * it is set before setAdapter runs.
	 */
	private SubjectDetailBean1 subjectDetailBean1;
	private ListView listView;
	private SparseArray<View> sparseArray;
	private Popup pop;
	private String softID;

	/**
	 * 0 selects the layout without a list; any other value selects the list layout.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getIntExtra("type", 0);
		// With type 0, listView and sparseArray stay null, and nomalBack's listView check then
		// skips the adapter.
		if (type == 0) {
			setContentView(R.layout.fm_subject_style1);
		} else {
			setContentView(R.layout.fm_subject_style2);
			listView = (ListView) findViewById(R.id.subject_detail_list);
			// The header occupies list position 0, so item-click positions are one higher than
			// adapter positions.
			listView.addHeaderView(LayoutInflater.from(getApplicationContext())
					.inflate(R.layout.share_subject_info1, null));
			listView.setOnItemClickListener(this);
			sparseArray = new SparseArray<View>();
		}
		setTitleText("专题");
		String uri = getIntent().getStringExtra("uri");
		xMLAsyncTask(uri);

	}

	/**
	 * Item clicks do nothing; each row acts only through its open or download button.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	private void xMLAsyncTask(String url) {
		// A blank or missing uri extra skips loading entirely.
		if (!StringUtil.isNullOrWhitespaces(url)) {

			SubjectDetailBean1 bean = new SubjectDetailBean1();
			bean.setCode("0");
			initAsyncTask(bean, url, new BaseXmlDoing<SubjectDetailBean1>() {

				@Override
				public void initXmlPull(XmlPullParser pull) {
				}

				@Override
				public void startTagDo(String name, XmlPullParser pull,
						SubjectDetailBean1 subjectDetailBean1) {
					// Tags are matched by pull.getName(), and the name argument is not consulted.
					// The feed must list subject before keys and key, and softRecommen before
					// soft, because these add to objects that the earlier tags create.
					if (pull.getName().equals("subject")) {
						SubjectDetailBean subjectDetailBean = new SubjectDetailBean();
						subjectDetailBean.setCtime(pull.getAttributeValue(null,
								"ctime"));
						subjectDetailBean.setIcon(pull.getAttributeValue(null,
								"icon"));
						subjectDetailBean.setTitle(pull.getAttributeValue(null,
								"title"));
						subjectDetailBean1.setSubjectDetailBean(subjectDetailBean);
					} else if (pull.getName().equals("keys")) {
						subjectDetailBean1.getSubjectDetailBean()
								.setKeyBeans(new ArrayList<KeyBean>());
					} else if (pull.getName().equals("key")) {
						KeyBean bean = new KeyBean();
						bean.setId(pull.getAttributeValue(null, "id"));
						bean.setName(pull.getAttributeValue(null, "name"));
						bean.setType(pull.getAttributeValue(null, "type"));
						bean.setUrl(pull.getAttributeValue(null, "url"));
						bean.setPhone(pull.getAttributeValue(null, "phone"));
						bean.setIsWap(pull.getAttributeValue(null, "iswap"));
						bean.setWapUrl(pull.getAttributeValue(null, "wapurl"));
						subjectDetailBean1.getSubjectDetailBean().getKeyBeans()
								.add(bean);
					} else if (pull.getName().equals("content")) {
						try {
							// nextText consumes the element's text and moves the parser to its end
							// tag; a parse or read failure is logged and the content stays unset.
							subjectDetailBean1.getSubjectDetailBean()
									.setContent(pull.nextText());
						} catch (XmlPullParserException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else if (pull.getName().equals("softRecommen")) {
						subjectDetailBean1.setSoftBeans(new ArrayList<SoftBean>());
					} else if (pull.getName().equals("soft")) {
						SoftBean softBean = new SoftBean();
						softBean.setApkurl(pull.getAttributeValue(null,
								"apkurl"));
						softBean.setIcon(pull.getAttributeValue(null, "icon"));
						softBean.setName(pull.getAttributeValue(null, "name"));
						softBean.setSdesc(pull.getAttributeValue(null, "sdesc"));
						softBean.setSize(pull.getAttributeValue(null, "size"));
						softBean.setAllUrl(pull
								.getAttributeValue(null, "allUrl"));
						softBean.setPack(pull.getAttributeValue(null, "pack"));
						softBean.setDownnumber(pull.getAttributeValue(null,
								"downnumber"));
						subjectDetailBean1.getSoftBeans().add(softBean);
					}
				}

				@Override
				public void endTagDo(String name, XmlPullParser pull,
						SubjectDetailBean1 object) {
				}
			}, new NewBaseAsyncTask.AsyncTaskBack<SubjectDetailBean1>() {

				@Override
				public void nomalBack(SubjectDetailBean1 result) {
					// A null result shows the "no matching information" toast; failures reported
					// by the task arrive through errorBack instead.
					if (result == null) {
						getToastPop("没有对应信息");
					} else {

						subjectDetailBean1 = result;
						TextView textView = (TextView) findViewById(R.id.share_subject_text1);
						textView.setText(subjectDetailBean1
								.getSubjectDetailBean().getTitle());
						TextView textView1 = (TextView) findViewById(R.id.share_subject_text2);
						textView1.setText(subjectDetailBean1
								.getSubjectDetailBean().getCtime());
						TextView textView2 = (TextView) findViewById(R.id.share_subject_text3);
						// The content text is handed to LinkModule together with the parsed keys,
						// which carry id, name, type, url, phone and wap data.
						LinkModule.linkText(subjectDetailBean1
								.getSubjectDetailBean().getContent(),
								textView2, subjectDetailBean1
										.getSubjectDetailBean().getKeyBeans(),
								getApplicationContext());
						ImageView imageView = (ImageView) findViewById(R.id.share_subject_imageView);
						ImageUtil.display(subjectDetailBean1
								.getSubjectDetailBean().getIcon(), imageView);

						if (listView != null) {
							listView.setAdapter(new Adapter());
						}
					}
				}

				@Override
				public void errorBack(String error) {
					getToastPop(error);
				}

				@Override
				public void backPress() {

				}
			});
		}
	}

	private class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Zero rows when nothing has loaded or the feed had no softRecommen element.
			return subjectDetailBean1 != null
					&& subjectDetailBean1.getSoftBeans() != null ? subjectDetailBean1
					.getSoftBeans().size()
					: 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A row is taken from sparseArray by position or otherwise built fresh; the
			// convertView passed in by the ListView is not reused.
			convertView = sparseArray.get(position);
			if (convertView == null) {
				convertView = LayoutInflater
						.from(getApplicationContext()).inflate(
								R.layout.item_app_info, null);
				// Explicit AbsListView params give each row the R.dimen.hight height, since
				// inflating with a null parent drops the layout root's own params.
				convertView
						.setLayoutParams(new AbsListView.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.hight)));
				TextView textView = (TextView) convertView
						.findViewById(R.id.item_app_info_textview1);
				textView.setText(subjectDetailBean1.getSoftBeans()
						.get(position).getName());
				TextView textView1 = (TextView) convertView
						.findViewById(R.id.item_app_info_textview2);
				textView1.setText(subjectDetailBean1.getSoftBeans()
						.get(position).getSdesc());
				TextView textView2 = (TextView) convertView
						.findViewById(R.id.item_app_info_textview3);
				textView2.setText("软件大小:"
						+ subjectDetailBean1.getSoftBeans().get(position)
								.getSize());
				ImageView imageView = (ImageView) convertView
						.findViewById(R.id.item_app_info_imageview);
				ImageUtil.display(subjectDetailBean1.getSoftBeans()
						.get(position).getIcon(), imageView);
				TextView textView3 = (TextView) convertView
						.findViewById(R.id.item_app_info_download);
				TextView num = (TextView) convertView
						.findViewById(R.id.item_app_info_textview4);
				num.setText(subjectDetailBean1.getSoftBeans().get(position)
						.getDownnumber());
				// The installed check runs when the row is built; packages that AppUtil.isLocal
				// reports get an open button instead of the download prompt.
				if (AppUtil.isLocal(getApplicationContext(), subjectDetailBean1
						.getSoftBeans().get(position).getPack())) {
					BitmapDrawable drawable = (BitmapDrawable) getResources()
							.getDrawable(R.drawable.app_open);
					// setCompoundDrawables draws nothing without bounds, so they are set to the
					// bitmap's own size.
					drawable.setBounds(0, 0, drawable.getBitmap().getWidth(),
							drawable.getBitmap().getHeight());
					textView3.setCompoundDrawables(null, drawable, null, null);
					textView3.setText("打开");
					textView3.setOnClickListener(new AppUtil.StartAppOnClickListener(
							SubjectDetailActivity.this, subjectDetailBean1
									.getSoftBeans().get(position).getPack()));
				} else {
					textView3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The prompt's confirm button runs myOnClickListener with this row's
							// apkurl; the Popup is kept in pop so that listener can close it.
							pop = new Popup(
									SubjectDetailActivity.this,
									"下载",
									"确定下载"
											+ subjectDetailBean1.getSoftBeans()
													.get(position).getName()
											+ "吗?",
									new myOnClickListener(subjectDetailBean1
											.getSoftBeans().get(position)
											.getApkurl()), "确定");
							pop.show();
							String url = subjectDetailBean1.getSoftBeans()
									.get(position).getAllUrl();
							// softID is the text after the last "=" of allUrl, e.g. an allUrl
							// ending in "?id=123" yields "123"; with no "=", lastIndexOf gives -1
							// and the whole URL is kept. It is set after show() but before the
							// user can confirm, so the confirm reads this row's ID.
							int start = url.lastIndexOf("=");
							softID = url.substring(start + 1,
									url.length());
						}
					});
				}
			}
			return convertView;
		}
	}

	/**
	 * Reloads the topic from the same uri extra, rerunning the parse and nomalBack's view binding.
	 */
	public class RefurbishOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			xMLAsyncTask(getIntent().getStringExtra("uri"));
		}

	}

	class myOnClickListener implements View.OnClickListener {
		private String apkurl;

		public myOnClickListener(String apkurl) {
			this.apkurl = apkurl;
		}

		@Override
		public void onClick(View v) {
			// Closes the prompt first, then starts the download using the softID stored by the
			// most recently clicked row.
			pop.cancel();
			DownLoadUtil downLoadUtil = new DownLoadUtil(apkurl,
					SubjectDetailActivity.this);
			downLoadUtil.showDownloadDialog(softID);
		}
	}

}
