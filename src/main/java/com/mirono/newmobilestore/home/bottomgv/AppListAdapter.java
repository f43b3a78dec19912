/*
 * Renders Businesses as rows with an icon, name, description and an add/remove button, and flips
 * an item's add flag in place when that button is tapped. The list is held by reference, so flips
 * show up for anyone holding the same objects. isChange records that at least one flip happened,
 * so the owning activity can persist the list.
 */
package com.mirono.newmobilestore.home.bottomgv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.testpush.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.mirono.newmobilestore.base.click.ClickTypeInterface;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ThemeManager;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private List<Businesses> list;
	/**
	 * Action codes read by LappClick.doClick: REMOVE clears the item's add flag and ADD sets it.
	 */
	private static final int REMOVE = 1;
	private static final int ADD = 2;
	ThemeManager mThemeManager;

	public AppListAdapter(Context context, List<Businesses> clist) {
		setmContext(context);
		setInflater(LayoutInflater.from(context));
		setList(clist);
		mThemeManager = ThemeManager.getInstance();
	}

	@Override
	public int getCount() {
		return getList().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the Businesses object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The child views are looked up once per inflated row and reused later through the row's
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getInflater().inflate(com.mirono.mobilestore.R.layout.lapp_list_item_layout,
					null);
			holder.imageView = (ImageView) convertView
					.findViewById(com.mirono.mobilestore.R.id.lapp_li_img);
			holder.title = (TextView) convertView
					.findViewById(com.mirono.mobilestore.R.id.lapp_li_title);
			holder.text = (TextView) convertView
					.findViewById(com.mirono.mobilestore.R.id.lapp_li_context);
			holder.isAdd = (TextView) convertView.findViewById(com.mirono.mobilestore.R.id.lapp_li_bt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Businesses bean = getList().get(position);
		String temp = bean.getBusinessname();
		String iconName = bean.getBusinessicon();
		// For a URL icon, the theme resource name comes from the file name. ".../x_icon.png" gives
		// "x_icon.png", then "icon.png" after the first underscore, then "icon". With no
		// underscore, indexOf returns -1, so the whole name is kept. With no dot, substring throws
		// and the catch loads the URL instead.
		if (iconName.startsWith("http")) {
			try {
				String url_name = iconName.substring(iconName
						.lastIndexOf("/") + 1);
				String icon_name_png = url_name.substring(url_name
						.indexOf("_") + 1);
				String res_icon_name = icon_name_png.substring(0,
						icon_name_png.lastIndexOf("."));
				Drawable drawable = mThemeManager
						.getDrawable(res_icon_name);
				// A theme drawable with the derived name takes precedence; otherwise the image is
				// downloaded from the URL.
				if (drawable != null) {
					holder.imageView.setImageDrawable(drawable);
				} else {
					ImageUtil.displayNo(iconName, holder.imageView,
							loadingListener);
				}
			} catch (Exception e) {
				ImageUtil.displayNo(iconName, holder.imageView,
						loadingListener);
			}
		} else {
			// A plain icon name is looked up directly in the theme, falling back to the theme's
			// "ic_launcher".
			Drawable drawable = mThemeManager.getDrawable(iconName);
			if (drawable == null) {
				drawable = mThemeManager
						.getDrawable("ic_launcher");
			}
			holder.imageView.setImageDrawable(drawable);
		}
		holder.title.setText(temp);
		holder.text.setText(bean.getBusinessdisdescribe());
		// The name is stored on the button so the click handler can read it back from the view.
		holder.isAdd.setTag(temp);
		// Items with fixed != 0 always show the already-added image. Others show the remove image
		// when added and the add image when not.
		if (bean.getFixed() == 0) {
			if (bean.isAdd()) {
				holder.isAdd
						.setBackgroundResource(com.mirono.mobilestore.R.drawable.lap_remove_img);
			} else {
				holder.isAdd
						.setBackgroundResource(com.mirono.mobilestore.R.drawable.lap_add_img);
			}
		} else {
			holder.isAdd
					.setBackgroundResource(com.mirono.mobilestore.R.drawable.lap_has_add1);
		}

		holder.isAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String temp = (String) v.getTag();
				// Taps on fixed items with a non-empty name are ignored, so only fixed == 0
				// entries toggle.
				if (!StringUtil.isNullOrEmpty(temp) && bean.getFixed() != 0) {
					return;
				}
				if (bean.isAdd()) {
					getList().get(position).setAdd(false);
				} else {
					getList().get(position).setAdd(true);
				}
				// Marks the list as modified for the activity's onDestroy; nothing in this class
				// clears the flag again.
				isChange = true;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	ImageLoadingListener loadingListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
									   FailReason failReason) {
			// When a download fails, the launcher image is set as the view's background.
			view.setBackgroundResource(R.drawable.ic_launcher);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	};

	static class ViewHolder {
		private ImageView imageView;
		private TextView title;
		private TextView text;
		private TextView isAdd;
	}

	public List<Businesses> getList() {
		return list;
	}

	public void setList(List<Businesses> list) {
		this.list = list;
	}

	public boolean isChange;

	/**
	 * A click action bound to a position and one of REMOVE or ADD. doClick sets the flag like the
	 * button handler does, but leaves isChange untouched.
	 */
	class LappClick implements ClickTypeInterface {
		private int id;
		private int type;

		public LappClick(int position, int type) {
			this.id = position;
			this.type = type;
		}

		@Override
		public void doClick() {
			if (type == REMOVE) {
				getList().get(id).setAdd(false);
			} else if (type == ADD) {
				getList().get(id).setAdd(true);
			}
			notifyDataSetChanged();
		}
	}
}
