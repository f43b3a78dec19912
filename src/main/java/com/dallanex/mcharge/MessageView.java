/*
 * Builds both outcome screens from one detail text made in the constructor: the phone, the amount
 * with 元, and the time, on separate lines.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/** The outcome of a payment: a failure dialog's content, or the success page with its done button (0x10008). */
class MessageView extends BasePageView {
	private final String details;

	MessageView(Activity activity, String time, String phone, String amountYuan) {
		super(activity);
		details = "充值号码：" + phone + "\n充值金额：" + amountYuan + "元\n交易时间：" + time;
	}

	View buildDialog(View.OnClickListener close) {
		LinearLayout root = column(page);
		padded(root);
		root.setBackgroundColor(0xffffffff);
		root.addView(text(page, "充值失败", 20, 0xffd03030));
		root.addView(text(page, details, TextSizes.medium, 0xff333333));
		// close is the only listener set in this class; the done button of buildResult gets none
		// here.
		wide(root, page, "确定", 0x10009).setOnClickListener(close);
		return root;
	}

	View buildResult() {
		// No buttons are passed, so the title bar holds the title alone.
		LinearLayout root = createTitleLayout(page, "充值结果");
		LinearLayout body = column(page);
		padded(body);
		body.addView(text(page, "支付成功，话费将很快到帐", 20, 0xff2a9d3a));
		body.addView(text(page, details, TextSizes.medium, 0xff333333));
		wide(body, page, "完成", 0x10008);
		root.addView(body);
		return root;
	}
}
