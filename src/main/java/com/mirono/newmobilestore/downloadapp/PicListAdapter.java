/*
 * Grid adapter that shows one image per cell, loaded by ImageUtil.display from the string at that
 * position in the list. getItem returns that string, and the list is kept by reference, so later
 * changes to it show up after the grid refreshes.
 */
package com.mirono.newmobilestore.downloadapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.util.ImageUtil;

import java.util.List;

public class PicListAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> imgsrc;
	private LayoutInflater mInflater;

	public PicListAdapter(Context c, List<String> imgsrc) {
		setmContext(c);
		setImgsrc(imgsrc);
		// The context has to be stored before this line, because the inflater is built from
		// getmContext.
		setmInflater(LayoutInflater.from(getmContext()));
	}

	@Override
	public int getCount() {
		return getImgsrc().size();
	}

	@Override
	public Object getItem(int position) {
		return getImgsrc().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		// The cell is inflated once and its holder is cached in the tag, so recycled cells only
		// reload the image.
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = getmInflater().inflate(R.layout.softapp_gridview_item,
					null);
			holder.mImg = (ImageView) contentView.findViewById(R.id.softapp_gridview_item_img);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		// A recycled cell is given the new position's image, replacing the one it showed before.
		ImageUtil.display(imgsrc.get(position), holder.mImg);

		return contentView;
	}

	static class ViewHolder {
		ImageView mImg;
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public List<String> getImgsrc() {
		return imgsrc;
	}

	public void setImgsrc(List<String> imgsrc) {
		this.imgsrc = imgsrc;
	}

	public LayoutInflater getmInflater() {
		return mInflater;
	}

	public void setmInflater(LayoutInflater mInflater) {
		this.mInflater = mInflater;
	}

}
