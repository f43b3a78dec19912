/*
 * Shows two tabs of app lists, each an ExpandableListView loaded from its own XML feed the first
 * time its tab is shown. Tab clicks only swap visibility; the refresh action reloads whichever
 * list is visible. Both feeds are parsed into category groups of apps, and the second feed also
 * carries "categoryy" channel entries that fill the header links of the second tab. The first
 * result for a tab builds its adapter and header and expands every group; later results replace
 * the adapter's data in place.
 */
package com.mirono.newmobilestore.downloadapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.downloadapp.bean.DlAppBean;
import com.mirono.newmobilestore.downloadapp.bean.DlGroupAppBean;
import com.mirono.newmobilestore.downloadapp.bean.DlHotAppBean;
import com.mirono.newmobilestore.downloadapp.bean.DlHotChannelBean;
import com.mirono.newmobilestore.downloadapp.bean.DlNeedsAppBean;
import com.mirono.newmobilestore.downloadapp.bean.OncePastBean;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.home.picmodel.PicStat;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class DownloadActivity extends BaseActivity {
	private ExpandableListView list1;
	private ExpandableListView list2;
	/**
	 * Null until the first tab-one result arrives, so it also serves as the "already loaded"
	 * marker for showList1.
	 */
	private NeedsAdapter needsAdapter;
	/**
	 * Same role as needsAdapter, for the second tab.
	 */
	private HotAdapter hotAdapter;
	/**
	 * Button in the first tab's header; it is set only when that header is inflated.
	 */
	private TextView onceInstall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadapp_layout);
		initView();
		setTitleText(R.string.lapp_title2);
		initTab(R.string.lapp_tab1, R.string.lapp_tab2, 0, new BaseActivity.TabInterface() {

			@Override
			public void tab2Click() {
				showList2();
			}

			@Override
			public void tab1Click() {
				showList1();
			}
		});
		// The first tab is shown and loaded at startup.
		showList1();
		setFlushClick(new PopClass.FlushDo() {

			@Override
			public void flush() {
				// The second list is checked first; if neither list is shown, nothing is reloaded.
				if (list2.isShown()) {
					getList2Info();
				} else if (list1.isShown()) {
					getList1Info();
				}
			}
		});
	}

	private void initView() {
		list1 = (ExpandableListView) findViewById(R.id.dlapp_tab1list);
		list2 = (ExpandableListView) findViewById(R.id.dlapp_tab2list);

	}

	private void showList1() {
		// Data is fetched only if this tab has never been loaded; otherwise the earlier data is
		// just shown again.
		if (needsAdapter == null) {
			getList1Info();
		}

		list1.setVisibility(View.VISIBLE);
		list2.setVisibility(View.GONE);
	}

	private void showList2() {
		if (hotAdapter == null) {
			getList2Info();
		}

		list2.setVisibility(View.VISIBLE);
		list1.setVisibility(View.GONE);
	}

	/**
	 * The view must be a LinearLayout of LinearLayout rows that hold only TextViews, or the casts
	 * fail. The texts are collected row by row, and the i-th text gets the i-th channel's title
	 * and a jump to ListActivity with that channel. With 2 rows of 3 texts and 4 channels, four
	 * texts are labelled and the last two keep their layout text and get no listener.
	 */
	private List<TextView> getHeadTexts(View view,
			final List<DlHotChannelBean> tlist) {
		List<TextView> texts = new ArrayList<TextView>();
		LinearLayout vp = (LinearLayout) view;
		for (int i = 0; i < vp.getChildCount(); i++) {
			LinearLayout lin = (LinearLayout) vp.getChildAt(i);
			for (int j = 0; j < lin.getChildCount(); j++) {
				TextView textView = (TextView) lin.getChildAt(j);
				texts.add(textView);
			}
		}
		for (int i = 0; i < texts.size(); i++) {
			if (i < tlist.size()) {
				texts.get(i).setText(tlist.get(i).getTitle());
				texts.get(i).setOnClickListener(
						new BaseClick(new ActivityJumpClick(ListActivity.class,
								tlist.get(i))) {

						});
			}
		}
		return texts;

	}

	private View getList1HeadView() {
		View view = getLayoutInflater().inflate(R.layout.downloadapp_list1_head,
				null);
		// Assigned here because setOnceInstall, called right after in flushList1, sets its click
		// listener.
		onceInstall = (TextView) view.findViewById(R.id.dlapp_head_install);
		return view;
	}

	private View getList2HeadView() {
		View view = getLayoutInflater().inflate(R.layout.downloadapp_list2_head,
				null);
		return view;
	}

	private void getList1Info() {
		DlNeedsAppBean model = new DlNeedsAppBean();
		model.setList(new ArrayList<DlGroupAppBean>());

		initAsyncTask(model, Config.getConfig().soft, new BaseXmlDoing<DlNeedsAppBean>() {
			// Holds the category currently being parsed from its start tag to its end tag; app
			// tags are expected inside a category, because they are added to this object.
			DlGroupAppBean groupAppBean;

			@Override
			public void initXmlPull(XmlPullParser pull) {
			}

			@Override
			public void startTagDo(String name, XmlPullParser pull,
					DlNeedsAppBean object) {
				if (name.equals("category")) {
					groupAppBean = new DlGroupAppBean();
					groupAppBean.setId(pull.getAttributeValue(null, "id"));
					groupAppBean.setName(pull.getAttributeValue(null, "name"));
					groupAppBean.setType(pull.getAttributeValue(null, "type"));
					groupAppBean.setList(new ArrayList<DlAppBean>());
				}
				// This check is not an else of the category check, but both tags are matched on
				// the same name, so only one branch can run per tag.
				if (name.equals("app")) {
					DlAppBean appBean = new DlAppBean();
					appBean.setTypeId(pull.getAttributeValue(null, "typeId"));
					appBean.setClick(pull.getAttributeValue(null, "click"));
					appBean.setDownload(pull.getAttributeValue(null, "download"));
					appBean.setDownnumber(pull.getAttributeValue(null,
							"downnumber"));
					appBean.setGrade(pull.getAttributeValue(null, "grade"));
					appBean.setIcon(pull.getAttributeValue(null, "icon"));
					appBean.setId(pull.getAttributeValue(null, "id"));
					appBean.setIntro(pull.getAttributeValue(null, "intro"));
					appBean.setName(pull.getAttributeValue(null, "name"));
					appBean.setTargetUrl(pull.getAttributeValue(null,
							"targetUrl"));
					appBean.setPackageName(pull.getAttributeValue(null,
							"package"));
					appBean.setBusinesstype(pull.getAttributeValue(null,
							"businesstype"));
					appBean.setBid(pull.getAttributeValue(null, "bid"));
					appBean.setSerchparam(pull.getAttributeValue(null,
							"serchparam"));
					appBean.setAllUrl(pull.getAttributeValue(null, "allUrl"));
					appBean.setPackageName(pull.getAttributeValue(null,
							"package"));
					appBean.setSize(pull.getAttributeValue(null, "size"));
					groupAppBean.getList().add(appBean);
				}

			}

			@Override
			public void endTagDo(String name, XmlPullParser pull,
					DlNeedsAppBean object) {
				// A group is added to the result only at its end tag, after all its apps have been
				// collected.
				if (name.equals("category")) {
					object.getList().add(groupAppBean);
				}

			}
		}, new NewBaseAsyncTask.AsyncTaskBack<DlNeedsAppBean>() {

			@Override
			public void nomalBack(DlNeedsAppBean result) {
				// A null result or list shows the no-data toast and keeps the current list
				// unchanged.
				if (result == null || result.getList() == null) {
					ToastUtils.showToast(getApplicationContext(), R.string.httpNoData);
				} else {
					flushList1(result.getList());
				}
			}

			@Override
			public void errorBack(String error) {
			}

			@Override
			public void backPress() {
			}
		});
	}

	private void getList2Info() {
		DlHotAppBean model = new DlHotAppBean();
		model.setGroup(new ArrayList<DlGroupAppBean>());
		model.setTitle(new ArrayList<DlHotChannelBean>());

		initAsyncTask(model, Config.getConfig().NEW_NECESSARY, new BaseXmlDoing<DlHotAppBean>() {
			// The group currently being parsed; it is replaced at each category start tag and
			// added to the result at its end tag.
			DlGroupAppBean gbean = null;

			@Override
			public void initXmlPull(XmlPullParser pull) {
			}

			@Override
			public void startTagDo(String name, XmlPullParser pull,
					DlHotAppBean object) {
				// "categoryy" and "category" are different tags: the first gives header channel
				// links, the second gives app groups.
				if (name.equals("categoryy")) {
					DlHotChannelBean bean = new DlHotChannelBean();
					bean.setTitle(pull.getAttributeValue(null, "name"));
					bean.setUrl(pull.getAttributeValue(null, "moveUrl"));
					object.getTitle().add(bean);
				} else if (name.equals("category")) {
					gbean = new DlGroupAppBean();
					List<DlAppBean> list = new ArrayList<DlAppBean>();
					gbean.setList(list);
					gbean.setId(pull.getAttributeValue(null, "id"));
					gbean.setName(pull.getAttributeValue(null, "name"));
					gbean.setType(pull.getAttributeValue(null, "type"));
					gbean.setMoreUrl(pull.getAttributeValue(null, "moveUrl"));
				} else if (name.equals("app")) {
					DlAppBean appBean = new DlAppBean();
					appBean.setTypeId(pull.getAttributeValue(null, "typeId"));
					appBean.setClick(pull.getAttributeValue(null, "click"));
					appBean.setDownload(pull.getAttributeValue(null, "download"));
					appBean.setDownnumber(pull.getAttributeValue(null,
							"downnumber"));
					appBean.setGrade(pull.getAttributeValue(null, "grade"));
					appBean.setIcon(pull.getAttributeValue(null, "icon"));
					appBean.setId(pull.getAttributeValue(null, "id"));
					appBean.setIntro(pull.getAttributeValue(null, "intro"));
					appBean.setName(pull.getAttributeValue(null, "name"));
					appBean.setTargetUrl(pull.getAttributeValue(null,
							"targetUrl"));
					appBean.setPackageName(pull.getAttributeValue(null,
							"package"));
					appBean.setBusinesstype(pull.getAttributeValue(null,
							"businesstype"));
					appBean.setBid(pull.getAttributeValue(null, "bid"));
					appBean.setSerchparam(pull.getAttributeValue(null,
							"serchparam"));
					appBean.setAllUrl(pull.getAttributeValue(null, "allUrl"));
					appBean.setPackageName(pull.getAttributeValue(null,
							"package"));
					appBean.setSize(pull.getAttributeValue(null, "size"));
					gbean.getList().add(appBean);
				}

			}

			@Override
			public void endTagDo(String name, XmlPullParser pull,
					DlHotAppBean object) {
				if (name.equals("category")) {
					object.getGroup().add(gbean);
				}

			}
		}, new NewBaseAsyncTask.AsyncTaskBack<DlHotAppBean>() {

			@Override
			public void nomalBack(DlHotAppBean result) {
				flushList2(result.getGroup(), result.getTitle());
			}

			@Override
			public void errorBack(String error) {
			}

			@Override
			public void backPress() {
			}
		});
	}

	/**
	 * Called on every load, so the header button always opens OnceDownActivity with the most
	 * recent groups wrapped in an OncePastBean.
	 */
	private void setOnceInstall(List<DlGroupAppBean> mgroup) {
		OncePastBean bean = new OncePastBean();
		bean.setList(mgroup);
		onceInstall.setOnClickListener(new BaseClick(new ActivityJumpClick(
				OnceDownActivity.class, bean)) {
		});

	}

	private void flushList1(List<DlGroupAppBean> mgroup) {
		// On the first load, the header is added before setAdapter, as ListView requires on older
		// platform versions; later loads only swap the data.
		if (needsAdapter == null) {
			needsAdapter = new NeedsAdapter(getApplicationContext(), mgroup);
			View head = getList1HeadView();
			setOnceInstall(mgroup);
			list1.addHeaderView(head);
			list1.setAdapter(needsAdapter);
			showAll(list1, true);
			// Only reported on the first load of this tab.
			PicStat.appInstallViewShow(getApplicationContext());
		} else {
			setOnceInstall(mgroup);
			needsAdapter.setList(mgroup);
			needsAdapter.notifyDataSetChanged();
		}
	}

	private void flushList2(List<DlGroupAppBean> list,
			List<DlHotChannelBean> tlist) {
		if (hotAdapter == null) {
			hotAdapter = new HotAdapter(getApplicationContext(), list);
			View head = getList2HeadView();
			// Labels the header texts with the channel titles before the header is attached.
			getHeadTexts(head, tlist);
			list2.addHeaderView(head);
			list2.setAdapter(hotAdapter);
			showAll(list2, true);
		} else {
			hotAdapter.setGroup(list);
			hotAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * getCount includes header views, so with flag set the one header is subtracted: 1 header and
	 * 4 collapsed groups give a count of 5, and groups 0 to 3 are expanded. This runs right after
	 * setAdapter, while every group is still collapsed and counts as one item.
	 */
	public static void showAll(final ExpandableListView elist, boolean flag) {
		int count = elist.getCount();
		if (flag) {
			count = elist.getCount() - 1;
		}
		for (int i = 0; i < count; i++) {
			elist.expandGroup(i);
		}
		// Returning true consumes every group click, so the expanded groups can never be
		// collapsed.
		elist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
	}
}
