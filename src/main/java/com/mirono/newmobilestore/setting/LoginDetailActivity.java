/*
 * Lists login records passed in through the Intent. onCreate reads the serializable
 * LoginDetailBean extra and binds an adapter that shows each entry's date and time as one row.
 */
package com.mirono.newmobilestore.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;

public class LoginDetailActivity extends BaseActivity
{
	private ListView detail_list;
	private LoginDetailAdapter loginDetailAdapter;
	/**
	 * Intent extra key that the caller must use when it sends the bean.
	 */
	private String LOGIN_DETAIL_BEAN = "LoginDetailBean";
	private LoginDetailBean loginDetailBean;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logindetail);
		setTitleText(R.string.login_num);
		detail_list = (ListView) findViewById(R.id.detail_list);
		loginDetailBean = (LoginDetailBean) this.getIntent().getSerializableExtra(LOGIN_DETAIL_BEAN);
		loginDetailAdapter = new LoginDetailAdapter();
		detail_list.setAdapter(loginDetailAdapter);
	}

	private class LoginDetailAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// A missing extra or a missing list gives zero rows instead of failing.
			return loginDetailBean == null || loginDetailBean.getListItem() == null ? 0 : loginDetailBean
					.getListItem().size();
		}

		@Override
		public Object getItem(int position)
		{
			// Rows are read from the bean's list by position in getView, not through getItem.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Recycled rows reuse the holder stored in their tag, so the two text views are looked
			// up only once per inflated row.
			ViewHolde holde;
			if (convertView == null)
			{
				holde = new ViewHolde();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.detail_list_item,
						null);
				holde.t1 = (TextView) convertView.findViewById(R.id.detail_list_item_date);
				holde.t2 = (TextView) convertView.findViewById(R.id.detail_list_item_time);
				convertView.setTag(holde);
			} else
				holde = (ViewHolde) convertView.getTag();

			holde.t1.setText(loginDetailBean.getListItem().get(position).getDate());
			holde.t2.setText(loginDetailBean.getListItem().get(position).getTime());

			return convertView;
		}

		class ViewHolde
		{
			TextView t1;
			TextView t2;
		}
	}
}
