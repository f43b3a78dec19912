/*
 * Shows the tree-style monthly bill detail. The launching URL's query tail is moved onto the
 * configured detail endpoint, loaded and parsed by MyBillTreeManager, and the resulting
 * BillNodeBean tree is shown through a TreeBillAdapter. Only first-level rows are visible at the
 * start, and tapping a row toggles it between expanded and collapsed. A loading dialog is shown in
 * OnStart and dismissed on error or completion.
 */
package com.mirono.newmobilestore.mybill;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.SelfListView;
import com.mirono.newmobilestore.mybill.bean.BillNodeBean;
import com.mirono.newmobilestore.util.AchieveTime;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.ToastUtil;
import com.mirono.newmobilestore.view.AbstractWebLoadManager;

public class NewMyBillActivityDetial extends BaseActivity {

	private SelfListView listView;
	private ScrollView scrollView;
	private TextView titleLeft, titleRight;
	/**
	 * Built by getUrlPath, which must run before getInfo.
	 */
	private String urlPath = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_new_bill_detail_layout);
		getUrlPath();
		getInfo();
		setTitleText(R.string.my_bill_title_detial);
		initView();
		setText();
	}

	private void getUrlPath() {
		String urlString = getIntent().getStringExtra("serkey");
		// Keeps everything from "&tel=" onward. For example, "x?a=1&tel=138&m=5" gives
		// "&tel=138&m=5", which is appended to myBillDetial. The extra must be present and contain
		// "&tel=", otherwise this line throws.
		String string = urlString.substring(urlString.indexOf("&tel="));
		urlPath = Config.getConfig().myBillDetial + string;
	}

	private void getInfo() {
		MyBillTreeManager manager = new MyBillTreeManager(this, urlPath);
		// The listener is registered before startManager so the load callbacks have a target.
		manager.setManagerListener(mListener);
		manager.startManager();
	}

	private AbstractWebLoadManager.OnWebLoadListener<BillNodeBean> mListener = new AbstractWebLoadManager.OnWebLoadListener<BillNodeBean>() {
		@Override
		public void OnStart() {
			Loading.showloading(NewMyBillActivityDetial.this);
		}

		@Override
		public void OnError(String error) {
			ToastUtil.showMessage(NewMyBillActivityDetial.this, error);
			Loading.dismissDialog();
		}

		@Override
		public void OnPaserComplete(BillNodeBean t) {
			Loading.dismissDialog();
			// A root with no children, from no info elements or a parse failure, gives the no-data
			// message.
			if (t.getChildren().size() == 0) {
				ToastUtil.showMessage(NewMyBillActivityDetial.this, "没有对应的数据!");
			} else {
				createExpandableList(t);
			}
		}

		@Override
		public void OnCancel() {

		}
	};

	private void initView() {
		scrollView = (ScrollView) findViewById(R.id.bill_d_scroll);
		titleLeft = (TextView) findViewById(R.id.bill_d_title_text);
		titleRight = (TextView) findViewById(R.id.bill_d_title_time);
		listView = (SelfListView) findViewById(R.id.bill_listview);
	}

	private void setText() {
		titleLeft.setText(getResources().getString(R.string.nologin1)
				+ getLoginPhoneNumber());
		titleRight.setText(AchieveTime.gettime());
	}

	private void createExpandableList(BillNodeBean bean) {
		// The adapter flattens the tree once, in its constructor.
		TreeBillAdapter mAdapter = new TreeBillAdapter(this, bean);
		mAdapter.setExpandedCollapsedIcon(R.drawable.arrows_down,
				R.drawable.arrows);
		// With level 1, level-1 rows are shown collapsed and deeper rows are hidden.
		mAdapter.setExpandLevel(1);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((TreeBillAdapter) parent.getAdapter())
						.ExpandOrCollapse(position);
			}
		});
		// The list is made visible only once data has arrived.
		listView.setVisibility(View.VISIBLE);
	}
}
