/*
 * Backs the quick-app list. Each row shows an icon looked up by app name in the model's config,
 * the name, a description and a toggle button. The button image reflects whether the app can be
 * removed and whether it is currently added. Tapping the button flips the bean's added flag, tells
 * the shared LocalAppModel to add or remove the app by name, and redraws the list. The list passed
 * in is held by reference, so flag changes land on the caller's beans.
 */
package com.mirono.newmobilestore.localapp.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.click.ClickTypeInterface;
import com.mirono.newmobilestore.localapp.LappBean;
import com.mirono.newmobilestore.localapp.LocalAppModel;
import com.mirono.newmobilestore.util.StringUtil;

import java.util.List;

/**
 * 快捷应用配置管理适配器
 */
public class LappListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<LappBean> list;
	private Context mContext;

	/**
	 * Type codes read only by LappClick to choose between removal and addition.
	 */
	private static final int REMOVE = 1;

	private static final int ADD = 2;

	private LocalAppModel model;

	public LappListAdapter(Context context,List<LappBean> clist){
		this.setmContext(context);
		this.setInflater(LayoutInflater.from(context));
		this.setList(clist);
		model = BaseApplication.getBaseApplication().getLocalAppModel();
	}
	
	@Override
	public int getCount() {
		
		return getList().size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position itself rather than the bean, so callers that need the bean must go
		// through getList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder  = null;
		// Rows are recycled. A new view gets its child views cached in a ViewHolder stored as its
		// tag, and a recycled view reuses that holder instead of looking the children up again.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.lapp_list_item_layout, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.lapp_li_img);
			holder.title = (TextView) convertView.findViewById(R.id.lapp_li_title);
			holder.text = (TextView) convertView.findViewById(R.id.lapp_li_context);
			holder.isAdd = (TextView) convertView.findViewById(R.id.lapp_li_bt);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final LappBean bean = getList().get(position);
		String temp = bean.getAppName();
		holder.imageView.setImageResource(BaseApplication.getBaseApplication().getLocalAppModel().getLappConfig().getPicRes(temp));
		holder.title.setText(temp);
		holder.text.setText(bean.getContext());
		// The app name is stored on the button so the click handler can recheck removability from
		// the view alone.
		holder.isAdd.setTag(temp);
		// Apps the model says cannot be removed always show the fixed "already added" image,
		// whatever isAdd holds. The others show the remove image when added and the add image when
		// not.
		if(model.canRemove(temp)){
			if(bean.isAdd()){
				holder.isAdd.setBackgroundResource(R.drawable.lap_remove_img);
			}else{
				holder.isAdd.setBackgroundResource(R.drawable.lap_add_img);
			}
		}else{
			holder.isAdd.setBackgroundResource(R.drawable.lap_has_add1);
		}
		
		// The listener is replaced on every bind, so a recycled row always toggles the bean at its
		// current position rather than the one it showed before.
		holder.isAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String temp = (String) v.getTag();
				// A null or empty tag also passes, so such a row toggles like a removable one.
				// notifyDataSetChanged afterwards rebinds the rows so the button image follows the
				// new flag.
				if(StringUtil.isNullOrEmpty(temp)||model.canRemove(temp)){
					if(bean.isAdd()){
						getList().get(position).setAdd(false);
						model.removeApp(getList().get(position).getAppName());
					}else{
						getList().get(position).setAdd(true);
						model.addApp(getList().get(position).getAppName());
					}
					LappListAdapter.this.notifyDataSetChanged();
				}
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

	static class ViewHolder{
		private ImageView imageView;
		private TextView title;
		private TextView text;
		private TextView isAdd;
	}

	public List<LappBean> getList() {
		return list;
	}

	public void setList(List<LappBean> list) {
		this.list = list;
	}
	
	/**
	 * A click action tied to a fixed position and one of the REMOVE or ADD codes. It makes the
	 * same flag change and model call as the row listener, and any other code only triggers a
	 * redraw.
	 */
	@SuppressWarnings("unused")
    class LappClick implements ClickTypeInterface{
		
		private int id;
		
		private int type;
		public LappClick(int position,int type){
			this.id = position;
			this.type = type;
		}
		
		@Override
		public void doClick() {
			if(type == REMOVE){
				getList().get(id).setAdd(false);
				model.removeApp(getList().get(id).getAppName());
			}else if(type == ADD){
				getList().get(id).setAdd(true);
				model.addApp(getList().get(id).getAppName());
			}
			LappListAdapter.this.notifyDataSetChanged();
		}
		
	}

}
