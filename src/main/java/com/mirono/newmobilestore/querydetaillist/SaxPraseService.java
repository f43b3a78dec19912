/*
 * Parses an XML query-detail response with SAX into a DetailBean. The result element supplies the
 * code and message, each typelist becomes a DetailInfo titled by its month, and each type inside a
 * typelist becomes an ItemInfo. startDocument creates the bean and the list, and startElement
 * opens new objects. endElement attaches each finished item to its typelist and each finished
 * typelist to the list, and endDocument hands that list to the bean.
 */
package com.mirono.newmobilestore.querydetaillist;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxPraseService extends DefaultHandler {
	private DetailBean bean;
	private ArrayList<DetailInfo> infos = null;
	private ArrayList<ItemInfo> items = null;
	private DetailInfo info = null;
	private ItemInfo item = null;

	private String preTag = null;// 作用是记录解析时的上一个节点名称
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");

	/**
	 * Parses with a fresh handler instance rather than this one, so the returned bean comes from
	 * that handler's fields. An IOException or SAXException from the stream goes straight to the
	 * caller.
	 */
	public DetailBean getDetailInfos(InputStream xmlStream)
			throws ParserConfigurationException, SAXException, IOException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		SaxPraseService handler = new SaxPraseService();
		parser.parse(xmlStream, handler);

		return handler.getInfos();
	}

	/**
	 * Returns null until a parse has reached startDocument.
	 */
	public DetailBean getInfos() {
		return bean;
	}

	@Override
	public void startDocument() throws SAXException {
		bean = new DetailBean();
		infos = new ArrayList<DetailInfo>();
	}

	@Override
	public void endDocument() throws SAXException {
		bean.setDetailList(infos);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if ("result".equals(qName)) {
			bean.setCode(attributes.getValue("code"));
			bean.setMsg(attributes.getValue("msg"));
		}
		if ("typelist".equals(qName)) {
			info = new DetailInfo();
			// The title comes from the first attribute by position, not by name, so attribute
			// order in the XML matters here.
			info.setTitle(praseMonth(attributes.getValue(0)));
			items = new ArrayList<ItemInfo>();
		}
		if ("type".equals(qName)) {
			item = new ItemInfo();
			// The name is the second attribute by position, while url is read by name.
			item.setName(attributes.getValue(1));
			item.setUrlString(attributes.getValue("url"));
		}

		preTag = qName;// 将正在解析的节点名称赋给preTag
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("type".equals(qName)) {
			// A type element must sit inside a typelist, because items is only created when a
			// typelist opens.
			items.add(item);
			item = null;
		}
		if ("typelist".equals(qName)) {
			info.setList(items);
			infos.add(info);
			info = null;
		}
		preTag = null;// 当解析到某个节点末尾时将preTag置空
	}


	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
	}

	/**
	 * Turns a yyyyMM value into a month label. A value ending in 03 parses to Calendar month index
	 * 2, and adding one gives "3月". If parsing fails, the stack trace is printed and only "月" is
	 * returned.
	 */
	private String praseMonth(String date) {
		String monthString = "";
		try {
			Date mdate = formatter.parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(mdate);
			monthString = calendar.get(Calendar.MONTH) + 1 + "";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return monthString + "月";
	}
}
