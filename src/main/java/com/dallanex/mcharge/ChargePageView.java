/*
 * Builds the phone-number page. The title has the records button on the right. A scrolling body
 * holds the number row (field, clear icon, query button), a wide next button and a note line.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** The phone number page: records button (1), number (7) with its clear icon (3), query (85) and next (24) buttons, notes. */
class ChargePageView extends BasePageView {
	private TextView note;

	ChargePageView(Activity activity) {
		super(activity);
	}

	View buildContentView() {
		// null in the first slot pushes the records button to the right side of the bar.
		LinearLayout root = createTitleLayout(page, "手机充值", null, createButton(page, "btn_on", "btn_off", "充值记录", 1));
		LinearLayout body = column(page);
		padded(body);
		EditText phone = field(body, "充值号码", 7, "请输入手机号码");
		// The icon and the query button join the field's own row after the field, since field()
		// returns a field whose parent is that row.
		ImageView clear = new ImageView(page);
		clear.setId(3);
		clear.setImageResource(ResourceUtils.getDrawableId(page, "ump_clear"));
		((LinearLayout) phone.getParent()).addView(clear);
		((LinearLayout) phone.getParent()).addView(createButton(page, "btn_on", "btn_off", "查询", 85));
		wide(body, page, "下一步", 24);
		// Kept in a field so setNoteText can change it later; setNoteText therefore needs
		// buildContentView to have run first.
		note = text(page, "", 14, 0xff666666);
		body.addView(padded(note));
		ScrollView scroll = new ScrollView(page);
		scroll.addView(body);
		root.addView(scroll, new LinearLayout.LayoutParams(-1, -1));
		return root;
	}

	void setNoteText(CharSequence text) {
		note.setText(text);
	}
}
