/*
 * Turns the text of a detail-list reply into a DetailBean for the load framework: paserJSON,
 * despite its name, hands the text as bytes to SaxPraseService for SAX parsing.
 */
package com.mirono.newmobilestore.querydetaillist;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mirono.newmobilestore.view.AbstractWebLoadManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class DetailManager extends AbstractWebLoadManager<DetailBean> {
    private DetailBean bean = null;
	public DetailManager(Context context, String url) {
		super(context, url);
	
	}

	@Override
	protected DetailBean paserJSON(String result) {
		DetailBean obj = prase(result);
		return obj;
	}

	private DetailBean prase(String result) {
		DetailBean obj = null;
		// An empty or null reply yields null, which the listener in the query screen reports as no
		// data.
		if (TextUtils.isEmpty(result)) {
			obj = null;
		} else {
			  Log.e("LEO", result);
			byte[] mByte = result.getBytes();
			obj =  setDetailInfo(mByte);
		}
		return obj;
	}

	private DetailBean setDetailInfo(byte[] mByte) {
		SaxPraseService praseService = new SaxPraseService();
		ByteArrayInputStream mStream = new ByteArrayInputStream(mByte);
		// Parse errors are printed and swallowed, and the method then returns the field's current
		// value.
		try {
			bean = praseService.getDetailInfos(mStream);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
