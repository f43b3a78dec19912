/*
 * Reuses TreeBillAdapter for the service tree and narrows ExpandOrCollapse to return NodeBean, so
 * callers get the service fields without a cast.
 */
package com.mirono.newmobilestore.tariff;

import android.content.Context;

import com.mirono.newmobilestore.mybill.TreeBillAdapter;

/**
 * The orderable-service tree: the bill tree's adapter over NodeBean nodes.
 */
public class TreeAdapter extends TreeBillAdapter {

	private boolean checkBox = true;

	public TreeAdapter(Context context, NodeBean rootNode) {
		super(context, rootNode);
	}

	/** Whether rows offer a check box; the rows here have none. */
	public void setCheckBox(boolean checkBox) {
		this.checkBox = checkBox;
	}

	@Override
	public NodeBean ExpandOrCollapse(int position) {
		// Throws ClassCastException if the node at that position is not a NodeBean, so every node
		// added to this tree must be one.
		return (NodeBean) super.ExpandOrCollapse(position);
	}
}
