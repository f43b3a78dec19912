/*
 * Shows the detail page of one app, read from the XML feed whose address arrives in the "d_url"
 * intent extra. onCreate binds the views, hides the whole content layout and wires the intro
 * toggle, then starts the feed request. The parser fills a single AppDetialBean: the first app
 * element describes the app itself, photo and intro elements add screenshots and text, and every
 * app element after commend_list becomes a recommendation. On success, flushView reveals the
 * layout and fills the header, the screenshot strip and the recommendation grid. The action button
 * offers either a download or an open action, depending on whether the package is installed.
 */
package com.mirono.newmobilestore.downloadapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.appmodel.HasAppModel;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.impl.DownloadClick;
import com.mirono.newmobilestore.downloadapp.bean.AppDetialBean;
import com.mirono.newmobilestore.downloadapp.bean.RecommendAppBean;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.StarUtils;
import com.mirono.newmobilestore.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppDetialActivity extends BaseActivity {
	/**
	 * Feed address read once in onCreate; it is null when the extra is absent.
	 */
	private String url;
	private ImageView softapp_img;

	private TextView softapp_text_top;

	/**
	 * Held in a static field, so it always refers to the bar of the most recently created detail
	 * screen.
	 */
	private static RatingBar softapp_img_bottom;
	private TextView soft_verson;
	private TextView soft_size;
	private TextView update_time;
	private GridView soft_gridview;
	private TextView soft_chooes;
	private TextView soft_super_item_text1;
	private ImageView mVoteBtn;
	private GridView mGridView;

	private TextView soft_live_button1;
	private RelativeLayout all_layout;
	/**
	 * True while the intro is limited to four lines; only the toggle listener flips it.
	 */
	boolean isClosed = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content view must be set before init looks up views, and init must run before the
		// visibility change and creatListItem, which use the fields it assigns.
		setContentView(R.layout.downloadapp_detial_layout);
		url = getUrl();
		head();
		init();
		// The layout stays hidden until a parsed result arrives, so on an error or an empty result
		// it never appears.
		all_layout.setVisibility(View.GONE);
		creatListItem();
		getInfoFromWeb();
	}

	private String getUrl() {
		return getIntent().getStringExtra("d_url");
	}

	private void head() {
		setTitleText(R.string.lapp_detial_title);
	}

	private void init() {
		all_layout = (RelativeLayout) findViewById(R.id.all_layout);
		softapp_img = (ImageView) findViewById(R.id.softapp_img);

		softapp_text_top = (TextView) findViewById(R.id.softapp_text_top);

		softapp_img_bottom = (RatingBar) findViewById(R.id.softapp_img_bottom);

		soft_verson = (TextView) findViewById(R.id.soft_verson);

		soft_size = (TextView) findViewById(R.id.soft_size);

		update_time = (TextView) findViewById(R.id.update_time);

		soft_gridview = (GridView) findViewById(R.id.soft_gridview);
		mVoteBtn = (ImageView) findViewById(R.id.softapp_vote);

		soft_chooes = (TextView) findViewById(R.id.soft_chooes);

		mGridView = (GridView) findViewById(R.id.softapp_gridview);
		soft_super_item_text1 = (TextView) findViewById(R.id.soft_super_item_text1);

		soft_live_button1 = (TextView) findViewById(R.id.soft_live_button1);

	}

	private void getInfoFromWeb() {
		AppDetialBean mode = new AppDetialBean();
		// Both lists are created up front so the parser callbacks can add to them without null
		// checks.
		mode.setrList(new ArrayList<RecommendAppBean>());
		mode.setSrcList(new ArrayList<String>());
		initAsyncTask(mode, url, new BaseXmlDoing<AppDetialBean>() {
			// Stays false until the commend_list start tag is seen, which splits the main app from
			// the recommended ones: for <app id="1"/><commend_list><app id="2"/>, app 1 fills the
			// bean's own fields and app 2 becomes a RecommendAppBean.
			boolean seconde_app = false;

			@Override
			public void initXmlPull(XmlPullParser pull) {
			}

			@Override
			public void startTagDo(String name, XmlPullParser pull,
					AppDetialBean object) {
				// Every app tag seen before commend_list writes into the same bean, so the
				// attributes of the last such tag are the ones kept.
				if (name.equals("app") && !seconde_app) {
					object.setId(pull.getAttributeValue(null, "id"));
					object.setName(pull.getAttributeValue(null, "name"));
					object.setGrade(pull.getAttributeValue(null, "grade"));
					object.setIcon(pull.getAttributeValue(null, "icon"));
					object.setDownload(pull.getAttributeValue(null, "download"));
					object.setVersion(pull.getAttributeValue(null, "version"));
					object.setSize(pull.getAttributeValue(null, "size"));
					object.setCtime(pull.getAttributeValue(null, "ctime"));
					object.setPackageName(pull.getAttributeValue(null,
							"package"));
				} else if (name.equals("photo")) {
					object.getSrcList()
							.add(pull.getAttributeValue(null, "src"));

				} else if (name.equals("intro")) {
					try {
						// nextText reads the element's text and moves the parser to its end tag;
						// if it fails, intro stays unset and flushTop leaves the text view
						// unchanged.
						object.setIntro(pull.nextText());
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

				} else if (name.equals("commend_list")) {
					seconde_app = true;

				} else if (name.equals("app") && seconde_app) {
					RecommendAppBean bean = new RecommendAppBean();
					bean.setId(pull.getAttributeValue(null, "id"));
					bean.setName(pull.getAttributeValue(null, "name"));
					bean.setIcon(pull.getAttributeValue(null, "icon"));
					bean.setTargetUrl(pull.getAttributeValue(null, "targetUrl"));
					object.getrList().add(bean);
				}

			}

			@Override
			public void endTagDo(String name, XmlPullParser pull,
					AppDetialBean object) {
			}
		}, new NewBaseAsyncTask.AsyncTaskBack<AppDetialBean>() {

			@Override
			public void nomalBack(AppDetialBean result) {
				// A null result shows the no-data toast, and the content layout stays hidden.
				if (result == null) {
					ToastUtils.showToast(getApplicationContext(),
							R.string.httpNoData);
				} else {
					flushView(result);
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

	// 详情和介绍
	private void creatListItem() {

		// Each tap flips isClosed and swaps the label between the collapse and expand texts;
		// collapsing brings back the four-line limit.
		soft_live_button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isClosed) {
					soft_super_item_text1.setMaxLines(getWallpaperDesiredMinimumHeight());
					((TextView) v).setText("【收起↑】");
					isClosed = false;
				} else {
					soft_super_item_text1.setMaxLines(4);
					((TextView) v).setText("【展开↓】");
					isClosed = true;
				}

			}
		});

	}

	private void flushView(AppDetialBean result) {
		// The layout is revealed first, then filled with header fields, screenshots and
		// recommendations in that order.
		all_layout.setVisibility(View.VISIBLE);
		flushTop(result);
		flushPicList(result.getSrcList());
		flushRecomed(result.getrList());
	}

	private void flushTop(AppDetialBean bean) {
		ImageUtil.display(bean.getIcon(), softapp_img);
		softapp_text_top.setText(bean.getName());
		if (bean.getGrade() != null) {
			// The grade is parsed as a whole number, so "4" gives a rating of 4; a missing grade
			// shows 0.
			softapp_img_bottom.setRating((Integer.parseInt(bean.getGrade())));
		} else {
			softapp_img_bottom.setRating(0);
		}
		soft_verson.setText(bean.getVersion());
		soft_size.setText(bean.getSize());
		if (bean != null) {

			if (bean.getCtime() != null) {
				String temp = bean.getCtime();
				// Only the text before the first space is kept, so for a value "A B" the view
				// shows "A"; a value without a space is shown whole.
				int end = temp.indexOf(" ");
				if (-1 != end) {
					temp = temp.substring(0, end);
				}
				update_time.setText(temp);
			}
			if (bean.getIntro() != null) {
				soft_super_item_text1.setText(bean.getIntro());
			}

			if (bean.getPackageName() != null) {
				// checkLocalApp returns a launch intent when the package is installed and null
				// otherwise, which picks the button's mode.
				final Intent intent = HasAppModel.getInstance().checkLocalApp(
						bean.getPackageName());
				if (intent == null) {
					soft_chooes.setText("下载");
					// Not installed: the click is handled by DownloadClick with the feed's
					// download address and app name.
					soft_chooes.setOnClickListener(new BaseClick(
							new DownloadClick(bean.getDownload(), bean
									.getName())) {
					});
				} else {
					soft_chooes.setText("打开");
					// Installed: the click starts the intent returned by checkLocalApp.
					soft_chooes.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							startActivity(intent);
						}
					});
				}
			}
			// The bean is stored as the view's tag, and the listener reads it back to pass its id
			// to the rating dialog.
			mVoteBtn.setTag(bean);
			mVoteBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AppDetialBean bean = (AppDetialBean) v.getTag();
					StarUtils sUtils = new StarUtils(AppDetialActivity.this, v,
							bean.getId(), "0");
					sUtils.showStarDialog();
				}
			});
		}
	}

	private void flushPicList(List<String> imgsrc) {
		PicListAdapter adapter = new PicListAdapter(getApplicationContext(),
				imgsrc);
		mGridView.setAdapter(adapter);
		// Each screenshot column is one third of the screen width, and the grid is exactly as wide
		// as all its columns laid out in one row: on a 1080-pixel screen with 5 images, each
		// column is 360 pixels, the grid is 1800 pixels wide, and there are 5 columns.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(adapter.getCount()
				* dm.widthPixels / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
		mGridView.setLayoutParams(params);
		mGridView.setColumnWidth(dm.widthPixels / 3);
		mGridView.setStretchMode(GridView.NO_STRETCH);
		// With no images, the width and the column count are both 0.
		mGridView.setNumColumns(adapter.getCount());
	}

	private void flushRecomed(List<RecommendAppBean> list) {
		RecomedAdapter adapter = new RecomedAdapter(getApplicationContext(),
				list);
		soft_gridview.setAdapter(adapter);
	}

}
