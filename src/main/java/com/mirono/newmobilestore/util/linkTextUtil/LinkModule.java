/*
 * Turns a list of KeyBean entries into tappable spans inside a TextView. Each entry's name is the
 * text to link, and its type, url and wap fields decide where a tap leads. The beans go to
 * TextLinkUtil, which tags the names, places the spans and shows the text.
 */
package com.mirono.newmobilestore.util.linkTextUtil;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.mirono.newmobilestore.push.KeyBean;
import com.mirono.newmobilestore.util.PushJump;

import java.util.ArrayList;
import java.util.List;

public class LinkModule {

	public static void linkText(final String string, TextView textView,
			List<KeyBean> keyBeans, final Context context) {
		List<LinkBean> linkBeans = new ArrayList<LinkBean>();
		// With a null list the text is still shown, just with no links.
		if (keyBeans != null) {
			for (int i = 0; i < keyBeans.size(); i++) {
				LinkBean linkBean = new LinkBean();
				linkBean.setLinkText(keyBeans.get(i).getName());
				linkBean.setJumpUrl(keyBeans.get(i).getUrl());
				final String tempTitle = keyBeans.get(i).getName();
				final String tempUrl = keyBeans.get(i).getUrl();
				final String tempType = keyBeans.get(i).getType();
				final String isWap = keyBeans.get(i).getIsWap();
				final String wapUrl = keyBeans.get(i).getWapUrl();
				linkBean.setClickDo(new TextLinkUtil.ClickInterface() {

					@Override
					public void clickDo() {
						 // The intent is built at tap time, and nothing starts when PushJump
						 // returns null for these values.
						 Intent intent = PushJump.getIntentFromType(context,
						 tempType, tempUrl, isWap, wapUrl, tempTitle);
						 if (intent != null) {
						 context.startActivity(intent);
						 }
					}
				});
				linkBeans.add(linkBean);
			}
		}
		TextLinkUtil linkUtil = new TextLinkUtil(string);
		linkUtil.addLink(linkBeans);
		linkUtil.show2Text(textView);
	}
}
