/*
 * Builds the tree for an expandable bill list: each node links up to its parent and down to its
 * children, and its level and visibility are worked out by walking parent links on each call,
 * never stored.
 */
package com.mirono.newmobilestore.mybill.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree shown as an indented list: a name and content (an amount), its parent and
 * children, and whether it is expanded. The root (no parent) is level 0 and stays expanded.
 */
public class BillNodeBean {

	private String name;
	private String content;
	protected String id;
	private BillNodeBean parent;
	private List<BillNodeBean> children = new ArrayList<BillNodeBean>();
	private boolean expanded = true;

	public BillNodeBean(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setParent(BillNodeBean parent) {
		this.parent = parent;
	}

	/**
	 * add only appends; call setParent on the child too, or it stays a root at level 0 and ignores
	 * this node's collapse.
	 */
	public void add(BillNodeBean child) {
		children.add(child);
	}

	public List<BillNodeBean> getChildren() {
		return children;
	}

	public boolean isRoot() {
		return parent == null;
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/** True when any ancestor is collapsed. */
	public boolean isParentCollapsed() {
		// Example: with the root expanded and a child collapsed, a grandchild gets true because
		// its parent is collapsed, while the child itself sees only the expanded root and gets
		// false.
		return parent != null && (!parent.expanded || parent.isParentCollapsed());
	}

	public int getLevel() {
		// Root gives 0, child 1, grandchild 2, one step per parent link.
		return parent == null ? 0 : parent.getLevel() + 1;
	}
}
