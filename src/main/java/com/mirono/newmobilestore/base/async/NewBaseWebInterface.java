/*
 * Drives an XmlPullParser over a response stream and forwards each start and end tag to an
 * XmldoingInterface, which fills the bean it holds and returns it at the end. A "result" tag also
 * copies its code, msg and phone attributes into the BaseBean before it is forwarded. One lazily
 * created instance is shared through getIntance, and the stream is closed on every outcome.
 */
package com.mirono.newmobilestore.base.async;

import android.util.Xml;

import com.mirono.newmobilestore.bean.BaseBean;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class NewBaseWebInterface {

	public static NewBaseWebInterface baseWeb = null;

	public static synchronized NewBaseWebInterface getIntance() {
		if (baseWeb == null) {
			baseWeb = new NewBaseWebInterface();
		}
		return baseWeb;
	}

	private static final String CODE = "UTF-8";

	@SuppressWarnings("rawtypes")
	public Object toWebGetBean(XmldoingInterface xmlDoing, InputStream sendis)
			throws Exception {
		InputStream is = sendis;
		try {
			XmlPullParser pull = Xml.newPullParser();
			// The input is always decoded as UTF-8.
			pull.setInput(is, CODE);
			xmlDoing.initXmlPull(pull);
			int eventType = pull.next();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = pull.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (name.equals("data")) {
						xmlDoing.startTagDo(name, pull, xmlDoing.returnBean());
					} else if (name.equals("result")) {
						// The code attribute is copied only while the bean's code is not already
						// "0".
						if (!((BaseBean) xmlDoing.returnBean()).getCode()
								.equalsIgnoreCase("0")) {
							((BaseBean) xmlDoing.returnBean())
									.setCode(pull.getAttributeValue(null,
											"code"));
						}
						((BaseBean) xmlDoing.returnBean()).setMessage(pull
								.getAttributeValue(null, "msg"));
						((BaseBean) xmlDoing.returnBean()).setPhone(pull
								.getAttributeValue(null, "phone"));
						xmlDoing.startTagDo(name, pull, xmlDoing.returnBean());
					} else {
						xmlDoing.startTagDo(name, pull, xmlDoing.returnBean());
					}
					break;
				case XmlPullParser.END_TAG:
					xmlDoing.endTagDo(name, pull, xmlDoing.returnBean());
					break;
				default:
					break;
				}
				eventType = pull.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			close(is);
		}
		return xmlDoing.returnBean();
	}

	private void close(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
