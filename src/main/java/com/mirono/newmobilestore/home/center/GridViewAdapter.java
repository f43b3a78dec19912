/*
 * Fills the center grid with one cell per module item, showing its picture and name. A tap on the
 * picture calls CenterInetnt.startPage with that item's fields. The list is held by reference and
 * can be swapped through setList, which CenterGridViewClass does before calling
 * notifyDataSetChanged.
 */
package com.mirono.newmobilestore.home.center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.ClickTypeInterface;
import com.mirono.newmobilestore.util.ImageUtil;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {


	static class ViewHolder {
		private ImageView imageView;
		private TextView textView;
	}

	private LayoutInflater inflater;
	private Context mContext;
	private List<CenterGvItemBean> list;

	public GridViewAdapter(Context context, List<CenterGvItemBean> list) {
		this.setmContext(context);
		this.setInflater(LayoutInflater.from(context));
		this.setList(list);
	}

	@Override
	public int getCount() {
		return getList().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bean, so code that needs the item reads it from
		// getList().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// New cells inflate center_gv_item and keep their two views in the tag; recycled cells
		// reuse the views from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.center_gv_item, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.c_gv_img);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.c_gv_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ImageUtil.display(getList().get(position).getPicUrl(), viewHolder.imageView);
		viewHolder.textView.setText(getList().get(position).getName());

		// A new listener is attached on every bind, so a recycled cell's click follows the
		// position it now shows.
		viewHolder.imageView.setOnClickListener(new BaseClick(new ClickDo(
				position)) {
		});

		return convertView;
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public List<CenterGvItemBean> getList() {
		return list;
	}

	public void setList(List<CenterGvItemBean> list) {
		this.list = list;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	class ClickDo implements ClickTypeInterface {
		private int id;

		public ClickDo(int next) {
			this.id = next;
		}

		@Override
		public void doClick() {
			// The item is looked up in the current list at click time, so if the list was swapped
			// after binding, the click uses the new list's item at that index. rel_type picks the
			// destination and listurl is passed as the url.
			String url = getList().get(id).getListurl();
			CenterInetnt.startPage(getmContext(), getList().get(id)
					.getRel_type(), url,
					getList().get(id).getName(),getList().get(id).getWapurl(),getList().get(id).getPicUrl(),getList().get(id).getShare_info());
		}

	}

}
