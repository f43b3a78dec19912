/*
 * Renders up to ten call statistics rows. Each row has a rank image, name and number, call rate,
 * call and SMS buttons, and either a chat marker or a link to FamilyLoveActivity, depending on
 * whether the row's phone number appears in the member phone list. Both the call and SMS buttons
 * use one listener class, which dispatches on its type to open the dialer or the SMS composer.
 */
package com.mirono.newmobilestore.mymobile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.infosearch.FamilyLoveActivity;
import com.mirono.newmobilestore.querydetaillist.ViewHolder;

import java.util.List;

public class MyMobileLifeListAdapter extends BaseAdapter {

	private List<MyphoneChildInfo> list;
	private Context context;
	private List<String> phoneList;
	/**
	 * Ten rank images indexed by row position. getCount's cap of ten keeps every position inside
	 * this array.
	 */
	private Integer[] imgs = { R.drawable.num01, R.drawable.num02,
			R.drawable.num03, R.drawable.num04, R.drawable.num05,
			R.drawable.num06, R.drawable.num07, R.drawable.num08,
			R.drawable.num09, R.drawable.num10 };

	private final static int TYPE_CALL = 1;
	private final static int TYPE_SEND_MSG = 2;

	public MyMobileLifeListAdapter(Context context, List<MyphoneChildInfo> list,
			List<String> phoneList) {
		this.context = context;
		this.list = list;
		this.phoneList = phoneList;
	}

	@Override
	public int getCount() {
		// For example, 25 entries give 10 rows, and 4 entries give 4 rows.
		int len = list.size();
		if (len > 10) {
			return 10;
		} else {
			return len;
		}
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
		// Each call inflates a fresh row, so convertView is not used.
		View view = LayoutInflater.from(context).inflate(
				R.layout.my_mobile_list_item, null);
		MyphoneChildInfo bean = list.get(position);
		ImageView img = ViewHolder.get(view, R.id.my_mobile_list_item_img);
		img.setImageResource(imgs[position]);
		TextView name = ViewHolder.get(view, R.id.my_mobile_list_item_name);
		TextView num = ViewHolder.get(view, R.id.my_mobile_list_item_num);
		// getNumber supplies the display name. When it equals the phone number, only the name line
		// shows; when either value is empty, both texts keep their layout defaults.
		String nameStr = bean.getNumber();
		String phoneStr = bean.getPhoneNumber();
		if (!TextUtils.isEmpty(nameStr) && !TextUtils.isEmpty(phoneStr)) {
			if (nameStr.equals(phoneStr)) {
				name.setText(nameStr);
				num.setVisibility(View.GONE);
			} else {
				name.setText(nameStr);
				num.setText(phoneStr);
			}
		}
		TextView rate = ViewHolder.get(view, R.id.my_mobile_list_item_rate);
		rate.setText("通话率：" + bean.getPercent());
		TextView call = ViewHolder.get(view, R.id.my_mobile_list_item_call);
		call.setOnClickListener(new OnTextViewClickListener(bean, TYPE_CALL));
		TextView msg = ViewHolder.get(view, R.id.my_mobile_list_item_msg);
		msg.setOnClickListener(new OnTextViewClickListener(bean, TYPE_SEND_MSG));

		TextView chat = ViewHolder.get(view, R.id.my_mobile_list_item_chat);

		TextView empty = ViewHolder.get(view, R.id.my_mobile_list_item_empty);
		TextView toQqw = ViewHolder.get(view, R.id.my_mobile_list_item_toqqw);
		toQqw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, FamilyLoveActivity.class));
			}
		});
		// Membership is an exact string match against phoneList. A matching number shows the chat
		// marker; a non-matching or empty number shows the link instead. The empty view is hidden
		// in every case.
		if (!TextUtils.isEmpty(phoneStr)) {
			if (phoneList.contains(phoneStr)) {
				chat.setVisibility(View.VISIBLE);
				empty.setVisibility(View.GONE);
				toQqw.setVisibility(View.GONE);
			} else {
				chat.setVisibility(View.GONE);
				empty.setVisibility(View.GONE);
				toQqw.setVisibility(View.VISIBLE);
			}
		} else {
			chat.setVisibility(View.GONE);
			empty.setVisibility(View.GONE);
			toQqw.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * One listener serves both buttons. Its type chooses between calling and texting, and any
	 * other type does nothing.
	 */
	class OnTextViewClickListener implements View.OnClickListener {
		MyphoneChildInfo bean;
		int type;

		public OnTextViewClickListener(MyphoneChildInfo bean, int type) {
			this.bean = bean;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			switch (type) {
			case TYPE_CALL:
				call(bean.getPhoneNumber());
				break;
			case TYPE_SEND_MSG:
				sendMsg(bean.getPhoneNumber());
				break;
			}

		}
	}

	private void sendMsg(String num) {
		// The smsto URI and the empty sms_body open a composer addressed to num; nothing is sent
		// automatically.
		Uri uri = Uri.parse("smsto:" + num);
		Intent i = new Intent(Intent.ACTION_SENDTO, uri);
		i.putExtra("sms_body", "");
		context.startActivity(i);
	}

	private void call(String num) {
		// ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
		Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
		context.startActivity(i);
	}
}
