/*
 * Shows the string list passed in the fragment arguments, and draws the row at the passed "index"
 * with a separate highlighted layout. Tapping a row stores its position and pops the fragment off
 * the back stack. When the view is torn down, the host activity, which must implement CallBack,
 * receives the stored index. If no row was tapped, it receives the original index unchanged.
 */
package com.mirono.newmobilestore.supermarket.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;

import java.util.List;

public class ChooseCityFragment extends Fragment implements AdapterView.OnItemClickListener {
	private int index;
	private List<String> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both "index" and "list" must be set in the arguments, since getArguments() is
		// dereferenced directly.
		index = getArguments().getInt("index");
		list = getArguments().getStringArrayList("list");

		View view = inflater.inflate(R.layout.fm_choose_city, null);
		ListView listView = (ListView) view
				.findViewById(R.id.fm_choose_city_listview);
		listView.setAdapter(new Adapter());
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is stored before popping because onDestroyView reports whatever index holds
		// at that moment.
		index = position;
		getFragmentManager().popBackStack();
	}

	@Override
	public void onDestroyView() {
		// The cast throws ClassCastException if the host activity does not implement CallBack.
		super.onDestroyView();
		((CallBack) getActivity()).callBack(index);
	}

	private class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A missing list yields an empty ListView instead of a crash.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		// The selected row uses its own layout, so recycled views must not mix the two
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 1 marks the highlighted row, so the ListView only hands it recycled views of
			// the same layout.
			return index == position ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Because view types keep the two layouts apart, a recycled convertView already has
			// the right layout. Both layouts must contain item_choose_city_text.
			if (convertView == null) {
				if (index == position) {
					convertView = LayoutInflater.from(getActivity())
							.inflate(R.layout.item_choose_city_listview2, null);
				} else {
					convertView = LayoutInflater.from(getActivity())
							.inflate(R.layout.item_choose_city_listview1, null);
				}
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.item_choose_city_text);
			textView.setText(list.get(position));

			return convertView;
		}

	}

	public interface CallBack {
		void callBack(int index);
	}
}
