/*
 * Adapts a list of items to a list view: each row is inflated once from the given layout resource,
 * reused whenever the list view hands it back, and filled for its position by the subclass's bind,
 * which can call text to set its TextViews.
 */
package com.mirono.newmobilestore.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list of items, each shown in a row of one layout that bind fills.
 */
public abstract class ListBindAdapter<T> extends BaseAdapter {

	private LayoutInflater inflater;
	private int layout;
	protected List<T> list;

	public ListBindAdapter(Context context, int layout, List<T> list) {
		inflater = LayoutInflater.from(context);
		this.layout = layout;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows and getItem and getView
		// are not reached.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A reused row still shows the last item bound to it, so bind must set every view it
			// touches.
			convertView = inflater.inflate(layout, null);
		}
		bind(convertView, list.get(position));
		return convertView;
	}

	protected abstract void bind(View row, T item);

	/** Sets the text of the row's TextView with this id. */
	protected static TextView text(View row, int id, CharSequence text) {
		TextView tv = (TextView) row.findViewById(id);
		tv.setText(text);
		return tv;
	}
}
