/*
 * Reads the delivery company reply as XML with a pull parser. It walks start tags only. Each
 * logistics element becomes a new Logistics that is added to the list. Each later time element is
 * added to the list of the company read most recently.
 */
package com.mirono.newmobilestore.home.simcg;

import android.content.Context;
import android.util.Xml;

import com.mirono.newmobilestore.view.AbstractWebLoadManager;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * The mail companies that deliver a SIM to a district: each logistics element (id, name,
 * totalname, exclude_title, exclude_content) with its time elements (time).
 */
public class SimLogisticsManager extends AbstractWebLoadManager<List<Logistics>> {
	public SimLogisticsManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected List<Logistics> paserJSON(String xml) {
		List<Logistics> list = new ArrayList<Logistics>();
		try {
			XmlPullParser pull = Xml.newPullParser();
			// A null string throws in the StringReader constructor. That exception is caught
			// below, so the method returns null.
			pull.setInput(new StringReader(xml));
			Logistics l = null;
			for (int e = pull.getEventType(); e != XmlPullParser.END_DOCUMENT; e = pull.next()) {
				if (e != XmlPullParser.START_TAG)
					continue;
				// Tag names are compared exactly, including case.
				if (pull.getName().equals("logistics")) {
					l = new Logistics();
					l.setId(pull.getAttributeValue(null, "id"));
					l.setName(pull.getAttributeValue(null, "name"));
					l.setTotalname(pull.getAttributeValue(null, "totalname"));
					l.setExclude_title(pull.getAttributeValue(null, "exclude_title"));
					l.setExclude_content(pull.getAttributeValue(null, "exclude_content"));
					l.setList(new ArrayList<ServiceTime>());
					list.add(l);
				} else if (pull.getName().equals("time") && l != null) {
					ServiceTime t = new ServiceTime();
					t.setTime(pull.getAttributeValue(null, "time"));
					l.getList().add(t);
				}
			}
		} catch (Exception e) {
			// Any parse error gives null, not a partly filled list, so callers must tell null
			// apart from an empty list.
			return null;
		}
		return list;
	}
}
