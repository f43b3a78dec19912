/*
 * A list row for one family-network tier that shows an icon, title, member count and date, and
 * whose build button starts creation of that tier. A click first runs checkCanBuild against the
 * FamilyLoveInfoBean set by the owner, then asks for the service password in a Popup and compares
 * it with the logged-in user's password. Only a match hands the password and tier type to the
 * hosting FamilyLoveActivity and closes the dialog. The view's context must therefore be that
 * activity, which is also cast to Activity and BaseActivity.
 */
package com.mirono.newmobilestore.infosearch;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.infosearch.bean.FamilyLoveBean;
import com.mirono.newmobilestore.infosearch.bean.FamilyLoveInfoBean;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.Popup;

import java.util.List;

public class FamilyLoveItemView extends LinearLayout {

	private ImageView img;
	private TextView title;
	private TextView subtitle;
	private TextView time;
	private Button btn;
	/**
	 * Tier letter A to D. It selects the ordering rule in checkCanBuild and is passed on to
	 * showSmsCodeActivity.
	 */
	private String type;
	private Context context;
	private Popup popup1, popup2;
	private String pwd;
	/**
	 * Must be set before the button is pressed for tiers B, C and D, which read its flags and
	 * member list.
	 */
	private FamilyLoveInfoBean familyLoveInfoBean;

	public FamilyLoveItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FamilyLoveItemView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Inflated with this as root, so the row layout becomes this LinearLayout's children and
		// the findViewById calls below search it.
		LayoutInflater.from(context).inflate(R.layout.qqw_item_layout, this);
		img = (ImageView) findViewById(R.id.qqw_item_img);
		title = (TextView) findViewById(R.id.qqw_item_title);
		subtitle = (TextView) findViewById(R.id.qqw_item_count);
		time = (TextView) findViewById(R.id.qqw_item_time);
		btn = (Button) findViewById(R.id.qqw_item_build);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkCanBuild()) {
					final View view = LayoutInflater.from(context).inflate(
							R.layout.pwd_qqw_dialog_layout, null);
					popup1 = new Popup((Activity) context, "温馨提示",
							view, "确定", new OnClickListener() {
								@Override
								public void onClick(View v) {
									pwd = ((EditText) view
											.findViewById(R.id.pwd_et)).getText()
											.toString().trim();
									// The dialog stays open on an empty or wrong password so the
									// user can retry; it is cancelled only after a successful
									// handoff.
									if (TextUtils.isEmpty(pwd)) {
										Toast.makeText(context, "服务密码不能为空",
												Toast.LENGTH_SHORT).show();
									} else {
										String localPwd = LoginModel
												.getInstance().getUserInfo()
												.getPassword();
										if (!pwd.equals(localPwd)) {
											Toast.makeText(context, "服务密码错误",
													Toast.LENGTH_SHORT).show();
										} else {
											((FamilyLoveActivity) context)
													.showSmsCodeActivity(pwd, type);
											popup1.cancel();
										}
									}
								}
							});
					popup1.show();
				}
			}
		});
	}

	public void setFamilyLoveInfoBean(FamilyLoveInfoBean bean) {
		this.familyLoveInfoBean = bean;
	}

	public void setImage(int resid) {
		img.setImageResource(resid);
	}

	public void setBtnVisible(int visible) {
		btn.setVisibility(visible);
	}

	public void setTimeVisible(int visible) {
		time.setVisibility(visible);
	}

	public void setTitle(String str) {
		title.setText(str);
	}

	public void setTitle(int resId) {
		title.setText(resId);
	}

	public void setSubtitle(String str) {
		subtitle.setText(str);
	}

	public void setSubtitle(int resid) {
		subtitle.setText(resid);
	}

	/**
	 * Only an 8-character yyyyMMdd string is shown, so "20150312" becomes 2015-03-12. Any other
	 * length leaves the previous text in place.
	 */
	public void setTime(String str) {
		if (str.length() == 8) {
			String dateStr = str.substring(0, 4) + "-" + str.substring(4, 6)
					+ "-" + str.substring(6);
			time.setText(dateStr);
		}
	}

	public void setType(String type) {
		this.type = type;
	}
	
	private void showMessageDialog(String message) {
		((BaseActivity) context).getToastPop(message);
	}

	/**
	 * Tiers must be built in order. A is always allowed, while each later tier needs the previous
	 * tier's flag on the bean and at least 5 members recorded under the previous tier's letter, so
	 * B checks isQqw and the count for A. On refusal a message is shown and false is returned, so
	 * no password dialog opens.
	 */
	private boolean checkCanBuild() {
		boolean isCan = true;
		if ("A".equals(type)) {
			//可以创建
		} else if ("B".equals(type)) {
			if (!familyLoveInfoBean.isQqw()) {
				showMessageDialog("请按顺序创建亲情网");
				isCan = false;
			} else {
				if(getCountByType("A") < 5) {
					showMessageDialog("亲情网成员人数不足5人，无法组建亲情网A");
					isCan = false;
				}
			}
		} else if ("C".equals(type)) {
			if (!familyLoveInfoBean.isQqwa()) {
				showMessageDialog("请按顺序创建亲情网");
				isCan = false;
			} else {
				if(getCountByType("B") < 5) {
					showMessageDialog("亲情网A成员人数不足5人，无法组建亲情网B");
					isCan = false;
				}
			}
		} else if ("D".equals(type)) {
			if (!familyLoveInfoBean.isQqwb()) {
				showMessageDialog("请按顺序创建亲情网");
				isCan = false;
			} else {
				if(getCountByType("C") < 5) {
					showMessageDialog("亲情网B成员人数不足5人，无法组建亲情网C");
					isCan = false;
				}
			}
		}
		return isCan;
	}
	
	/**
	 * Returns the count of the first list entry whose type matches, or -1 when the list is null,
	 * empty or has no match, which the < 5 checks treat as too few members. A non-numeric count
	 * throws NumberFormatException out to the click handler.
	 */
	private int getCountByType(String type) {
		List<FamilyLoveBean> list = familyLoveInfoBean.getList();
		if(list != null && list.size() > 0) {
			for(int i = 0 ; i < list.size(); i ++) {
				FamilyLoveBean bean = list.get(i);
				String type2 = bean.getType();
				if(type.equals(type2)) {
					return Integer.parseInt(bean.getCount());
				}
			}
		}
		return -1;
	}

}
