/*
 * A quantity picker: minus and plus buttons around an EditText whose view tag holds the current
 * count as an Integer, starting at 1. Button clicks change the count directly, while typed edits
 * go through a TextWatcher that stores the parsed number in the tag or resets it to 1. Both paths
 * notify the optional listener from setClickItemListener, and getNum reads the count back from the
 * tag.
 */
package com.mirono.newmobilestore.home.exchange;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomePlayView extends LinearLayout {

	Button pay_delete;
	Button pay_add;

	EditText textView;
	private Context mContext;

	private android.view.View.OnClickListener clickItemListener;

	/**
	 * Every setText in this class also runs this watcher, so each programmatic change stores the
	 * tag again and notifies the listener again.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = textView.getText().toString();
			// A blank field stores count 1 in the tag without notifying anyone, so getNum returns
			// 1 while the user is still typing.
			if ("".equalsIgnoreCase(str)) {
				textView.setTag(1);
				return;
			} else {
				// Accepts digit strings with at least one nonzero digit: "007" passes and parses
				// to 7, while "0" and "-3" fail.
				String regex = "^[0-9]*[1-9][0-9]*$";
				Pattern p = Pattern.compile(regex);
				Matcher m = p.matcher(str);
				if (!m.matches()) {
					// Reset to 1 shortly after invalid input
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							textView.setText(String.valueOf(1));
							textView.setTag(1);
							ToastUtil.showMessage(mContext, "请输入正整数！");
							if (clickItemListener != null) {
								clickItemListener.onClick(textView);
							}
						}
					}, 300);
				} else {
					try {
						int i = Integer.parseInt(textView.getText().toString());
						textView.setTag(i);
						if (clickItemListener != null) {
							clickItemListener.onClick(textView);
						}
					} catch (Exception e) {
						// Reached when the digits pass the regex but overflow an int, e.g.
						// "99999999999", so the count falls back to 1.
						initNum();
					}
				}
			}
		}
	};

	public HomePlayView(Context context) {
		this(context, null);
	}

	public void setClickItemListener(android.view.View.OnClickListener clickItemListener) {
		this.clickItemListener = clickItemListener;
	}

	public HomePlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.home_pay_view, this);
		initView();

	}

	View.OnClickListener listener;

	private void initView() {
		pay_delete = (Button) findViewById(R.id.pay_delete);
		pay_add = (Button) findViewById(R.id.pay_add);
		textView = (EditText) findViewById(R.id.textView);
		pay_delete.setOnClickListener(clickListener);
		pay_add.setOnClickListener(clickListener);
		textView.setText(String.valueOf(1));
		textView.setTag(1);
		textView.addTextChangedListener(textWatcher);
	}

	OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int idel = 0;
			int iadd = 0;
			switch (v.getId()) {
			case R.id.pay_add:
				iadd = (Integer) textView.getTag();
				iadd = iadd + 1;
				textView.setText(String.valueOf(iadd));
				textView.setTag(iadd);
				break;

			case R.id.pay_delete:

				idel = (Integer) textView.getTag();
				// The minus button stops at 1. At 1 a click changes nothing, but the listener
				// below is still notified.
				if (idel > 1) {
					idel = idel - 1;
					textView.setText(String.valueOf(idel));
					textView.setTag(idel);
				}

				break;

			default:
				break;
			}
			// Because each click rewrites the text, the watcher has already notified the listener
			// with the EditText before this call passes the button.
			if (clickItemListener != null) {
				clickItemListener.onClick(v);
			}

		}
	};

	public void initNum() {
		if (textView != null) {
			textView.setText(String.valueOf(1));
			textView.setTag(1);
		}
	}

	public int getNum() {
		if (textView != null) {
			// The cast holds because every setTag in this class stores an Integer.
			return ((Integer) textView.getTag()).intValue();
		} else {
			return 0;
		}
	}

}
