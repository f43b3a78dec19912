/*
 * Turns the tariff response text into a TariffBean through a DOM parse. Only the document
 * element's direct children are examined: account attributes fill the bean's fields, a
 * used__service_list element yields the flat list of used services with their content text, and a
 * service_list element yields a NodeBean tree under a fixed root node. Any exception during the
 * parse ends the walk and the bean built so far is returned, so paserNewsList gives null only for
 * null or empty input.
 */
package com.mirono.newmobilestore.tariff;

import android.content.Context;

import com.mirono.newmobilestore.view.AbstractWebLoadManager;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MyTreeTariffManager extends AbstractWebLoadManager<TariffBean> {

    public MyTreeTariffManager(Context context, String url) {
        super(context, url);
    }

    @Override
    protected TariffBean paserJSON(String json) {

        return paserNewsList(json);
    }

    public static TariffBean paserNewsList(String json) {

        TariffBean bean = null;

        // Null or "" returns null. Whitespace-only text still reaches the parser, fails there, and
        // gives an empty bean.
        if (json != null && !"".equals(json)) {
            // Passed as characters, so the parser does not decode bytes by the XML declaration.
            bean = buildUserDetailByXml(new InputSource(new StringReader(json)));
        }

        return bean;

    }

    public static TariffBean buildUserDetailByXml(byte[] xml) {
        // The bytes are handed over as a stream, so the parser works out the encoding itself from
        // the XML declaration or byte order mark.
        return buildUserDetailByXml(new InputSource(new ByteArrayInputStream(xml)));
    }

    private static TariffBean buildUserDetailByXml(InputSource source) {
        TariffBean response = new TariffBean();
        // A new factory and builder are made on each call, so these static methods share no parser
        // state.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // reject DOCTYPE declarations to keep external entities out
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document dom = builder.parse(source);
            /* 获得Document对象并且获得节点Response */

            Element root = dom.getDocumentElement();
            // The child nodes include whitespace text nodes named "#text", which match none of the
            // names below and are passed over.
            NodeList list = root.getChildNodes();
            int size = list.getLength();
            for (int i = 0; i < size; i++) {
                Node item = list.item(i);
                String tname = item.getNodeName();
                if (tname != null) {
                    // Names are compared ignoring case. An element that appears twice is handled
                    // twice: later account attributes overwrite earlier ones, and a later
                    // service_list tree replaces the earlier one.
                    if (tname.equalsIgnoreCase("account")) {
                        buildAttributeAccount(item, response, tname);

                    } else if (tname.equalsIgnoreCase("used__service_list")) {
                        // A fresh list is installed before the walk, so a second
                        // used__service_list replaces the first list instead of extending it.
                        List<TariffServiceItemBean> useServiceBeans = new ArrayList<TariffServiceItemBean>();
                        response.setUseServiceBeans(useServiceBeans);
                        buildAttributeByNodeItem(item, response, tname);
                    } else if (tname.equalsIgnoreCase("service_list")) {
                        // The root node is built with a fixed label and id and holds the top-level
                        // entries. It is passed both as the tree root and as the first parent.
                        NodeBean rootBean = new NodeBean("可订购业务树", "000000");
                        rootBean.setCheckBox(false);
                        buildAttributeTreeByNodeItem(item, rootBean, tname, rootBean);
                        response.setNewNode(rootBean);
                    }

                }

            }
        } catch (Exception e) {

        }

        return response;
    }

    /**
     * Walks depth first. Each used_service element at any depth becomes one TariffServiceItemBean,
     * appended in document order, and every other node is descended into. A used_service element's
     * own children are searched only for content, not for nested used_service elements. Attribute
     * names are matched ignoring case, unknown ones are ignored, and missing ones are left unset.
     */
    private static void buildAttributeByNodeItem(Node root, TariffBean bean,
                                                 String perentStr) {
        NodeList list = root.getChildNodes();
        if (list != null) {
            for (int i = 0; i < list.getLength(); i++) {
                Node node = list.item(i);
                if (node != null) {
                    String name = node.getNodeName();

                    if (name != null) {
                        if (name.equalsIgnoreCase("used_service")) {
                            NamedNodeMap attributes = node.getAttributes(); // 获得used_service节点的所有属性集合
                            TariffServiceItemBean tariffServiceItemBean = new TariffServiceItemBean();
                            for (int m = 0; m < attributes.getLength(); m++) {
                                Node attribute = attributes.item(m);
                                String attributeName = attribute.getNodeName();
                                String attributeValue = attribute.getNodeValue();

                                if (attributeName.equalsIgnoreCase("id")) {
                                    tariffServiceItemBean.setId(attributeValue);
                                } else if (attributeName
                                        .equalsIgnoreCase("name")) {

                                    tariffServiceItemBean
                                            .setName(attributeValue);
                                } else if (attributeName
                                        .equalsIgnoreCase("deturl")) {

                                    tariffServiceItemBean
                                            .setDeturl(attributeValue);
                                } else if (attributeName
                                        .equalsIgnoreCase("type")) {

                                    tariffServiceItemBean
                                            .setType(attributeValue);
                                } else if (attributeName
                                        .equalsIgnoreCase("state")) {
                                    tariffServiceItemBean
                                            .setState(attributeValue);
                                }
                            }

                            buildAttributeContentByNodeItem(node,
                                    tariffServiceItemBean, name);
                            if (bean.getUseServiceBeans() != null) {
                                bean.getUseServiceBeans().add(
                                        tariffServiceItemBean);
                            }

                            continue;

                        } else {
                            buildAttributeByNodeItem(node, bean, name);
                        }

                    }
                }

            }
        }

    }

    /**
     * Builds the NodeBean tree under pbean in document order. A service element becomes a leaf
     * carrying id, name, deturl and type, while brand and services elements become branches
     * carrying only a name and are recursed into with themselves as parent. Any other element is
     * skipped along with everything inside it. Example: service_list > brand name="A" > services
     * name="B" > service id="7" gives root > A > B > 7.
     */
    public static void buildAttributeTreeByNodeItem(Node node,
                                                    NodeBean rootbean, String pname, NodeBean pbean) {
        // 该节点不是叶节点则递归查询该节点的子节点List
        NodeList list = node.getChildNodes();
        int size = list.getLength();
        for (int i = 0; i < size; i++) {
            Node item = list.item(i);
            String tname = item.getNodeName();
            if (tname != null) {
                if (tname.equalsIgnoreCase("service")) {
                    NamedNodeMap attributes = item.getAttributes();
                    NodeBean bean = new NodeBean("", "");
                    for (int m = 0; m < attributes.getLength(); m++) {
                        Node attribute = attributes.item(m);
                        String attributeName = attribute.getNodeName();
                        String attributeValue = attribute.getNodeValue();

                        if (attributeName.equalsIgnoreCase("id")) {
                            bean.setId(attributeValue);
                        } else if (attributeName.equalsIgnoreCase("name")) {
                            bean.setName(attributeValue);
                        } else if (attributeName.equalsIgnoreCase("deturl")) {
                            bean.setDeturl(attributeValue);
                        } else if (attributeName.equalsIgnoreCase("type")) {
                            bean.setType(attributeValue);
                        }

                    }

                    setParent(pbean, bean);

                } else if (tname.equalsIgnoreCase("brand")) {
                    NamedNodeMap attributes = item.getAttributes();
                    NodeBean bean = new NodeBean("", "");
                    for (int m = 0; m < attributes.getLength(); m++) {
                        Node attribute = attributes.item(m);
                        String attributeName = attribute.getNodeName();
                        String attributeValue = attribute.getNodeValue();

                        if (attributeName.equalsIgnoreCase("name")) {
                            bean.setName(attributeValue);
                        }

                    }
                    setParent(pbean, bean);
                    buildAttributeTreeByNodeItem(item, rootbean, tname, bean);

                } else if (tname.equalsIgnoreCase("services")) {
                    NamedNodeMap attributes = item.getAttributes();
                    NodeBean bean = new NodeBean("", "");
                    for (int m = 0; m < attributes.getLength(); m++) {
                        Node attribute = attributes.item(m);
                        String attributeName = attribute.getNodeName();
                        String attributeValue = attribute.getNodeValue();

                        if (attributeName.equalsIgnoreCase("name")) {
                            bean.setName(attributeValue);
                        }

                    }
                    setParent(pbean, bean);
                    buildAttributeTreeByNodeItem(item, rootbean, tname, bean);

                }
            }

        }
    }

    /**
     * Sets both links, child to parent and parent to child, so the tree can be walked either way.
     * Children keep the order in which they are added.
     */
    public static void setParent(NodeBean pbean, NodeBean cbean) {
        cbean.setParent(pbean);
        pbean.add(cbean);
    }

    public static void buildAttributeContentByNodeItem(Node node,
                                                       TariffServiceItemBean bean, String pname) {
        // Looks only at direct children. If there are several content elements, the last one's
        // text is kept.
        NodeList list = node.getChildNodes();
        int size = list.getLength();
        for (int i = 0; i < size; i++) {
            Node item = list.item(i);
            String tname = item.getNodeName();
            if (tname != null) {
                if (tname.equalsIgnoreCase("content")) {
                    bean.setContent(getNodeValue(item));
                }
            }

        }
    }

    /**
     * Returns the value of the first child only. For <content>abc</content> that is "abc"; for an
     * empty element getFirstChild is null, so the NullPointerException is caught and null is
     * returned. Text split over several child nodes yields only its first piece.
     */
    public static String getNodeValue(Node node) {
        String s = null;
        try {
            s = node.getFirstChild().getNodeValue();
        } catch (Exception e) {

        }
        return s;

    }

    /**
     * Copies four account attributes, matched ignoring case. An absent attribute leaves the bean's
     * current value untouched.
     */
    public static void buildAttributeAccount(Node node, TariffBean bean,
                                             String tname) {
        NamedNodeMap attributes = node.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            String attributeName = attribute.getNodeName();
            String attributeValue = attribute.getNodeValue();

            if (attributeName.equalsIgnoreCase("cust_name")) {
                bean.setCust_name(attributeValue);
            } else if (attributeName.equalsIgnoreCase("sm_code")) {
                bean.setSm_code(attributeValue);
            } else if (attributeName.equalsIgnoreCase("money")) {
                bean.setMoney(attributeValue);
            } else if (attributeName.equalsIgnoreCase("status")) {
                bean.setStatus(attributeValue);
            }
        }
    }
}
