package com.mirono.newmobilestore.home.quickview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.home.center.newcenter.DotView;
import com.mirono.newmobilestore.util.LoadLocalJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReCommendView extends LinearLayout {
	private LayoutInflater mInflater;
	private List<DotView> dots = new ArrayList<DotView>();
	private LinearLayout dotLayout;
	private int oldPosition;

	public final static int APPS_NUM = Integer.MAX_VALUE;

	private LinearLayout mWorkspace;

	public ReCommendView(Context context) {
		this(context, null);
	}

	public ReCommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.home_recommomend, this);
		mWorkspace = (LinearLayout) findViewById(R.id.apps);
		dotLayout = (LinearLayout) findViewById(R.id.dots_layout);
		loadData();
	}

	public void loadData() {
		mWorkspace.removeAllViews();
		JSONObject jsonObject = LoadLocalJson.loadJSONObject(getContext(),
				R.raw.recommend);
		JSONArray array = jsonObject.optJSONArray("businesses");
		SMEBusinessLoadManager.mContext = getContext();
		List<Business> buList = SMEBusinessLoadManager.paserBusiness(array, "-1");
		setApps(buList);
	}

	public void setApps(List<Business> list) {
		if (list.size() > APPS_NUM) {
			int page = list.size();

			int pcount = (page / APPS_NUM) + (page % APPS_NUM > 0 ? 1 : 0);
			for (int i = 1; i <= pcount; i++) {
				CollectPageView cpv = new CollectPageView(getContext());
				cpv.setPageView(buildBusiness(list, i));
				mWorkspace.addView(cpv);
			}
			initDot(pcount);

		} else {
			CollectPageView cpv = new CollectPageView(getContext());
			cpv.setPageView(list);
			mWorkspace.addView(cpv);
		}
	}

	private void initDot(int pcount) {
		if (dotLayout != null) {
			dotLayout.removeAllViews();
			dots.clear();
			oldPosition = 0;
		}
		for (int i = 0; i < pcount; i++) {
			DotView dv = new DotView(getContext());
			LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = 2;
			lp.rightMargin = 2;
			if (i == 0) {
				dv.setDotBackground(R.drawable.point_r);
			} else {
				dv.setDotBackground(R.drawable.point_w);
			}
			dots.add(dv);
			dotLayout.addView(dv, lp);
		}
	}

	private List<Business> buildBusiness(List<Business> list, int index) {
		List<Business> buList = new ArrayList<Business>();
		int startIndex = (index - 1) * APPS_NUM;
		int endIndex = index * APPS_NUM;
		if (endIndex > list.size()) {
			endIndex = list.size();
		}
		for (int i = startIndex; i < endIndex; i++) {
			buList.add(list.get(i));
		}
		return buList;
	}
}
