/*
 * Callbacks through which NewBaseWebInterface hands each parsed XML tag to a handler that fills
 * and returns a bean of type T.
 */
package com.mirono.newmobilestore.base.async;

import org.xmlpull.v1.XmlPullParser;

public interface XmldoingInterface<T> {
	
	public void startTagDo(String name, XmlPullParser pull,T bean);

	public void endTagDo(String name, XmlPullParser pull,T bean);

	public void setBean(T bean);

	public T returnBean();

	public void create();

	public void initXmlPull(XmlPullParser pull);

}
