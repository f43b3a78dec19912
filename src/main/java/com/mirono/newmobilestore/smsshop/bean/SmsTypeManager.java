/*
 * Turns a downloaded XML response into a list of SmsType entries for the web loader; paserJSON
 * simply hands the text to the XML path. The DOM is scanned for SMSTypeRes children of the root;
 * inside each, "type" elements become beans whose own children fill that bean's nested list, while
 * "type2" elements become leaf beans. Each bean's name and id come from element attributes matched
 * case-insensitively.
 */
package com.mirono.newmobilestore.smsshop.bean;

import android.content.Context;

import com.mirono.newmobilestore.view.AbstractWebLoadManager;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SmsTypeManager extends AbstractWebLoadManager<List<SmsType>> {

	public SmsTypeManager(Context context, String urlstr) {
		super(context, urlstr);
	}

	@Override
	protected List<SmsType> paserJSON(String s) {

		return paserNewsList(s);
	}

	/**
	 * Returns null for null or empty input, otherwise a non-null list; getBytes uses the platform
	 * default charset.
	 */
	public static List<SmsType> paserNewsList(String s) {
		List<SmsType> items = null;
		if (s != null && !"".equals(s)) {
			byte[] responsebyte = s.getBytes();
			items = buildUserDetailByXml(responsebyte);
			return items;
		} else {
			return items;
		}
	}

	public static List<SmsType> buildUserDetailByXml(byte[] xml) {
		List<SmsType> response = new ArrayList<SmsType>();
		ByteArrayInputStream bais = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities from the downloaded XML; unsupported features are ignored
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (Exception e) {
		}
		try {
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
		}
		factory.setExpandEntityReferences(false);
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			bais = new ByteArrayInputStream(xml);
			Document dom = builder.parse(bais);
			Element root = dom.getDocumentElement();
			NodeList list = root.getChildNodes();
			// Only direct children of the root are checked, so SMSTypeRes elements nested deeper
			// are not read.
			for (int i = 0, size = list.getLength(); i < size; i++) {
				Node item = list.item(i);
				String tname = item.getNodeName();
				if (tname != null && tname.equalsIgnoreCase("SMSTypeRes")) {
					buildAttributeByNodeItem(item, response, tname);
				}
			}
			return response;
		} catch (Exception e) {
			return response;
		} finally {
			if (bais != null) {
				try {
					bais.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * A new bean is created for every child but added only when the child is named "type" or
	 * "type2"; whitespace text nodes are skipped this way.
	 */
	private static void buildAttributeByNodeItem(Node root,
			List<SmsType> types, String perentStr) {
		NodeList list = root.getChildNodes();
		if (list != null) {
			for (int i = 0; i < list.getLength(); i++) {
				SmsType travelbean = new SmsType();
				Node node = list.item(i);
				if (node != null) {
					String name = node.getNodeName();
					if (name != null) {
						if (name.equalsIgnoreCase("type")) {

							setNodeInValue(node, travelbean);
							// Recursing with the bean's own list nests the children of a "type"
							// element under that bean, so a "type" nested inside one recurses
							// again. This relies on getBeans() returning a list that can be added
							// to.
							buildAttributeByNodeItem(node,
									travelbean.getBeans(), name);
							types.add(travelbean);
						} else if (name.equalsIgnoreCase("type2")) {
							setNodeInValue(node, travelbean);
							types.add(travelbean);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the text of the first child, or null when there is no child, because the failure is
	 * caught.
	 */
	public static String getNodeValue(Node node) {
		String value = null;
		try {
			Node first = node.getFirstChild();

			value = first.getNodeValue();

		} catch (Exception e) {
		}
		return value;
	}

	public static void setNodeInValue(Node node, SmsType bean) {

		NamedNodeMap attributes = node.getAttributes();
		// Attributes other than name and id are ignored, and a repeated name keeps the last value.
		for (int j = 0; j < attributes.getLength(); j++) {
			Node attribute = attributes.item(j);
			String attributeName = attribute.getNodeName();
			String attributeValue = attribute.getNodeValue();
			if (attributeName.equalsIgnoreCase("name")) {
				bean.setName(attributeValue);
			} else if (attributeName.equalsIgnoreCase("id")) {
				bean.setId(attributeValue);
			}
		}

	}
}
