/*
 * Turns an XML bill response into a BillNodeBean tree for display. paserJSON overrides the base
 * manager's parse step, and despite its name it reads the text as XML through DOM. A fixed root
 * node gets one child per top-level info element, and each info's fee and onefee elements are
 * attached recursively beneath it. twofee elements become leaves, and non-zero mobilefee/userfee
 * attributes add extra labelled child nodes. Element and attribute names match case-insensitively;
 * all other nodes, including whitespace text, are skipped.
 */
package com.mirono.newmobilestore.mybill;

import android.content.Context;
import android.text.TextUtils;

import com.mirono.newmobilestore.mybill.bean.BillNodeBean;
import com.mirono.newmobilestore.view.AbstractWebLoadManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MyBillTreeManager extends AbstractWebLoadManager<BillNodeBean> {

	public MyBillTreeManager(Context context, String url) {
		super(context, url);

	}

	@Override
	protected BillNodeBean paserJSON(String json) {
		// Gives null for null or empty text; for any other text it gives a root node.
		return paserNewsList(json);
	}

	public static BillNodeBean paserNewsList(String json) {
		BillNodeBean bean = null;
		if (json != null && !"".equals(json)) {
			byte[] jsonbyte = json.getBytes();
			// The cast is a no-op, since buildUserDetailByXml already returns BillNodeBean.
			bean = (BillNodeBean) buildUserDetailByXml(jsonbyte);
		}
		return bean;
	}

	/*
	 * 对xml查询结果进行解析
	 */
	private static BillNodeBean buildUserDetailByXml(byte[] xml) {
		// The root is created before parsing, so a parse exception still returns it, with whatever
		// children were attached before the failure.
		BillNodeBean rootBean = new BillNodeBean("月账单", "000");
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); // 获取解析器工厂
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();// 获取解析器
			ByteArrayInputStream bis = new ByteArrayInputStream(xml);
			Document dom = builder.parse(bis);
			Element element = dom.getDocumentElement();
			// Only direct children of the document element are scanned here; deeper levels are
			// handled by buildAttributeTreeByNodeItem.
			NodeList list = element.getChildNodes();
			int size = list.getLength();
			for (int i = 0; i < size; i++) {
				Node item = (Node) list.item(i);
				String tname = item.getNodeName(); // 获取节点名字
				if (tname != null && tname.equalsIgnoreCase(("info"))) {
					NamedNodeMap attributes = item.getAttributes();
					// Name and content start as empty strings, and a missing "name" or "value"
					// attribute leaves them that way.
					BillNodeBean bean = new BillNodeBean("", "");
					for (int m = 0; m < attributes.getLength(); m++) {
						Node attribute = attributes.item(m);
						String attributeName = attribute.getNodeName();
						String attributeValue = attribute.getNodeValue();
						if (attributeName.equalsIgnoreCase("name")) {
							bean.setName(attributeValue);
						} else if (attributeName.equalsIgnoreCase("value")) {
							bean.setContent(attributeValue);
						}
					}
					// Attached to the root before recursing, so nested fees hang under this info
					// node.
					setParent(rootBean, bean);
					buildAttributeTreeByNodeItem(item, rootBean, tname, bean);
				}
			}

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rootBean;
	}

	/**
	 * Walks one element's direct children: fee and onefee become children of pbean and are
	 * recursed into, while twofee becomes a leaf. For example, <info name="A"><fee name="B"
	 * allfee="10.00" mobilefee="0.00" userfee="10.00"><twofee name="C"
	 * allfee="10.00"/></fee></info> gives root → A → B → [个人付费支付 10.00, C].
	 */
	public static void buildAttributeTreeByNodeItem(Node node,
			BillNodeBean rootbean, String pname, BillNodeBean pbean) {
		NodeList list = node.getChildNodes();
		int size = list.getLength();
		for (int i = 0; i < size; i++) {
			Node itemNode = (Node) list.item(i);
			String tname = itemNode.getNodeName(); // 获取节点名字
			if (tname != null) {
				if (tname.equalsIgnoreCase("fee")) {
					NamedNodeMap attributes = itemNode.getAttributes();
					BillNodeBean bean = new BillNodeBean("", "");
					BillNodeBean mobileBean = null;
					BillNodeBean userBean = null;
					for (int m = 0; m < attributes.getLength(); m++) {
						Node attribute = attributes.item(m);
						String attributeName = attribute.getNodeName();
						String attributeValue = attribute.getNodeValue();
						if (attributeName.equalsIgnoreCase("name")) {
							bean.setName(attributeValue);
						} else if (attributeName.equalsIgnoreCase("allfee")) {
							bean.setContent(attributeValue);
						} else if (attributeName.equalsIgnoreCase("mobilefee")) {
							// The zero test is an exact string match, so only the literal "0.00"
							// suppresses the node; "0" or "0.0" still create it.
							if (!TextUtils.isEmpty(attributeValue)
									&& !attributeValue.equals("0.00")) {
								mobileBean = new BillNodeBean("", "");
								mobileBean.setName("移动赠费支付");
								mobileBean.setContent(attributeValue);
							}
						} else if (attributeName.equalsIgnoreCase("userfee")
								&& !TextUtils.isEmpty(attributeValue)
								&& !attributeValue.equals("0.00")) {
							userBean = new BillNodeBean("", "");
							userBean.setName("个人付费支付");
							userBean.setContent(attributeValue);
						}
					}
					// The fee node is attached first, then its payment-split nodes, and only then
					// are nested elements recursed into, so split nodes always come before nested
					// fees among this node's children.
					setParent(pbean, bean);
					if (mobileBean != null) {
						setParent(bean, mobileBean);
					}
					if (userBean != null) {
						setParent(bean, userBean);
					}
					buildAttributeTreeByNodeItem(itemNode, rootbean, tname, bean);
				} else if (tname.equalsIgnoreCase("onefee")) {
					NamedNodeMap attributes = itemNode.getAttributes();
					BillNodeBean bean = new BillNodeBean("", "");
					BillNodeBean mobileBean = null;
					BillNodeBean userBean = null;
					for (int m = 0; m < attributes.getLength(); m++) {
						Node attribute = attributes.item(m);
						String attributeName = attribute.getNodeName();
						String attributeValue = attribute.getNodeValue();
						if (attributeName.equalsIgnoreCase("name")) {
							bean.setName(attributeValue);
						} else if (attributeName.equalsIgnoreCase("allfee")) {
							bean.setContent(attributeValue);
						} else if (attributeName.equalsIgnoreCase("mobilefee")) {
							if (!TextUtils.isEmpty(attributeValue)
									&& !attributeValue.equals("0.00")) {
								mobileBean = new BillNodeBean("", "");
								mobileBean.setName("移动赠费支付");
								mobileBean.setContent(attributeValue);
							}
						} else if (attributeName.equalsIgnoreCase("userfee")
								&& !TextUtils.isEmpty(attributeValue)
								&& !attributeValue.equals("0.00")) {
							userBean = new BillNodeBean("", "");
							userBean.setName("个人付费支付");
							userBean.setContent(attributeValue);
						}
					}
					setParent(pbean, bean);
					if (mobileBean != null) {
						setParent(bean, mobileBean);
					}
					if (userBean != null) {
						setParent(bean, userBean);
					}
					buildAttributeTreeByNodeItem(itemNode, rootbean, tname, bean);
				} else if (tname.equalsIgnoreCase("twofee")) {
					NamedNodeMap attributes = itemNode.getAttributes();
					BillNodeBean bean = new BillNodeBean("", "");
					for (int m = 0; m < attributes.getLength(); m++) {
						Node attribute = attributes.item(m);
						String attributeName = attribute.getNodeName();
						String attributeValue = attribute.getNodeValue();
						if (attributeName.equalsIgnoreCase("name")) {
							bean.setName(attributeValue);
						} else if (attributeName.equalsIgnoreCase("allfee")) {
							bean.setContent(attributeValue);
						}
					}
					setParent(pbean, bean);
				}
			}
		}
	}

	/**
	 * Links both directions; it does not check for duplicates, so calling it twice adds the child
	 * twice.
	 */
	public static void setParent(BillNodeBean pbean, BillNodeBean cbean) {
		cbean.setParent(pbean);
		pbean.add(cbean);
	}
}
