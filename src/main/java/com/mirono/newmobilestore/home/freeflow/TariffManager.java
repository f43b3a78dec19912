/*
 * Turns the allowance query's XML response into the list of Tariff beans that the activity shows.
 * The paserJSON override delegates to paserNewsList and then buildUserDetailByXml. That method
 * walks the surplus elements, builds a Tariff for each items element with a nonzero total and a
 * SonItem for each sonItem with a nonzero sonTotal. It then merges the type 5 entry into the type
 * 4 one and places it in the list. The setNodeInValue overloads copy attributes by
 * case-insensitive name.
 */
package com.mirono.newmobilestore.home.freeflow;

import android.content.Context;
import android.util.Log;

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

public class TariffManager extends AbstractWebLoadManager<List<Tariff>> {
	public TariffManager(Context context,String url) {
		super(context, url);
	}

	@Override
	protected List<Tariff> paserJSON(String json) {
        return paserNewsList(json);
	}

	/**
	 * Null or empty input returns null rather than an empty list, and the activity treats that as
	 * no data. Other text is turned into bytes with the platform default charset before parsing.
	 */
	public static List<Tariff> paserNewsList(String str) {
		List<Tariff>list = null;
		if (!"".equals(str)&&str!=null) {
			byte[] json=str.getBytes();
			list=buildUserDetailByXml(json);
		}
		return list;
	}

	/**
	 *
	 * @param xmlStr
	 * @return
	 * @说明：将xml转化为Tariff列表
	 */
	public static List<Tariff> buildUserDetailByXml(byte[] xmlStr) {
		List<Tariff> logisticsist = new ArrayList<>();
		ByteArrayInputStream bais = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory
				.newInstance();
		// 禁止DOCTYPE与外部实体
		try {
			// If the parser does not support this feature, setFeature throws and parsing continues
			// without it.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (Exception e) {
		}
		factory.setExpandEntityReferences(false);
		// Any parse failure is swallowed, so the caller gets whatever was collected before the
		// failure, which may be an empty list.
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			bais = new ByteArrayInputStream(xmlStr);
			Document dom = builder.parse(bais);
			Element root = dom.getDocumentElement();
			// Only direct children of the root named surplus, in any case, are read; text and
			// other nodes are skipped by the name check.
			NodeList list = root.getChildNodes();
			int size = list.getLength();
			for (int i = 0; i < size; i++) {
				Node item = list.item(i);
				String tname = item.getNodeName();
				if (null != tname
						&& tname.equalsIgnoreCase("surplus")) {
					buildAttributeByNodeItem(item, logisticsist, tname);
				}
			}

		} catch (Exception e) {
		} finally {
			try {
				if (null != bais) {
					bais.close();
				}
			} catch (Exception e) {
			}
		}
		// Type 4 and type 5 beans are held aside, and if a type occurs more than once, the last
		// one wins. All other beans keep their order in uniteList.
		List<Tariff> uniteList=new ArrayList<>();
		if (null != logisticsist && logisticsist.size() > 0) {
			Tariff bean = null;
			Tariff bean2 = null;
			for (Tariff tariff : logisticsist) {
				if(tariff.getType() == 4){
					bean = tariff;
					continue;
				}
				if(tariff.getType() == 5){
					bean2 = tariff;
					continue;
				}
				uniteList.add(tariff);
			}
			// The type 5 bean is attached to the type 4 one and its sub-items are appended;
			// wlanEnd marks where they start. For example, 3 type 4 items and 2 type 5 items give
			// wlanEnd 3 and a list of 5. A type 5 bean without a type 4 one is dropped.
			if(bean !=null && bean2!=null){
				bean.setWlan(bean2);
				if(bean.getList()!=null && bean2.getList()!=null){
					bean.setWlanEnd(bean.getList().size());
					bean.getList().addAll(bean2.getList());
				}
			}
			// When a type 6 entry is last, the type 4 bean is inserted two places from the end, so
			// types 1, 2, 3, 6 become 1, 2, 4, 3, 6. Otherwise, or when there is at most one other
			// bean, it is appended.
			if(uniteList.size() >1 ){
				if(uniteList.get(uniteList.size()-1).getType()==6){
					if(bean != null){
						uniteList.add(uniteList.size()-2,bean);
					}
					return uniteList;
				}else{
					if(bean != null){
						uniteList.add(bean);
					}
					return uniteList;
				}
			}else{
				if(bean!=null){
					uniteList.add(bean);
				}
				return uniteList;
			}
		}else {
			return uniteList;
		}
	}

	/**
	 *
	 * @param root
	 * @param logisticsist
	 *            返回的数据集合
	 * @param perentStr
	 * @说明：解析数据xml数据的属性域
	 */
	private static void buildAttributeByNodeItem(Node root,
												 List<Tariff> logisticsist, String perentStr) {
		// Creates a Tariff for each child, but only items children are filled from their
		// attributes and sonItem children, and each is kept only when its total is not zero.
		NodeList list = root.getChildNodes();
		if (null != list) {
			for (int i = 0; i < list.getLength(); i++) {
				Tariff travelbean = new Tariff();
				Node node = list.item(i);
				if (null != node) {
					String name = node.getNodeName();
					if (null != name
							&& name.equalsIgnoreCase("items")) {
						setNodeInValue(node, travelbean);
						buildAttributeByNodeItem(node, travelbean);
						if(travelbean.getTotal()!=0.0)
						{
							logisticsist.add(travelbean);
						}
					}
				}
			}
		} else {
			return;
		}

	}

	/**
	 * @param root
	 * @说明：解析数据xml数据的属性域
	 */
	private static void buildAttributeByNodeItem(Node root,
												 Tariff logistics) {
		// Adds one SonItem per sonItem child whose sonTotal is nonzero; the add needs the Tariff's
		// getList() to be non-null.
		NodeList list = root.getChildNodes();
		if (null != list) {
			for (int i = 0; i < list.getLength(); i++) {
				Node node = list.item(i);
				if (null != node) {
					String name = node.getNodeName();
					if (null != name
							&& name.equalsIgnoreCase("sonItem")) {
						SonItem time = new SonItem();
						setNodeInValue(node, time, logistics);
						if(time.getSonTotal() != 0.0) {
							logistics.getList().add(time);
						}
					}
				}
			}
		} else {
			return;
		}

	}

	/**
	 * 获取节点的下一级节点的值<br>
	 * 比如有这样的xml<br>
	 *
	 * uid===test
	 *
	 * 当node指向uid时，则返回test
	 *
	 * @param node
	 * @return
	 */
	public static String getNodeValue(Node node) {
		// Returns null instead of throwing when the node has no first child or the lookup fails in
		// any other way.
		String value = null;
		try {
			value = node.getFirstChild().getNodeValue();
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * 将属性域的值设置到类中
	 *
	 * @param node
	 * @param bean
	 */
	public static void setNodeInValue(Node node, Tariff bean) {
		// Unparseable numbers leave the bean's field unset, and only a bad total is logged. An
		// items element whose total stays 0.0 is dropped by the caller.
		NamedNodeMap attributes = node.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attribute = attributes.item(i);
			String attributeName = attribute.getNodeName();
			String attributeValue = attribute.getNodeValue();
			if (attributeName.equalsIgnoreCase("title")) {
				bean.setTitle(attributeValue);
			} else if (attributeName.equalsIgnoreCase("total")) {
				try {
					double total = Double.parseDouble(attributeValue);
					bean.setTotal(total);
				} catch (Exception e) {
					Log.e("e", e.getMessage());
				}

			} else if (attributeName.equalsIgnoreCase("use")) {
				try {
					double use = Double.parseDouble(attributeValue);
					bean.setUse(use);
				} catch (Exception e) {

				}
			} else if (attributeName.equalsIgnoreCase("type")) {
				try {
					int type = Integer.parseInt(attributeValue);
					bean.setType(type);
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * 将属性域的值设置到类中
	 *
	 * @param node
	 * @param bean
	 */
	public static void setNodeInValue(Node node, SonItem bean, Tariff logistics) {
		// Same pattern for sub-items: parse failures for sonUse and sonTotal are ignored, and name
		// is copied as it is.
		NamedNodeMap attributes = node.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attribute = attributes.item(i);
			String attributeName = attribute.getNodeName();
			String attributeValue = attribute.getNodeValue();
			if (attributeName.equalsIgnoreCase("sonUse")) {
				try {
					double sonUse = Double.parseDouble(attributeValue);
					bean.setSonUse(sonUse);
				} catch (Exception e) {

				}
			} else if (attributeName.equalsIgnoreCase("sonTotal")) {
				try {
					double sonTotal = Double.parseDouble(attributeValue);
					bean.setSonTotal(sonTotal);
				} catch (Exception e) {

				}
			} else if (attributeName.equalsIgnoreCase("name")) {
				bean.setName(attributeValue);
			}
		}
	}
}
