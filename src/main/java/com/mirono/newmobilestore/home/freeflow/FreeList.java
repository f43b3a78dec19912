/*
 * Compound view that inflates free_list and fills its ListView with one row per SonItem. Each row
 * has a title, a percentage bar and a used/total text. The plan type passed to showSonItem picks
 * each row's thumb drawable and the units of its text. The empty view shows whenever no adapter is
 * set or the list is empty.
 */
package com.mirono.newmobilestore.home.freeflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;

import java.text.DecimalFormat;
import java.util.List;

public class FreeList extends LinearLayout {
	Context context;
	ListAdapter adapter;
	private ListView detialList;

	public FreeList(Context context) {
		this(context, null);
	}

	public FreeList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inflation must come before initView, because detialList and the empty view are found in
		// the inflated layout.
		inflate(context, R.layout.free_list, this);
		initView();
	}

	private void initView() {
		detialList = (ListView) findViewById(R.id.detialList);
		listTemp();
	}

	/**
	 * A null list leaves any previous adapter in place; otherwise a new adapter replaces it on
	 * every call.
	 */
	public void showSonItem(List<SonItem> list, int type, int wlanEnd) {
		if (list != null) {
			adapter = new ListAdapter(context, list, type, wlanEnd);
			detialList.setAdapter(adapter);
		}
	}

	private void listTemp() {
		View finger = findViewById(R.id.empty);
		detialList.setEmptyView(finger);
		// The empty view gets a listener that does nothing, so taps on it are consumed.
		finger.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
	}

	/**
	 * Formats a size as MB with two decimals. 1.5 gives "1.50MB", and because "#.00" has no
	 * required integer digit, 0.5 gives ".50MB". Exactly 0 returns "0.00" with no unit.
	 */
	public static String formetFileSize(double fileS) {
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS == 0) {
			fileSizeString = "0.00";
		} else {
			fileSizeString = df.format(fileS) + "MB";
		}
		return fileSizeString;
	}

	private class ListAdapter extends ArrayAdapter<SonItem> {
		private Context mContext;
		/**
		 * Type and wlanEnd apply to every row in this adapter.
		 */
		private int type;
		private int wlanEnd;

		public ListAdapter(Context context, List<SonItem> objects, int type,
				int wlanEnd) {
			super(context, 0, objects);
			this.mContext = context;
			this.type = type;
			this.wlanEnd = wlanEnd;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SonItem item = getItem(position);
			// Rows are reused when the ListView offers one, so every row field set below must be
			// set on each call.
			if (convertView == null) {
				convertView = LayoutInflater.from(this.mContext).inflate(
						R.layout.free_list_item, null);
			}
			TextView itemTitle = (TextView) convertView
					.findViewById(R.id.itemTitle);
			TextView itemMessage = (TextView) convertView
					.findViewById(R.id.itemMessage);
			FreeSeekbarListView itemFreeBar = (FreeSeekbarListView) convertView
					.findViewById(R.id.itemFreeBar);

			itemTitle.setText(item.getName());
			// Bar percentage, truncated: 45 used of 60 gives 75.
			itemFreeBar.setSeekBar((int) (item.getSonUse() * 100.0 / item
					.getSonTotal()));
			StringBuffer sb = new StringBuffer();
			// Type 1 is in minutes, 2 in MB, 3 and 6 in counts with different thumbs, and 4 is
			// mixed. Any other type leaves the text empty and keeps whatever thumb a reused row
			// already had.
			switch (type) {
			case 1:
				itemFreeBar.setThumbDrawable(R.drawable.seek_thumb_stell);
				sb.append("已使用：").append((long) item.getSonUse()).append("分钟")
						.append("/").append((long) item.getSonTotal())
						.append("分钟");
				break;
			case 2:
				itemFreeBar.setThumbDrawable(R.drawable.seek_thumb_sflow);
				sb.append("已使用：").append(formetFileSize(item.getSonUse()))
						.append("/").append(formetFileSize(item.getSonTotal()));
				break;
			case 3:
				itemFreeBar.setThumbDrawable(R.drawable.seek_thumb_smess);
				sb.append("已使用：").append((long) item.getSonUse()).append("条")
						.append("/").append((long) item.getSonTotal())
						.append("条");
				break;
			case 4:
				itemFreeBar.setThumbDrawable(R.drawable.seek_thumb_swall);
				// items before wlanEnd are data traffic, the rest are minutes
				if (position < wlanEnd) {
					sb.append("已使用：").append(formetFileSize(item.getSonUse()))
							.append("/")
							.append(formetFileSize(item.getSonTotal()));
				} else {
					sb.append("已使用：").append((long) item.getSonUse())
							.append("分钟").append("/")
							.append((long) item.getSonTotal()).append("分钟");
				}

				break;
			case 6:
				itemFreeBar.setThumbDrawable(R.drawable.seek_thumb_spmess);
				sb.append("已使用：").append((long) item.getSonUse()).append("条")
						.append("/").append((long) item.getSonTotal())
						.append("条");
				break;
			}
			itemMessage.setText(sb.toString());

			return convertView;
		}

	}

	final class ViewHolder {
		TextView itemTitle;
		FreeSeekbarView itemFreeBar;
		TextView itemMessage;
	}
}
