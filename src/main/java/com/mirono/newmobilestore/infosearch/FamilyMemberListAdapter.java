/*
 * Lists the members of one family network, marks the creator and, in the creator's own network,
 * offers a delete button for each removable member. Each delete button gets a
 * DeleteBtnOnClickListener bound to that row's bean. The listener checks the service password,
 * asks for confirmation in a second Popup, then posts a quit request. Success is announced by
 * broadcasting FamilyLoveDetailActivity.ACTION_REFRESH rather than by changing this adapter. The
 * context must be a BaseActivity, since the dialogs and the request go through it.
 */
package com.mirono.newmobilestore.infosearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.infosearch.bean.FamilyMemberItemBean;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.Popup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class FamilyMemberListAdapter extends BaseAdapter {

	private Context context;
	private List<FamilyMemberItemBean> list;
	/**
	 * True when the current user built this network; when false, every delete button is hidden.
	 */
	private boolean isMyBuild;
	
	public FamilyMemberListAdapter(Context context, List<FamilyMemberItemBean> list, boolean isMyBuild) {
		this.context = context;
		setData(list);
		this.isMyBuild = isMyBuild;
	}
	
	/**
	 * Only swaps the reference, so callers must call notifyDataSetChanged to redraw. The list must
	 * be non-null because getCount reads its size.
	 */
	public void setData(List<FamilyMemberItemBean> list) {
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns no item and id 0 for every row; getView reads the list directly.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled, so the holder caches child lookups and every branch below sets
		// visibility explicitly to undo what an earlier bean left.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.family_member_list_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.family_member_list_item_img);
			holder.phoneTv = (TextView) convertView.findViewById(R.id.family_member_list_item_phone);
			holder.isCreatorTv = (TextView) convertView.findViewById(R.id.family_member_list_item_is_creator);
			holder.cityTv = (TextView) convertView.findViewById(R.id.family_member_list_item_city);
			holder.stateTv = (TextView) convertView.findViewById(R.id.family_member_list_item_state);
			holder.deleteBtn = (ImageButton) convertView.findViewById(R.id.family_member_list_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FamilyMemberItemBean bean = list.get(position);
		if(bean.isCreator()) {
			holder.isCreatorTv.setVisibility(View.VISIBLE);
			holder.deleteBtn.setVisibility(View.GONE);
			holder.img.setImageResource(R.drawable.qqw_build_person_icon);
			holder.isCreatorTv.setText(Html.fromHtml("<font color='red'>组网人</font>"));
		} else {
			holder.isCreatorTv.setVisibility(View.GONE);
			holder.deleteBtn.setVisibility(View.VISIBLE);
			// A new listener on each bind ties the recycled button to this row's bean.
			holder.deleteBtn.setOnClickListener(new DeleteBtnOnClickListener(bean));
			holder.img.setImageResource(R.drawable.qqw_member_icon);
		}
		holder.phoneTv.setText(bean.getPhone());
		holder.cityTv.setText("地市：" + bean.getCity());
		String state = bean.getState();
		if("0".equals(state)) {
			holder.stateTv.setText("状态：使用中");
		} else if("1".equals(state)) {
			holder.stateTv.setText("状态：预约退出");
			// A member already scheduled to leave, state "1", cannot be deleted again. Any other
			// state value leaves the state text from the recycled row.
			if(isMyBuild) {
				holder.deleteBtn.setVisibility(View.GONE);
			}
		}
		// Applied last so it overrides the branches above: the button shows only for a non-creator
		// not in state "1" in the user's own network.
		if(!isMyBuild) {
			holder.deleteBtn.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class DeleteBtnOnClickListener implements android.view.View.OnClickListener {

		private FamilyMemberItemBean bean;
		private Popup popup,popup2;
		private String name;
		
		public DeleteBtnOnClickListener(FamilyMemberItemBean bean) {
			this.bean = bean;
			// The tier letter picks the label used in the confirmation text; letters outside A to
			// D leave name null.
			String type = bean.getType();
			if("A".equals(type)) {
				name = "亲情网";
			} else if("B".equals(type)) {
				name = "亲情网A";
			} else if("C".equals(type)) {
				name = "亲情网B";
			} else if("D".equals(type)) {
				name = "亲情网C";
			}
		}
		
		/**
		 * Request fields: the acting user's number and password from FamilyLoveActivity, the tier
		 * letter, the member's number as tel2 with an empty psw2, and isdelete set to true.
		 */
		private Map<String, String> getParams() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("tel", FamilyLoveActivity.getTestPhone());
			params.put("psw", FamilyLoveActivity.getTestPassword());
			params.put("type", bean.getType());
			params.put("tel2", bean.getPhone());
			params.put("psw2", "");
			params.put("isdelete", "true");
			return params;
		}
		
		private void deleteMember() {
			// The parser callbacks are empty, so the bean is never filled; only whether the call
			// ends in nomalBack or errorBack matters.
			BaseBean baseBean  = new BaseBean();
			((BaseActivity) context).initAsyncTask(baseBean, Config
					.getConfig().QUIT_QQW, getParams(),
					new BaseXmlDoing<BaseBean>() {
						@Override
						public void initXmlPull(XmlPullParser pull) {

						}

						@Override
						public void startTagDo(String tagname,
								XmlPullParser pull, BaseBean object) {

						}

						@Override
						public void endTagDo(String tagname, XmlPullParser pull,
								BaseBean object) {

						}
					}, new NewBaseAsyncTask.AsyncTaskBack<BaseBean>() {

						@Override
						public void nomalBack(BaseBean result) {
							context.sendBroadcast(new Intent(FamilyLoveDetailActivity.ACTION_REFRESH));
						}

						@Override
						public void errorBack(String error) {
							// The request layer can report success through the error path with the
							// text SUCCESS, so that case refreshes just like nomalBack. Any other
							// text is shown to the user.
							if("SUCCESS".equals(error.trim())) {
								context.sendBroadcast(new Intent(FamilyLoveDetailActivity.ACTION_REFRESH));
							} else {
								((BaseActivity) context).getToastPop(error);
							}
						}

						@Override
						public void backPress() {

						}
					});
		}
		
		@Override
		public void onClick(View v) {
			final View view = LayoutInflater.from(context).inflate(R.layout.delete_member_dialog_layout, null);
			EditText phoneEt = (EditText) view.findViewById(R.id.phoneEt);
			phoneEt.setText(bean.getPhone());
			// The number is prefilled and disabled so the dialog only collects the password.
			phoneEt.setEnabled(false);
			final EditText pwdEt = (EditText) view.findViewById(R.id.pwdEt);
			pwdEt.requestFocus();
			popup = new Popup((Activity)context, "删除网内成员", view, "确定", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String pwd = pwdEt.getText().toString().trim();
					String localPwd = LoginModel.getInstance().getUserInfo().getPassword();
					if(TextUtils.isEmpty(pwd)) {
						Toast.makeText(context, "服务密码不能为空", Toast.LENGTH_SHORT).show();
					} else if(!localPwd.equals(pwd)){
						Toast.makeText(context, "服务密码不正确", Toast.LENGTH_SHORT).show();
					} else {
						// The password dialog closes before the confirmation opens, and
						// deleteMember runs only from the confirmation's button.
						popup.cancel();
						popup2 = new Popup((Activity)context, "温馨提示", "您确实要删除您的" + name + "内成员" + bean.getPhone() + "吗？", new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								popup2.cancel();
								deleteMember();
							}
						}, "确定");
						popup2.show();
					}
				}
			});
			popup.show();
		}
		
	}
	
	/**
	 * Holds a row's child views so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView img;
		TextView phoneTv;
		TextView isCreatorTv;
		TextView cityTv;
		TextView stateTv;
		ImageButton deleteBtn;
	}
}
