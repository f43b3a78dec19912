/*
 * Adapts a BillNodeBean tree to a flat ListView. The constructor walks the tree depth-first into
 * allsCache, holding every non-root node in display order, while alls holds the currently visible
 * subset. setExpandLevel and ExpandOrCollapse change nodes' expanded flags and rebuild alls from
 * allsCache, and getView styles each row by level, leaf status and name. Every position refers to
 * alls, so positions shift whenever rows are expanded or collapsed.
 */
package com.mirono.newmobilestore.mybill;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.mybill.bean.BillNodeBean;
import com.mirono.newmobilestore.querydetaillist.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TreeBillAdapter extends BaseAdapter {

	/**
	 * Filled once by addNode and never changed afterwards; it is the source for every rebuild of
	 * alls.
	 */
	private List<BillNodeBean> allsCache = new ArrayList<BillNodeBean>();
	/**
	 * The visible rows that getCount, getItem and getView read.
	 */
	private List<BillNodeBean> alls = new ArrayList<BillNodeBean>();

	private Context mContext;
	private LayoutInflater mInflater;

	public TreeBillAdapter(Context context,
			BillNodeBean rootNode) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		addNode(rootNode);
	}

	// 添加节点的方法
	private void addNode(BillNodeBean node) {
		if (node != null) {
			if (!node.isRoot()) {
				alls.add(node);
				allsCache.add(node);
			}
			if (!node.isLeaf()) {
				for (int i = 0; i < node.getChildren().size(); i++) {
					addNode((BillNodeBean) node.getChildren().get(i));
				}
			}
		}
	}

	/**
	 * position indexes alls. A leaf is returned unchanged; otherwise the node is toggled, the list
	 * is rebuilt, and null is returned.
	 */
	public BillNodeBean ExpandOrCollapse(int position) {
		BillNodeBean bean = alls.get(position);
		if (bean != null) {
			if (bean.isLeaf()) {
				return bean;
			}
			bean.setExpanded(!bean.isExpanded());
			filterNode();
			notifyDataSetChanged();
		}
		return null;
	}

	// 根据父节点是否折叠，筛选出需要显示的节点
	private void filterNode() {
		// A node stays visible when isParentCollapsed is false or it is the root, and cache order
		// keeps parents before their children.
		alls.clear();
		for (int i = 0; i < allsCache.size(); i++) {
			BillNodeBean bean = allsCache.get(i);
			if (!bean.isParentCollapsed() || bean.isRoot() == true) {
				alls.add(bean);
			}
		}
	}

	/**
	 * Example with level 1: nodes below level 1 are expanded, level-1 nodes are shown collapsed,
	 * and deeper nodes are collapsed and hidden.
	 */
	public void setExpandLevel(int level) {
		alls.clear();
		for (int i = 0; i < allsCache.size(); i++) {
			BillNodeBean n = allsCache.get(i);
			if (n.getLevel() <= level) {
				if (n.getLevel() < level) {
					n.setExpanded(true);
				} else {
					n.setExpanded(false);
				}
				alls.add(n);
			} else {
				n.setExpanded(false);
			}
		}
		notifyDataSetChanged();

	}

	/**
	 * -1 means no icon has been set; the arrow then keeps whatever image the ImageView already
	 * has.
	 */
	private int expandedIcon = -1;
	private int collapsedIcon = -1;

	public void setExpandedCollapsedIcon(int expandedIcon, int collapsedIcon) {
		this.expandedIcon = expandedIcon;
		this.collapsedIcon = collapsedIcon;
	}

	@Override
	public int getCount() {
		return alls.size();
	}

	@Override
	public Object getItem(int position) {
		return alls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are recycled, so every attribute below is set on each call, overwriting the
		// previous row's styling.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_mybill_tree_item,
					null);
		}

		TextView tx_name = ViewHolder.get(convertView, R.id.name);
		TextView tx_value = ViewHolder.get(convertView, R.id.value);
		ImageView arrow = ViewHolder.get(convertView, R.id.arrow);

		BillNodeBean bean = alls.get(position);
		// Leaves below level 1 are grey; otherwise a row named "合计" is red; all other rows are
		// black.
		if (bean.isLeaf() && bean.getLevel() > 1) {
			tx_name.setTextColor(Color.GRAY);
			tx_value.setTextColor(Color.GRAY);
		} else if (bean.getName().equals("合计")) {
			tx_name.setTextColor(Color.parseColor("#ffff0000"));
			tx_value.setTextColor(Color.parseColor("#ffff0000"));
		} else {
			tx_name.setTextColor(Color.parseColor("#ff000000"));
			tx_value.setTextColor(Color.parseColor("#ff000000"));
		}
		// The size shrinks by 2 per level: level 1 is 16, level 2 is 14, and level 3 is 12.
		tx_name.setTextSize(16 - (bean.getLevel() - 1) * 2);
		tx_value.setTextSize(16 - (bean.getLevel() - 1) * 2);
		tx_name.setText(bean.getName());
		if (bean.isLeaf()) {
			arrow.setVisibility(View.INVISIBLE);
		} else {
			arrow.setVisibility(View.VISIBLE);
			if (bean.isExpanded()) {
				if (expandedIcon != -1) {
					arrow.setImageResource(expandedIcon);
				}
			} else {
				if (collapsedIcon != -1) {
					arrow.setImageResource(collapsedIcon);
				}
			}
		}
		tx_value.setText(bean.getContent());
		// The indent grows by 35 per level: level 1 gets 0, level 2 gets 35, and level 3 gets 70.
		convertView.setPadding((bean.getLevel() - 1) * 35, 3, 3, 3);
		return convertView;
	}
}
