/*
 * Shows grouped apps with checkboxes and starts a download for each app that is ticked. getInfo
 * reads the groups from the serialized OncePastBean, and setListView gives that same list object
 * to OnceDownAdapter. The adapter flips each bean's select flag in place and calls getAllSize
 * back, so the summary text and installAll both read the same beans. setTitle picks the icon and
 * heading from the Wi-Fi state once, at creation.
 */
package com.mirono.newmobilestore.downloadapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.ClickTypeInterface;
import com.mirono.newmobilestore.downloadapp.bean.DlAppBean;
import com.mirono.newmobilestore.downloadapp.bean.DlGroupAppBean;
import com.mirono.newmobilestore.downloadapp.bean.OncePastBean;
import com.mirono.newmobilestore.networkModel.NetWorkModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OnceDownActivity extends BaseActivity {

	private ImageView netImg;
	private TextView titleText;
	private ImageView closeView;

	private ExpandableListView listView;
	private OnceDownAdapter adapter;
	private List<DlGroupAppBean> list;

	private TextView install;
	private TextView sizeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadapp_once_layout);
		// initView must run first because setTitle and getAllSize write to these views. getInfo
		// must run before setListView, which hands list to the adapter.
		initView();
		getInfo();
		setTitle();
		setListView();
	}

	/**
	 * 获取float类型的大小
	 * 
	 * @param string
	 * @return
	 */
	private float getFloatSize(String string) {
		// Removes every "M" and "B" and parses what is left, so "12.5MB" becomes "12.5", which
		// gives 12.5f. Any other leftover text, such as a "K", makes Float.valueOf throw
		// NumberFormatException, and a null size throws at indexOf.
		if (string.indexOf("M") != -1) {
			string = string.replaceAll("M", "");
		}
		if (string.indexOf("B") != -1) {
			string = string.replaceAll("B", "");
		}
		return Float.valueOf(string);
	}

	/**
	 * 获取总个数及总大小
	 * 
	 * @param clist
	 */
	public void getAllSize(List<DlGroupAppBean> clist) {
		// Walks every group and counts only the beans whose select flag is set, adding each one's
		// size in MB.
		float totalSize = 0;
		int number = 0;
		for (int i = 0; i < clist.size(); i++) {
			for (int j = 0; j < clist.get(i).getList().size(); j++) {
				DlAppBean bean = clist.get(i).getList().get(j);
				if (bean.isSelect()) {
					String tempSize = bean.getSize();
					totalSize += getFloatSize(tempSize);
					number++;
				}
			}
		}
		// The ".00" pattern keeps two decimals and no leading zero: selected sizes "12.5MB" and
		// "3MB" show as "15.50", a total of 0.5 shows as ".50", and an empty selection shows as
		// ".00".
		DecimalFormat decimalFormat = new DecimalFormat(".00");
		String string = decimalFormat.format(totalSize);
		sizeText.setText("(已安装" + number + "款, 共" + string + "MB)");
	}

	private void setListView() {
		adapter = new OnceDownAdapter(getApplicationContext(), list, this);
		listView.setAdapter(adapter);
		DownloadActivity.showAll(listView, false);

		// On tap, downloads start for the apps selected at that moment, then the screen closes.
		install.setOnClickListener(new BaseClick(new ClickTypeInterface() {

			@Override
			public void doClick() {
				installAll(adapter.getGroup());
				finish();
			}

		}) {
		});

		// Fills the summary from the select flags the beans arrived with, before the user toggles
		// anything.
		getAllSize(adapter.getGroup());
	}

	private void installAll(List<DlGroupAppBean> clist) {
		for (int i = 0; i < clist.size(); i++) {
			for (int j = 0; j < clist.get(i).getList().size(); j++) {
				DlAppBean bean = clist.get(i).getList().get(j);
				if (bean.isSelect()) {
					DownApp.startDownApp(getApplicationContext(),
							bean.getName(), bean.getDownload());
				}
			}
		}
	}

	private void getInfo() {
		OncePastBean bean = (OncePastBean) getSerBean();
		// Starts from an empty list so the adapter never gets null when no bean or no list was
		// passed. The cast throws ClassCastException if the serialized bean is of another type.
		list = new ArrayList<DlGroupAppBean>();
		if (bean != null) {
			if (bean.getList() != null) {
				list = bean.getList();
			}
		}
	}

	private void initView() {
		netImg = (ImageView) findViewById(R.id.once_title_icon);
		titleText = (TextView) findViewById(R.id.once_title_text);
		closeView = (ImageView) findViewById(R.id.once_title_close);

		listView = (ExpandableListView) findViewById(R.id.once_list);

		install = (TextView) findViewById(R.id.once_install);
		sizeText = (TextView) findViewById(R.id.once_totalsize);
	}

	private void setTitle() {
		boolean isWifi = NetWorkModel.getInstance().isWifi();
		if (isWifi) {
			netImg.setImageResource(R.drawable.downapp_iswifi);
			titleText.setText(getResources().getString(
					R.string.once_download_title1));
		} else {
			netImg.setImageResource(R.drawable.downapp_nowifi);
			titleText.setText(getResources().getString(
					R.string.once_download_title2));
		}
		closeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
