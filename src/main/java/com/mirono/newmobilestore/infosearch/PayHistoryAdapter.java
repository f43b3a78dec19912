/*
 * Adapts a list of group names to rows of the info_search_payhistory_group layout, each showing
 * the name, its payment count from the map, and a fixed arrow icon. The row list and the map are
 * two separate references that must stay in step.
 */
package com.mirono.newmobilestore.infosearch;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.infosearch.bean.PayHistoryDateBean;
import com.mirono.newmobilestore.view.ListBindAdapter;

import java.util.List;
import java.util.Map;

/**
 * One row per date group (name, in first-seen order) with the number of payments in it; map
 * holds each group's payments.
 */
public class PayHistoryAdapter extends ListBindAdapter<String> {

	/**
	 * Every name in the row list needs an entry here, because bind calls size() on the lookup
	 * result and a missing key throws NullPointerException.
	 */
	private Map<String, List<PayHistoryDateBean>> map;

	public PayHistoryAdapter(Context context, List<String> name,
			Map<String, List<PayHistoryDateBean>> map) {
		super(context, R.layout.info_search_payhistory_group, name);
		this.map = map;
	}

	@Override
	protected void bind(View row, String key) {
		// For a group "A" that holds 3 payments, the row reads A（3笔）. The arrow resource is set on
		// every bind, so a recycled row never keeps a different icon.
		text(row, R.id.history_gp_tx1, key + "（" + map.get(key).size() + "笔）");
		((ImageView) row.findViewById(R.id.history_gp_arrows)).setImageResource(R.drawable.history_arrow2);
	}

	public List<String> getName() {
		return list;
	}

	/**
	 * This only swaps the list reference. Nothing in this class redraws the rows, and the map must
	 * already hold every new name.
	 */
	public void setName(List<String> name) {
		list = name;
	}

	public Map<String, List<PayHistoryDateBean>> getMap() {
		return map;
	}

	public void setMap(Map<String, List<PayHistoryDateBean>> map) {
		this.map = map;
	}
}
